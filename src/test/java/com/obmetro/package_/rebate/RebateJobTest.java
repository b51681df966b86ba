/*
 * Drives the rebate screen end to end: each test opens the user center through OkApi, taps rebate
 * and works against the GameHost fake server, whose rebateOpen and rebateShareable flags choose
 * its answers. Helpers read rows from the RecyclerViews, wait on loads and dialogs, and idle the
 * main looper after clicks so posted work runs. Later tests set the fragment's LiveData directly
 * to reach the link, share and status handling without real answers, and the last one checks price
 * sorting on toInitReturn alone.
 */
package com.obmetro.package_.rebate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmetro.okgame.in.task.BOkBaseActivity;
import com.ralritra.ok1028.GameHost;
import com.ralritra.ok1028.OkApi;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rebate screen, opened from the user center.
 */
@RunWith(RobolectricTestRunner.class)
public class RebateJobTest {
    /**
     * Provides the fake host and its server; setUp starts it already initialised for each test.
     */
    @Rule
    public GameHost host = new GameHost();
    BOkBaseActivity screen;

    @Before
    public void setUp() throws Exception {
        host.startInitialised();
    }

    private void openRebate() {
        OkApi.OpenUserCenter();
        // The SDK screen that OpenUserCenter opened, holding UserCenterFragment.
        screen = host.openSdkScreen();
        // Drains activity starts queued before the rebate tap, so later getNextStartedActivity
        // calls see only the rebate screen's own.
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // what was started before the rebate screen
        }
        // UserCenterFragment's listener shows a new RebateFragment; idle runs the queued fragment
        // transaction.
        GameHost.view(screen, "id_bok_uc_rebate").performClick();
        shadowOf(screen.getMainLooper()).idle();
    }

    private RecyclerView list(String id) {
        // Each list id names a container whose first child is the RecyclerView.
        return (RecyclerView) ((ViewGroup) GameHost.view(screen, id)).getChildAt(0);
    }

    private List<String> labels(String id) {
        List<String> labels = new ArrayList<String>();
        RecyclerView list = list(id);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows the RecyclerView has laid out are read, so labels lists what is on screen,
            // not the whole adapter.
            labels.add(((TextView) GameHost.view(list.getChildAt(i), "id_bok_item_rebate_label")).getText().toString());
        }
        return labels;
    }

    private void awaitLoaded() {
        GameHost.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three product rows mean loading is done, since the fake server offers three
                // products.
                return list("id_bok_rebate_products").getChildCount() == 3;
            }
        });
    }

    private RebateFragment fragment() {
        // Relies on the rebate fragment being the first one in the host's fragment manager.
        return (RebateFragment) screen.getHostFragmentManager().getFragments().get(0);
    }

    private static AlertDialog awaitDialog() {
        GameHost.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for any dialog at all; the latest one shown in this test is returned.
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void clickDialog(AlertDialog dialog, int button) {
        // Idle runs the work the button posted, such as a new load or an activity start.
        dialog.getButton(button).performClick();
        shadowOf(screen.getMainLooper()).idle();
    }

    @Test
    public void theRebateListsItsItemsCheapestFirstAndBuyingOneOpensAlipay() throws Exception {
        openRebate();
        awaitLoaded();
        assertEquals("充值即返红包，可兑换游戏道具", ((TextView) GameHost.view(screen, "id_bok_rebate_content")).getText().toString());
        assertEquals(Arrays.asList("充值返利", "登录奖励"), labels("id_bok_rebate_types"));
        // Prices 6, 30 and 68 show the cheapest-first order.
        assertEquals(Arrays.asList("60钻石  ¥6", "300钻石  ¥30", "680钻石  ¥68"), labels("id_bok_rebate_products"));

        // Row 1 is the ¥30 item, so the page it opens carries product=p30.
        GameHost.view(list("id_bok_rebate_products").getChildAt(1), "id_bok_item_rebate_action").performClick();
        GameHost.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        // The pay page URL is encoded as UTF-8 and put after url= in the alipays URI, appId as it
        // stands.
        String link = host.server.url() + "/?ct=pay&ac=page&product=p30";
        assertEquals("alipays://platformapi/startapp?appId=20000067&url=" + URLEncoder.encode(link, "utf-8"),
                shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void aFailedLoadOffersARetryThatLoadsAgain() {
        // With the rebate service closed, the load fails and a dialog shows the server's message.
        host.server.rebateOpen = false;
        openRebate();
        AlertDialog retry = awaitDialog();
        assertEquals("红包服务维护中", shadowOf(retry).getMessage().toString());
        host.server.rebateOpen = true;
        // Reopening before the positive tap lets the retry load succeed, which awaitLoaded's three
        // rows confirm.
        clickDialog(retry, DialogInterface.BUTTON_POSITIVE);
        awaitLoaded();
    }

    @Test
    public void shareAsksFirstThenSharesTheLink() {
        openRebate();
        awaitLoaded();
        GameHost.view(screen, "id_bok_rebate_share").performClick();
        // A confirm dialog comes first; sharing starts only after its positive button.
        clickDialog(awaitDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The started intent is a chooser that carries the ACTION_SEND intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(host.server.url() + "/?ct=info&ac=page&name=download", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void nothingToShareShowsAToast() {
        // With nothing to share, a toast appears and no confirm dialog opens.
        host.server.rebateShareable = false;
        openRebate();
        awaitLoaded();
        GameHost.view(screen, "id_bok_rebate_share").performClick();
        assertEquals("暂无分享信息", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void anAlipaysLinkIsKeptAndNoAlipayAppShowsAToast() {
        openRebate();
        awaitLoaded();
        // Setting the LiveData directly skips the purchase; an alipays link is started unchanged.
        fragment().alipayLink.setValue("alipays://platformapi/startapp?appId=1&x=y");
        assertEquals("alipays://platformapi/startapp?appId=1&x=y", shadowOf(screen).getNextStartedActivity().getDataString());

        // With activity checking on, the https link finds no handler, and the screen shows the
        // install-Alipay toast.
        shadowOf(screen.getApplication()).checkActivities(true);
        fragment().alipayLink.setValue("https://pay.example/1");
        assertEquals("请检查设备是否安装了支付宝应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aHiddenScreenDropsUpdates() {
        openRebate();
        awaitLoaded();
        RebateFragment rebate = fragment();
        // commitNow hides the fragment before the updates below arrive.
        screen.getHostFragmentManager().beginTransaction().hide(rebate).commitNow();
        rebate.alipayLink.setValue("https://pay.example/2");
        rebate.shareContent.setValue("");
        android.os.Bundle failed = new android.os.Bundle();
        failed.putBoolean("rebateInitStatus", false);
        // These three updates reach a hidden fragment; the asserts check that none starts an
        // activity, shows a toast or opens a dialog.
        rebate.initStatus.setValue(failed);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void itemsSortByPriceCheapestFirst() {
        RebateReturnData data = new RebateReturnData();
        // No types, so only the exchange items count.
        data.rebateType = "[]";
        // Prices are strings; numeric order gives 9, 10, 100 (b c a), while text order would give
        // 10, 100, 9.
        data.rebateExchange = "[{\"productid\":\"a\",\"price\":\"100\"},{\"productid\":\"b\",\"price\":\"9\"},{\"productid\":\"c\",\"price\":\"10\"}]";
        RebateInitReturn sorted = RebateFragment.toInitReturn(data);
        assertEquals("b c a", sorted.rebateExchangeItems.get(0).getProductId() + " " + sorted.rebateExchangeItems.get(1).getProductId()
                + " " + sorted.rebateExchangeItems.get(2).getProductId());
    }
}
