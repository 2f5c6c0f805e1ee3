/*
 * Holds the SDK's process-wide state in static fields: the game context and ids that YXSDK.init
 * fills in, the parsed channel values, the stored callbacks, the login user data, plugin resource
 * handles and the floating dialog. The Application subclass keeps no instance state, and its
 * onCreate adds nothing to the superclass. showGame and dismissGame switch isLogin and the dialog
 * together. destroy clears the callbacks and user data but leaves the context, ids, isLogin and
 * the dialog as they are.
 */
package com.zenvora.sylybridge.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.zenvora.sylybridge.bean.UserBean;
import com.zenvora.sylybridge.callback.OnInitCallback;
import com.zenvora.sylybridge.callback.OnLoginCallback;
import com.zenvora.sylybridge.callback.OnLoginGameCallback;
import com.zenvora.sylybridge.callback.OnPayCallback;
import com.zenvora.sylybridge.view.FloatDialog;

public class SDKAPP extends Application {
    /** sdk init */
    public static OnInitCallback onInitCallback;
    /** 游戏上下文 */
    public static Context mContext;
    /** 游戏id */
    public static String gameId;
    /** 游戏包名 */
    public static String packageName;
    /** 渠道标示 */
    public static String channel_key;
    /** 渠道号 */
    public static String channel;
    /** 渠道mid */
    public static String mid;
    /** 服务器id，默认为1 */
    public static String sId = "1";
    /** 登录游戏接口返回数据 */
    private static UserBean bean = null;
    /** sharedPreferences */
    private static SharedPreferences sp;
    /** 登录成功回调 */
    public static OnLoginCallback onLoginCallback;
    /** 登录状态 */
    public static boolean isLogin = false;
    /** 登录游戏回调 */
    public static OnLoginGameCallback onLoginGameCallback;
    /** 支付回调 */
    public static OnPayCallback onPayCallback;

    /////////////////////插件信息/////////////////////////

    public static AssetManager mAssetManager;
    public static Resources mResources;
    public static Resources.Theme mTheme;
    public static String resPackageName = "com.zenvora.syly.resplugin";
    public static boolean isLoadSelf = false;

    /////////////////////以上为插件信息/////////////////////////

    /////////////////////悬浮图标/////////////////////////

    public static FloatDialog floatDialog;

    /////////////////////以上为悬浮图标/////////////////////////

    public SDKAPP() {

    }

    public static void setSp(SharedPreferences sp) {
        SDKAPP.sp = sp;
    }

    /**
     * Returns null until setSp has stored a value.
     */
    public static SharedPreferences getSp() {
        return sp;
    }


    /**
     * Null until setBean is called, and null again after destroy.
     */
    public static UserBean getBean() {
        return bean;
    }

    public static void setBean(UserBean bean) {
        SDKAPP.bean = bean;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    /////////////////////悬浮图标/////////////////////////

    /** 让悬浮图标显示 */
    public static void showGame(){
        // isLogin is set before the callback fires, so a callback that reads it sees true. The uid
        // comes from the stored bean, so setBean must already hold data with a uid.
        isLogin = true;
        if(onLoginCallback != null){
            onLoginCallback.onLoginSuccess(getBean().getData().getUid());
        }
        // The dialog is built lazily from mContext, so init must have set the context first. The
        // isShowing check lets repeated calls leave a visible dialog alone.
        if(SDKAPP.floatDialog == null){
            SDKAPP.floatDialog = new FloatDialog(SDKAPP.mContext);
        }
        if(!SDKAPP.floatDialog.isShowing()){
            SDKAPP.floatDialog.show();
        }
    }

    /** 让悬浮图标消失 */
    public static void dismissGame(){
        isLogin = false;
        if(SDKAPP.floatDialog != null){
            SDKAPP.floatDialog.dismiss();
            // Clearing the reference makes the next showGame build a fresh dialog instead of
            // reusing a dismissed one.
            SDKAPP.floatDialog = null;
        }
    }

    /** 回收回调和登录数据 */
    public static void destroy(){
        // isLogin and floatDialog are not touched here. Callers that also want those reset call
        // dismissGame.
        onLoginCallback = null;
        onLoginGameCallback = null;
        onPayCallback = null;
        bean = null;
    }

    ///////////////////以上为悬浮图标/////////////////////////



}
