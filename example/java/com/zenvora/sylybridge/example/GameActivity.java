/*
 * Drives the SDK as a chain in which each successful callback starts the next call: init, then
 * login72G, then loginGame, then pay. A failure at any step stops the chain and only prints. The
 * activity serves both as the context and as every callback passed to the SDK.
 */
package com.zenvora.sylybridge.example;

import android.app.Activity;
import android.os.Bundle;

import com.zenvora.sylybridge.callback.OnInitCallback;
import com.zenvora.sylybridge.callback.OnLoginCallback;
import com.zenvora.sylybridge.callback.OnLoginGameCallback;
import com.zenvora.sylybridge.callback.OnPayCallback;
import com.zenvora.sylybridge.router.YXSDK;

/**
 * An example game: inits the SDK when it is created, logs in, enters a server, pays for an order,
 * and logs out when it is destroyed, printing what each callback receives.
 */
public class GameActivity extends Activity
        implements OnInitCallback, OnLoginCallback, OnLoginGameCallback, OnPayCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the chain. Nothing below runs unless onInitSuccess comes back.
        YXSDK.getInstance().init(this, "1001", true, this);
    }

    @Override
    protected void onDestroy() {
        // Logout comes first because toDestroy clears SDKAPP.onLoginCallback, through which
        // onLogout is reported.
        YXSDK.getInstance().toLogout();
        YXSDK.getInstance().toDestroy();
        super.onDestroy();
    }

    public void onInitSuccess() {
        System.out.println("init success");
        YXSDK.getInstance().login72G(this, this);
    }

    public void onInitFail(String error_msg) {
        System.out.println("init failed: " + error_msg);
    }

    public void onLoginSuccess(String uid) {
        System.out.println("login uid: " + uid);
        // Arguments in order: server id, server name, role name, role level and role power.
        YXSDK.getInstance().loginGame("1", "Server 1", "Hero", "10", "500", this);
    }

    public void onLoginFail(String error_msg) {
        System.out.println("login failed: " + error_msg);
    }

    public void onLogout(int code, String msg) {
        System.out.println("logout: " + code + " " + msg);
    }

    public void onLoginGameSuccess(String login_token) {
        System.out.println("game login token: " + login_token);
        // Arguments in order: order name, count, money, the game's order id and an empty ext. The
        // result comes back through onPaySuccess, onPayFail or onPayCancel.
        YXSDK.getInstance().pay(this, "60 gems", "1", "6.00", "order-1001", "", this);
        System.out.println("logged in: " + YXSDK.getInstance().isLogin());
    }

    public void onLoginGameFail(String error_msg, String code) {
        System.out.println("game login failed: " + code + " " + error_msg);
    }

    public void onPaySuccess(String orderId, String msg) {
        System.out.println("paid: " + orderId + " " + msg);
    }

    public void onPayFail(String orderId, String msg) {
        System.out.println("not paid: " + orderId + " " + msg);
    }

    public void onPayCancel(String orderId, String msg) {
        System.out.println("payment cancelled: " + orderId + " " + msg);
    }
}
