/*
 * Checks the SDK's request objects without a screen: each request's URL and device parameter,
 * which inputs are trimmed, how rid changes from the device id to the logged-in uid, and what an
 * order request encodes with and without a product. The last test sends requests to the test
 * server held by the GameHost rule and reads back the failure that reaches the callback. Before
 * each test the rule resets the SDK singletons and starts the server, and it stops the server
 * afterwards.
 */
package com.obmetro.sdk.net;

import android.app.Activity;

import com.obmetro.package_.info.PolicyRequest;
import com.obmetro.package_.realname.RealNameAdapter;
import com.obmetro.package_.realname.RealNameStateAdapter;
import com.obmetro.package_.rebate.ProductPay;
import com.obmetro.sdk.entity.OkPayEntity;
import com.obmetro.sdk.entity.response.ResponseLoginData;
import com.obmetro.sdk.init.InitRequest;
import com.obmetro.sdk.init.ProtocolRequest;
import com.obmetro.sdk.login.LoginRequest;
import com.obmetro.sdk.login.RegisterRequest;
import com.obmetro.sdk.model.PayProduct;
import com.obmetro.sdk.notice.NoticeRequest;
import com.obmetro.sdk.pay.PayOrderRequest;
import com.obmetro.sdk.paystatus.PayStatusRequest;
import com.obmetro.sdk.quicklogin.FreeLoginRequest;
import com.obmetro.sdk.quicklogin.TokenLoginRequest;
import com.obmetro.sdk.utils.IdHelper;
import com.obmetro.sdk.utils.UserManager;
import com.ralritra.ok1028.GameHost;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The SDK's requests as the program builds them, and what a refused or unanswered one gives.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {
    /**
     * The server's URL is the base that every expected path below is built on.
     */
    @Rule
    public GameHost host = new GameHost();
    Activity activity;

    @Before
    public void setUp() throws Exception {
        // Every request constructor takes this activity as its context.
        activity = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void eachRequestGoesToItsPathUnderTheServersAddress() {
        // Fourteen requests, matched by index to the fourteen paths below; both RegisterRequest
        // classes, from different packages, are expected at user&ac=register.
        ApiRequest[] requests = {new InitRequest(activity), new NoticeRequest(activity), new ProtocolRequest(activity),
                new PolicyRequest(activity), new LoginRequest(activity, "a", "b"), new RegisterRequest(activity, "a", "b"),
                new com.obmetro.package_.user.RegisterRequest(activity, "a", "b"), new TokenLoginRequest(activity, "a", "t"),
                new FreeLoginRequest(activity, "1", "2"), new PayOrderRequest(activity, null), new PayStatusRequest(activity, "c"),
                new RealNameAdapter(activity, "n", "i"), new RealNameStateAdapter(activity), new ProductPay(activity, "p")};
        // Only the ct value differs: index 10, for example, pairs PayStatusRequest with
        // pay&ac=status, giving the server URL followed by /?ct=pay&ac=status.
        String[] paths = {"system&ac=init", "info&ac=notice", "info&ac=protocol", "info&ac=policy", "user&ac=login",
                "user&ac=register", "user&ac=register", "user&ac=tokenLogin", "user&ac=freeLogin", "pay&ac=order",
                "pay&ac=status", "user&ac=realName", "user&ac=realNameState", "pay&ac=product"};
        for (int i = 0; i < requests.length; i++) {
            assertEquals(host.server.url() + "/?ct=" + paths[i], requests[i].getPath());
            // Every request also carries device, equal to IdHelper.getLocalRid for the same
            // activity.
            assertEquals(IdHelper.getLocalRid(activity), requests[i].buildParams().get("device"));
        }
    }

    @Test
    public void namesPasswordsAndPhonesAreTrimmedButTokensAreNot() {
        RequestParams login = new LoginRequest(activity, " alice ", " secret1 ").buildParams();
        RequestParams register = new RegisterRequest(activity, " bob ", " pw ").buildParams();
        RequestParams phone = new FreeLoginRequest(activity, " 138 ", " 123456 ").buildParams();
        RequestParams token = new TokenLoginRequest(activity, " carol ", " t1 ").buildParams();
        // Joining the eight values with | checks them in one assertion: spaces are stripped from
        // username, password, phone and verify, but TokenLoginRequest keeps " carol " and " t1 "
        // exactly as given.
        assertEquals("alice|secret1|bob|pw|138|123456| carol | t1 ", login.get("username") + "|" + login.get("password") + "|"
                + register.get("username") + "|" + register.get("password") + "|" + phone.get("phone") + "|"
                + phone.get("verify") + "|" + token.get("username") + "|" + token.get("token"));
    }

    @Test
    public void ridIsTheUsersOnceLoggedInElseTheDevices() {
        String device = IdHelper.getLocalRid(activity);
        // Before any login, rid equals the device id, the same value the device parameter carries.
        assertEquals(device, new PayOrderRequest(activity, null).buildParams().get("rid"));
        assertEquals(device, new RealNameStateAdapter(activity).buildParams().get("rid"));

        ResponseLoginData login = new ResponseLoginData();
        login.uid = "10001";
        login.username = "alice";
        // After UserManager.login with uid 10001, all four requests that carry rid send the uid
        // instead.
        UserManager.getInstance().login(activity, login);
        assertEquals("10001", new PayOrderRequest(activity, null).buildParams().get("rid"));
        assertEquals("10001", new PayStatusRequest(activity, "c1").buildParams().get("rid"));
        assertEquals("10001", new RealNameAdapter(activity, "张三", "x").buildParams().get("rid"));
        assertEquals("10001", new RealNameStateAdapter(activity).buildParams().get("rid"));
    }

    @Test
    public void anOrderWithoutAProductCarriesOnlyTheRid() {
        // With a null product, productid is absent and encode gives just two pairs, device and
        // then rid.
        RequestParams empty = new PayOrderRequest(activity, null).buildParams();
        assertNull(empty.get("productid"));
        assertEquals("device=" + empty.get("device") + "&rid=" + empty.get("rid"), empty.encode());

        OkPayEntity entity = new OkPayEntity();
        entity.setProductId("p6");
        entity.setChannel("wechat");
        // The PayProduct wraps the entity; its product id and channel are sent as productid and
        // paytype.
        RequestParams order = new PayOrderRequest(activity, new PayProduct(entity)).buildParams();
        assertEquals("p6", order.get("productid"));
        assertEquals("wechat", order.get("paytype"));
    }

    /** Sends the request and waits for its failure: "code message". */
    private static String failure(ApiRequest request) {
        // A one-element array lets the anonymous callback store a result the method reads; it
        // stays null until one of the callbacks runs.
        final String[] failure = new String[1];
        request.send(Object.class, new ApiRequest.Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // A success is recorded as the word success, so a test expecting a failure sees a
                // mismatch rather than a time-out.
                failure[0] = "success";
            }

            @Override
            public void onFail(int code, String message) {
                failure[0] = code + " " + message;
            }
        });
        // Polls every 5 ms for up to 10 s, idling the main looper each time so a callback posted
        // there can run.
        GameHost.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return failure[0] != null;
            }
        });
        return failure[0];
    }

    @Test
    public void aRefusedOrUnansweredRequestFailsWithItsReason() {
        // A name the test server has no account for must fail with code 104 and that message; once
        // the server is stopped, nothing answers and the expected failure is -1 with the network
        // message.
        assertEquals("104 账号不存在", failure(new LoginRequest(activity, "nobody", "secret1")));
        host.server.stop();
        assertEquals("-1 网络异常，请稍后重试", failure(new InitRequest(activity)));
    }
}
