/*
 * Stand-in for the platform's plugin (its sign-in and payment service), which is not rebuilt: the
 * class that the SDK loads from dlsdk3.apk. The SDK makes a new instance for each call, so all state
 * lives in SDKAPP's statics. Sign-in accepts the player at once with a uid made from the game id;
 * payment always answers unpaid.
 */
package com.myyouxi.dynamicsdk.router;

import android.content.Context;

import com.zenvora.sylybridge.app.SDKAPP;
import com.zenvora.sylybridge.bean.UserBean;
import com.zenvora.sylybridge.callback.IYXSDK;
import com.zenvora.sylybridge.callback.OnInitCallback;
import com.zenvora.sylybridge.callback.OnLoginCallback;
import com.zenvora.sylybridge.callback.OnLoginGameCallback;
import com.zenvora.sylybridge.callback.OnPayCallback;
import com.zenvora.sylybridge.utils.L;

public class YXSDK implements IYXSDK {

    @Override
    public void init(Context context, String gameId, boolean isDebug, OnInitCallback callback) {
        L.d("plugin init, game " + gameId);
    }

    @Override
    public void login72G(Context context, OnLoginCallback onLoginCallback) {
        SDKAPP.onLoginCallback = onLoginCallback;
        UserBean.Data data = new UserBean.Data();
        data.setUid("uid_" + SDKAPP.gameId);
        UserBean bean = new UserBean();
        bean.setData(data);
        SDKAPP.setBean(bean);
        SDKAPP.showGame();
    }

    @Override
    public void loginGame(String serverId, String server_name, String role_name, String role_level, String role_power,
                          OnLoginGameCallback onLoginGameCallback) {
        SDKAPP.onLoginGameCallback = onLoginGameCallback;
        if (!SDKAPP.isLogin) {
            onLoginGameCallback.onLoginGameFail("未登录", "-1");
            return;
        }
        SDKAPP.sId = serverId;
        onLoginGameCallback.onLoginGameSuccess(SDKAPP.getBean().getData().getUid() + "_" + serverId + "_" + role_name);
    }

    @Override
    public void pay(Context context, String orderName, String orderNum, String orderMoney, String orderId, String ext,
                    OnPayCallback onPayCallback) {
        SDKAPP.onPayCallback = onPayCallback;
        onPayCallback.onPayFail(orderId, "未支付");
    }

    @Override
    public void toLogout() {
        SDKAPP.dismissGame();
        if (SDKAPP.onLoginCallback != null) {
            SDKAPP.onLoginCallback.onLogout(0, "退出登录");
        }
    }

    @Override
    public boolean isLogin() {
        return SDKAPP.isLogin;
    }

    @Override
    public void toDestroy() {
        SDKAPP.dismissGame();
        SDKAPP.destroy();
    }
}
