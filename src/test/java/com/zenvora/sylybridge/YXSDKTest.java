package com.zenvora.sylybridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;

import com.zenvora.sylybridge.app.SDKAPP;
import com.zenvora.sylybridge.callback.OnInitCallback;
import com.zenvora.sylybridge.callback.OnLoginCallback;
import com.zenvora.sylybridge.callback.OnLoginGameCallback;
import com.zenvora.sylybridge.callback.OnPayCallback;
import com.zenvora.sylybridge.router.YXSDK;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YXSDKTest {

    /** Records every callback the SDK makes, in order. */
    static class Calls implements OnInitCallback, OnLoginCallback, OnLoginGameCallback, OnPayCallback {
        final List<String> calls = new ArrayList<>();

        public void onInitSuccess() { calls.add("initSuccess"); }
        public void onInitFail(String error_msg) { calls.add("initFail " + error_msg); }
        public void onLoginSuccess(String uid) { calls.add("loginSuccess " + uid); }
        public void onLoginFail(String error_msg) { calls.add("loginFail " + error_msg); }
        public void onLogout(int code, String msg) { calls.add("logout " + code); }
        public void onLoginGameSuccess(String login_token) { calls.add("loginGameSuccess " + login_token); }
        public void onLoginGameFail(String error_msg, String code) { calls.add("loginGameFail " + code); }
        public void onPaySuccess(String orderId, String msg) { calls.add("paySuccess " + orderId); }
        public void onPayFail(String orderId, String msg) { calls.add("payFail " + orderId); }
        public void onPayCancel(String orderId, String msg) { calls.add("payCancel " + orderId); }
    }

    Activity game;
    Calls calls = new Calls();

    @Before
    public void setUp() {
        // The SDK keeps its state in statics, which outlive a test.
        SDKAPP.onInitCallback = null;
        SDKAPP.floatDialog = null;
        SDKAPP.isLogin = false;
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void initWithoutStorageFailsAndWithoutGameIdDoesNothing() {
        YXSDK.getInstance().init(game, "", true, calls);
        assertTrue(calls.calls.isEmpty());

        YXSDK.getInstance().init(game, "1001", true, calls);
        assertEquals("[initFail 检测到无存储设备，请配置后重试!]", calls.calls.toString());
        assertEquals("检测到无存储设备，请配置后重试！", ShadowToast.getTextOfLatestToast());
    }
}
