/*
 * Exercises the SDK the way a game would, through YXSDK.getInstance(). It records every callback
 * in order and checks SDKAPP's static fields, the copied plugin file and the floating button.
 * Because that state is static, setUp clears the fields that carry over and gives each test a new
 * Activity as its context. init() mounts storage, inits, and then waits in awaitCopy for the
 * background copy and the main-looper work it posts. login() builds on init() with login72G, and
 * the button tests drive the button with touch events.
 */
package com.zenvora.sylybridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zenvora.sylybridge.app.SDKAPP;
import com.zenvora.sylybridge.callback.OnInitCallback;
import com.zenvora.sylybridge.callback.OnLoginCallback;
import com.zenvora.sylybridge.callback.OnLoginGameCallback;
import com.zenvora.sylybridge.callback.OnPayCallback;
import com.zenvora.sylybridge.router.YXSDK;
import com.zenvora.sylybridge.utils.ResReflectUtil;
import com.zenvora.sylybridge.utils.T;
import com.zenvora.sylybridge.view.FloatDialog;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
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
        /**
         * Each entry keeps only what a test compares: the message of an init or login failure; the
         * uid, token or order id; or the code of a logout or game login failure.
         */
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
        SDKAPP.floatDialog = null;
        // Reset so that each test starts logged out, which the loginGame test relies on.
        SDKAPP.isLogin = false;
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // mContext is static as well, so it is pointed at this test's activity rather than the
        // previous test's.
        SDKAPP.mContext = game;
    }

    @Test
    public void initWithoutStorageFailsAndWithoutGameIdDoesNothing() {
        // An empty game id makes init return without any callback, not even onInitFail.
        YXSDK.getInstance().init(game, "", true, calls);
        assertTrue(calls.calls.isEmpty());

        // Storage is unmounted by default here, so init fails. The callback text ends in an ASCII
        // '!' and the toast in a full-width '！'.
        YXSDK.getInstance().init(game, "1001", true, calls);
        assertEquals("[initFail 检测到无存储设备，请配置后重试!]", calls.calls.toString());
        assertEquals("检测到无存储设备，请配置后重试！", ShadowToast.getTextOfLatestToast());
    }

    /** Mounts storage, inits as a game does and lets the copy thread and the main looper finish. */
    private void init() throws InterruptedException {
        // Must come before init, which otherwise fails as in the test above.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        YXSDK.getInstance().init(game, "1001", true, calls);
        awaitCopy();
    }

    private void awaitCopy() throws InterruptedException {
        // Thread.getAllStackTraces lists only live threads, so this joins a copy that is still
        // running and skips one that has already ended.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().endsWith("CopyAssetsThread")) {
                thread.join();
            }
        }
        // Robolectric's main looper runs queued work only when told to, so this delivers what the
        // copy thread posted, such as onInitSuccess.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void login() throws InterruptedException {
        init();
        YXSDK.getInstance().login72G(game, calls);
    }

    @Test
    public void initCopiesThePluginOnFirstRunAndLoadsTheCopyLater() throws Exception {
        init();
        File copy = new File(T.getResStoragePath(), "dlsdk3.apk");
        // Reading the package name from the copy shows that it is a whole, parseable apk.
        assertEquals("com.myyouxi.dynamicsdk", T.getUnstallApkPName(copy.getPath(), game));
        // The copy is loaded as code, so it is kept off shared storage, where other apps can write.
        assertFalse(copy.getPath().startsWith(Environment.getExternalStorageDirectory().getPath()));
        assertEquals("[initSuccess]", calls.calls.toString());
        // With no YXSDKCHANNEL meta-data, channel, key and mid all take their defaults.
        assertEquals("72g YOUR_CHANNEL_KEY 2", SDKAPP.channel + " " + SDKAPP.channel_key + " " + SDKAPP.mid);

        long copied = copy.lastModified();
        // Moved back one minute. A fresh copy would reset the time, so the unchanged value at the
        // end shows that the second init loaded the existing file.
        copy.setLastModified(copied - 60000);
        // No awaitCopy is needed here: with a valid copy in place, the second onInitSuccess still
        // arrives.
        YXSDK.getInstance().init(game, "1001", true, calls);
        assertEquals("[initSuccess, initSuccess]", calls.calls.toString());
        assertEquals(copied - 60000, copy.lastModified());
    }

    @Test
    public void initCopiesAgainWhenTheCopyIsNoApk() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File copy = new File(T.getResStoragePath(), "dlsdk3.apk");
        // Leaves a non-apk file where the copy goes, so init has to find it unreadable and copy
        // again.
        try (FileWriter writer = new FileWriter(copy)) {
            writer.write("broken");
        }
        // A game may init from its Application: the copy thread still ends on the main thread.
        YXSDK.getInstance().init(game.getApplication(), "1001", true, calls);
        awaitCopy();
        assertEquals("[initSuccess]", calls.calls.toString());
        // 3.0 is read from the fresh copy, not from the broken file.
        assertEquals("3.0", T.getUnstallApkVersion(copy.getPath(), game));
    }

    @Test
    public void initFailsWhenThePluginCannotBeCopied() throws Exception {
        // An earlier try, before storage was there, gave another callback; the copy reports to the latest.
        YXSDK.getInstance().init(game, "1001", true, new Calls());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A non-empty directory sits at the copy's path, so opening it for writing fails and the
        // cleanup delete cannot remove it.
        assertTrue(new File(T.getResStoragePath(), "dlsdk3.apk/in_the_way").mkdirs());
        YXSDK.getInstance().init(game, "1001", true, calls);
        awaitCopy();
        assertEquals("[initFail 资源文件拷贝出错!]", calls.calls.toString());
    }

    @Test
    public void initSplitsAStampedChannelAndFallsBackOnEmptyParts() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Robolectric's package info for this app, edited in place so that each init below reads
        // the new value.
        Bundle metaData = shadowOf(game.getPackageManager())
                .getInternalMutablePackageInfo(game.getPackageName()).applicationInfo.metaData;
        // Underscores split the value into channel, key and mid.
        metaData.putString("YXSDKCHANNEL", "qq_KEY9_7");
        YXSDK.getInstance().init(game, "1001", true, calls);
        assertEquals("qq KEY9 7", SDKAPP.channel + " " + SDKAPP.channel_key + " " + SDKAPP.mid);

        // Empty parts fall back one by one: channel and key take their defaults while mid keeps 7.
        metaData.putString("YXSDKCHANNEL", "__7");
        YXSDK.getInstance().init(game, "1001", true, calls);
        assertEquals("72g YOUR_CHANNEL_KEY 7", SDKAPP.channel + " " + SDKAPP.channel_key + " " + SDKAPP.mid);

        // All three parts are empty, so mid also falls back, to 2.
        metaData.putString("YXSDKCHANNEL", "__");
        YXSDK.getInstance().init(game, "1001", true, calls);
        assertEquals("72g YOUR_CHANNEL_KEY 2", SDKAPP.channel + " " + SDKAPP.channel_key + " " + SDKAPP.mid);
    }

    @Test
    public void loginSignsThePlayerInAndShowsTheButton() throws Exception {
        login();
        // The uid is built from the game id 1001.
        assertEquals("[initSuccess, loginSuccess uid_1001]", calls.calls.toString());
        assertTrue(SDKAPP.floatDialog.isShowing());
        assertTrue(YXSDK.getInstance().isLogin());
    }

    @Test
    public void loginGameAnswersWithATokenOnlyWhenLoggedIn() throws Exception {
        init();
        // Called before login72G, so this call fails with code -1 and stores no server; only the
        // later call sets s2.
        YXSDK.getInstance().loginGame("s1", "Server 1", "hero", "10", "500", calls);
        YXSDK.getInstance().login72G(game, calls);
        YXSDK.getInstance().loginGame("s2", "Server 2", "hero", "10", "500", calls);
        assertEquals("[initSuccess, loginGameFail -1, loginSuccess uid_1001, loginGameSuccess uid_1001_s2_hero]",
                calls.calls.toString());
        assertEquals("s2", SDKAPP.sId);
    }

    @Test
    public void payAnswersUnpaidWithTheOrderId() throws Exception {
        login();
        YXSDK.getInstance().pay(game, "Gems", "1", "6.00", "order42", "", calls);
        // Index 2, after initSuccess and loginSuccess.
        assertEquals("payFail order42", calls.calls.get(2));
    }

    @Test
    public void logoutHidesTheButtonAndTellsTheGame() throws Exception {
        login();
        YXSDK.getInstance().toLogout();
        // Logout reports code 0 to the callback given at login72G.
        assertEquals("logout 0", calls.calls.get(2));
        assertNull(SDKAPP.floatDialog);
        assertFalse(YXSDK.getInstance().isLogin());
    }

    @Test
    public void destroyLetsGoOfCallbacksAndLoginData() throws Exception {
        login();
        // Pays first so that a pay callback is stored for toDestroy to clear.
        YXSDK.getInstance().pay(game, "Gems", "1", "6.00", "order42", "", calls);
        YXSDK.getInstance().toDestroy();
        assertNull(SDKAPP.onLoginCallback);
        assertNull(SDKAPP.onPayCallback);
        assertNull(SDKAPP.getBean());
        assertNull(SDKAPP.floatDialog);
    }

    private ImageView button() {
        // The id is looked up by its resource name at run time.
        return (ImageView) SDKAPP.floatDialog.findViewById(ResReflectUtil.getId("iv_btn"));
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Sent to the button view itself, so x and y are in the button's own coordinates, with
        // down time and event time both set to now.
        button().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private int icon() {
        return shadowOf(button().getDrawable()).getCreatedFromResId();
    }

    @Test
    public void floatingButtonSnapsToTheNearerEdgeAndHidesThere() throws Exception {
        login();
        WindowManager.LayoutParams params = SDKAPP.floatDialog.getWindow().getAttributes();
        int width = game.getResources().getDisplayMetrics().widthPixels;
        // The button starts at the left edge, one eighth of the screen height down.
        assertEquals(0, params.x);
        assertEquals(game.getResources().getDisplayMetrics().heightPixels / 8, params.y);

        touch(MotionEvent.ACTION_DOWN, 10, 10);
        // Moves the finger width/2 - 40 across, which leaves the button left of centre. On release
        // it snaps to the left edge, where x may be at or below 0.
        touch(MotionEvent.ACTION_MOVE, width / 2 - 30, 200);
        touch(MotionEvent.ACTION_UP, width / 2 - 30, 200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(params.x <= 0);
        // Right after the drop the icon is still the normal one. Two idle seconds later it turns
        // into the left-hand hide icon.
        assertEquals(ResReflectUtil.getDrawableId("yxsdk_icon_float"), icon());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ResReflectUtil.getDrawableId("yxsdk_icon_hide_btn_left"), icon());

        touch(MotionEvent.ACTION_DOWN, 10, 10);
        // A new touch restores the normal icon at once.
        assertEquals(ResReflectUtil.getDrawableId("yxsdk_icon_float"), icon());
        // This time the finger ends past the centre, so the button snaps right, to an x equal to
        // the screen width.
        touch(MotionEvent.ACTION_MOVE, width / 2 + 30, 200);
        touch(MotionEvent.ACTION_UP, width / 2 + 30, 200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(width, params.x);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ResReflectUtil.getDrawableId("yxsdk_icon_hide_btn_right"), icon());
    }

    @Test
    public void tappingTheFloatingButtonOpensTheAccountScreen() throws Exception {
        login();
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        // A down and an up at the same point, with no move between them, count as a tap.
        touch(MotionEvent.ACTION_UP, 10, 10);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(game).getNextStartedActivity();
        // The tap starts the plugin's account screen, identified by its class name.
        assertEquals("com.myyouxi.dynamicsdk.ui.activity.AccountActivity", started.getComponent().getClassName());
    }

    @Test
    public void theSharedFloatingButtonIsBuiltAgainForANewScreen() {
        // No init is needed: getInstance alone builds the dialog for an activity.
        FloatDialog first = FloatDialog.getInstance(game);
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        // A different activity gets a new dialog, while repeated calls for the same activity
        // return the same dialog.
        assertNotSame(first, FloatDialog.getInstance(next));
        assertSame(FloatDialog.getInstance(next), FloatDialog.getInstance(next));
    }
}
