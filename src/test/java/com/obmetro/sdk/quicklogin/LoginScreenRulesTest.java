/*
 * Drives the SDK's login screen, a BOkBaseActivity opened on SCREEN_LOGIN, to check what it keeps
 * between openings: credentials when the remember box is checked, saved accounts as rows in the
 * account list, which account is preselected, deleting a row, and the quick login's agreement box
 * and phone number. Views are found by id name through GameHost. Accounts are saved by calling
 * UserManager.login directly rather than through the server. After each action the test opens a
 * new screen and reads back what was stored.
 */
package com.obmetro.sdk.quicklogin;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obmetro.okgame.in.task.BOkBaseActivity;
import com.obmetro.sdk.data.AccountInfo;
import com.obmetro.sdk.entity.response.ResponseLoginData;
import com.obmetro.sdk.utils.UserManager;
import com.ralritra.ok1028.GameHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the login screens rest on: remembered credentials, the preselected account, the
 * account rows, deleting one, and the remembered agreement box and phone number.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenRulesTest {
    /**
     * Resets the SDK singletons and starts the test server before each test; stops the server
     * after it.
     */
    @Rule
    public GameHost host = new GameHost();

    private static BOkBaseActivity openLogin() {
        // setup runs create, start and resume, so the screen is laid out and ready to be clicked.
        return Robolectric.buildActivity(BOkBaseActivity.class,
                BOkBaseActivity.intent(RuntimeEnvironment.getApplication(), BOkBaseActivity.SCREEN_LOGIN)).setup().get();
    }

    private static String text(BOkBaseActivity screen, String id) {
        return ((TextView) GameHost.view(screen, id)).getText().toString();
    }

    /**
     * The uid and token are derived from the name; the tests below rely on each such login adding
     * one saved account.
     */
    private static void saveAccount(String name, int type) {
        ResponseLoginData data = new ResponseLoginData();
        data.uid = name + "-uid";
        data.username = name;
        data.token = name + "-token";
        data.type = type;
        UserManager.getInstance().login(RuntimeEnvironment.getApplication(), data);
    }

    /** The account rows as "name label". */
    private static List<String> rows(BOkBaseActivity screen) {
        // Pending work is run first, so a change such as a deleted row is laid out before the rows
        // are read.
        shadowOf(screen.getMainLooper()).idle();
        // The account list view holds the RecyclerView as its first child.
        RecyclerView list = (RecyclerView) ((ViewGroup) GameHost.view(screen, "id_bok_quick_account_list")).getChildAt(0);
        List<String> rows = new ArrayList<String>();
        // Reads the laid-out child views in order, so the list is what the screen shows.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) GameHost.view(row, "id_bok_item_account_name")).getText() + " "
                    + ((TextView) GameHost.view(row, "id_bok_item_account_desc")).getText());
        }
        return rows;
    }

    private static View row(BOkBaseActivity screen, int position) {
        RecyclerView list = (RecyclerView) ((ViewGroup) GameHost.view(screen, "id_bok_quick_account_list")).getChildAt(0);
        return list.getChildAt(position);
    }

    @Test
    public void credentialsAreRememberedOnlyWithTheBoxChecked() {
        host.server.addAccount("alice", "secret1");
        // The same flow runs twice: first with the box checked, then with it cleared.
        for (final boolean remember : new boolean[]{true, false}) {
            final BOkBaseActivity screen = openLogin();
            // Switches from the quick-account view to the username and password form.
            GameHost.click(screen, "id_bok_quick_account_login");
            ((EditText) GameHost.view(screen, "id_bok_login_username")).setText("alice");
            ((EditText) GameHost.view(screen, "id_bok_login_password")).setText("secret1");
            ((CheckBox) GameHost.view(screen, "id_bok_login_remember")).setChecked(remember);
            GameHost.click(screen, "id_bok_login_submit");
            // The login goes through the test server; its success is taken to be the screen
            // finishing.
            GameHost.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return screen.isFinishing();
                }
            });
            // A new screen must restore the box as it was left and fill both fields only when it
            // was checked.
            BOkBaseActivity next = openLogin();
            GameHost.click(next, "id_bok_quick_account_login");
            assertEquals(remember, ((CheckBox) GameHost.view(next, "id_bok_login_remember")).isChecked());
            assertEquals(remember ? "alice" : "", text(next, "id_bok_login_username"));
            assertEquals(remember ? "secret1" : "", text(next, "id_bok_login_password"));
        }
    }

    @Test
    public void theFirstAccountWithStatusOneIsSelectedAndRowsShowTheirType() {
        saveAccount("visitor1", 0);
        saveAccount("13800000000", 2);
        saveAccount("bob", 1);
        // Logging out leaves all three accounts saved but no current user.
        UserManager.getInstance().logout(RuntimeEnvironment.getApplication());
        BOkBaseActivity screen = openLogin();
        // Rows come in reverse save order, each labelled by its type (1, 2 and 0 here); the
        // account shown as selected is 13800000000, the second row, and the phone group stays
        // hidden.
        assertEquals(java.util.Arrays.asList("bob 普通玩家", "13800000000 手机玩家", "visitor1 游客"), rows(screen));
        assertEquals("13800000000", text(screen, "id_bok_quick_account"));
        assertEquals(View.GONE, GameHost.view(screen, "id_bok_quick_phone_group").getVisibility());

        // Clicking a row's name makes that account the selected one.
        GameHost.view(row(screen, 0), "id_bok_item_account_name").performClick();
        assertEquals("bob", text(screen, "id_bok_quick_account"));
    }

    @Test
    public void deletingTheSelectedRowForgetsItsAccount() {
        saveAccount("carol", 1);
        saveAccount("dave", 1);
        BOkBaseActivity screen = openLogin();
        // dave, saved last and still logged in, is both the first row and the selected account.
        assertEquals("dave", text(screen, "id_bok_quick_account"));
        // Deleting row 0 removes dave from the list and from UserManager's saved accounts, and the
        // selection moves to carol, the only one left.
        GameHost.view(row(screen, 0), "id_bok_item_account_delete").performClick();
        assertEquals(java.util.Arrays.asList("carol 普通玩家"), rows(screen));
        assertEquals("carol", text(screen, "id_bok_quick_account"));
        List<AccountInfo> saved = UserManager.getInstance().getAccounts(screen);
        assertEquals(1, saved.size());
        assertEquals("carol", saved.get(0).getAccountName());
    }

    @Test
    public void theAgreementBoxAndLastPhoneAreRemembered() {
        BOkBaseActivity screen = openLogin();
        // The box starts unchecked when the screen is first opened.
        assertFalse(((CheckBox) GameHost.view(screen, "id_bok_quick_agreement")).isChecked());
        ((CheckBox) GameHost.view(screen, "id_bok_quick_agreement")).setChecked(true);
        ((EditText) GameHost.view(screen, "id_bok_quick_phone")).setText("13900000000");
        // The click idles the main looper; the next opening must show the box checked, the phone
        // number, and a visible phone group.
        GameHost.click(screen, "id_bok_quick_login");

        BOkBaseActivity next = openLogin();
        assertTrue(((CheckBox) GameHost.view(next, "id_bok_quick_agreement")).isChecked());
        assertEquals("13900000000", text(next, "id_bok_quick_phone"));
        assertEquals(View.VISIBLE, GameHost.view(next, "id_bok_quick_phone_group").getVisibility());
    }
}
