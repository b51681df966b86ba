/*
 * Follows one payment from OkApi.Pay to the game's "OnPay" message. setUp logs a server account in
 * through UserManager directly, so no login screen is involved. pay() opens the pay screen and
 * waits for the VIEW intent to the payment page. comeBackAndClose then acts out the return from
 * that app and closes the result. Whether host.server has the order marked paid decides between
 * Sucess and Error.
 */
package com.ralritra.ok1028;

import android.content.Intent;
import android.view.View;

import com.obmetro.okgame.in.task.BOkBaseActivity;
import com.obmetro.sdk.entity.response.ResponseLoginData;
import com.obmetro.sdk.utils.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A payment as the game asks for it (OkApi.Pay), from the order to the game's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJobTest {
    @Rule
    public GameHost host = new GameHost();
    String uid;
    Intent paymentApp;

    @Before
    public void setUp() throws Exception {
        host.startInitialised();
        Map<String, String> account = host.server.addAccount("alice", "secret1");
        ResponseLoginData login = new ResponseLoginData();
        // The uid is kept for the Pay argument, where it becomes the order's rid.
        login.uid = uid = account.get("uid");
        login.username = "alice";
        login.token = account.get("token");
        UserManager.getInstance().login(host.activity, login);
    }

    /** The game pays; returns the pay screen once the payment app was opened. */
    private BOkBaseActivity pay(String channel) {
        // The fields are read by position, as the first test checks them: productid p6, rid uid,
        // roleid r1, rolename 勇者, serverid s1 in sixth place, servername 一区, rolelevel 20 in
        // eighth place, the "g" that begins gamecno, and the channel as paytype.
        OkApi.Pay("GameManager", "OnPay", "p6," + uid + ",r1,勇者,3,s1,一区,20,100,元宝,g," + channel);
        final BOkBaseActivity screen = host.openSdkScreen();
        GameHost.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getNextStartedActivity takes each started intent off the queue, so the loop
                // keeps the first VIEW intent and passes over the others. Once it is found,
                // paymentApp stays set.
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                    paymentApp = next;
                }
                return paymentApp != null;
            }
        });
        return screen;
    }

    /**
     * Returns the first of the server's orders; each test places only one.
     */
    private Map<String, String> order() {
        return host.server.orders.values().iterator().next();
    }

    /** The user comes back from the payment app and presses the answer's button. */
    private void comeBackAndClose(final BOkBaseActivity screen) {
        // Pausing and resuming the SDK screen acts out coming back from the payment app; the
        // result view is awaited after it.
        host.sdkScreen.pause().resume();
        GameHost.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return GameHost.view(screen, "id_bok_pay_result").getVisibility() == View.VISIBLE;
            }
        });
        GameHost.view(screen, "id_bok_pay_result").performClick();
        host.returnResult(screen);
    }

    @Test
    public void anOrderOpensThePaymentAppAndAPaidOrderSendsSucess() {
        BOkBaseActivity screen = pay("alipay");
        Map<String, String> order = order();
        assertEquals("p6", order.get("productid"));
        assertEquals(uid, order.get("rid"));
        assertEquals("r1", order.get("roleid"));
        assertEquals("勇者", order.get("rolename"));
        assertEquals("20", order.get("rolelevel"));
        assertEquals("s1", order.get("serverid"));
        assertEquals("一区", order.get("servername"));
        assertEquals("alipay", order.get("paytype"));
        // gamecno is the "g" from the Pay argument followed by 13 digits.
        assertTrue(order.get("gamecno").matches("g\\d{13}"));
        assertEquals(host.server.url() + "/?ct=pay&ac=page&cno=" + order.get("cno"), paymentApp.getDataString());
        assertTrue(GameHost.logs("xqx-test").contains("调起支付宝: "));

        host.server.markPaid(order.get("cno"));
        comeBackAndClose(screen);
        GameHost.awaitUnity("GameManager OnPay Sucess");
    }

    @Test
    public void anUnpaidOrderSendsError() {
        BOkBaseActivity screen = pay("alipay");
        comeBackAndClose(screen);
        GameHost.awaitUnity("GameManager OnPay Error");
        // Exactly one message means no Sucess is sent alongside the Error.
        assertEquals(1, GameHost.unity().size());
    }

    @Test
    public void theWeChatChannelOpensWeChat() {
        pay("wechat");
        assertTrue(GameHost.logs("xqx-test").contains("调起微信: "));
    }

    @Test
    public void aStatusThatCannotBeReadCountsAsUnpaid() {
        BOkBaseActivity screen = pay("alipay");
        // The order exists, but the server is stopped before its status can be asked.
        host.server.stop();
        comeBackAndClose(screen);
        GameHost.awaitUnity("GameManager OnPay Error");
    }
}
