/*
 * Declares the operations that both the host router and the class loaded from the plugin APK
 * expose. YXSDK casts the plugin's instance to this type and forwards each call to it. Results
 * come back only through the callback passed to each method, except isLogin, which returns its
 * answer directly.
 */
package com.zenvora.sylybridge.callback;

import android.content.Context;

public  interface IYXSDK {

    /**
     * 72G接口
     * sdk init
     * @param context Context
     * @param gameId 游戏id
     * @param isDebug 是否打开debug模式
     * @param callback sdk init
     */
    void init(Context context, String gameId,boolean isDebug,OnInitCallback callback);

    /**
     * 72G接口
     * 调起登录界面，进行登录授权
     * @param context context
     * @param onLoginCallback 登录回调
     */
    public void login72G(Context context, OnLoginCallback onLoginCallback);

    /**
     * 登陆游戏
     */
    void loginGame(String serverId, String server_name,String role_name,String role_level,String role_power,OnLoginGameCallback onLoginGameCallback);

    /**
     * 72G接口<br>
     * 调起平台支付界面进行支付
     * @param context context
     */
    void pay(Context context, String orderName, String orderNum, String orderMoney, String orderId, String ext, OnPayCallback onPayCallback);

    /**
     * 退出账号，恢复登录界面
     */
    void toLogout();

    /**
     * 是否登录成功过
     */
    boolean isLogin();


    /**
     * sdk回收
     */
    void toDestroy();

}
