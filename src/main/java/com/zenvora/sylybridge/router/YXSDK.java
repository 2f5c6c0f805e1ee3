/*
 * Routes the game's SDK calls to an implementation inside the plugin file dlsdk3.apk under
 * T.getResStoragePath(). init must run first. It checks its input, fills SDKAPP's static fields,
 * creates the working folders, parses the channel and starts StatService. It then either loads the
 * plugin already on disk or starts CopyAssetsThread to copy it from assets and load it afterwards.
 * Every other method builds a new DexClassLoader over the same file, instantiates the plugin's
 * router class, casts it to IYXSDK and forwards the call, so each call works on a fresh plugin
 * instance. Loading errors turn into the matching failure callback, or are only printed where no
 * callback exists.
 */
package com.zenvora.sylybridge.router;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.jeffer.mango.router.Mango;
import com.ryg.dynamicload.internal.DLPluginManager;
import com.zenvora.sylybridge.app.SDKAPP;
import com.zenvora.sylybridge.callback.IYXSDK;
import com.zenvora.sylybridge.callback.OnInitCallback;
import com.zenvora.sylybridge.callback.OnLoginCallback;
import com.zenvora.sylybridge.callback.OnLoginGameCallback;
import com.zenvora.sylybridge.callback.OnPayCallback;
import com.zenvora.sylybridge.utils.AssetUtil;
import com.zenvora.sylybridge.utils.ChannelUtil;
import com.zenvora.sylybridge.utils.L;
import com.zenvora.sylybridge.utils.T;

import dalvik.system.DexClassLoader;

import java.io.File;

import org.xutils.x;

/**
 * 集成SDK接口
 */
public class YXSDK {

    /**
     * These defaults apply when channel info is missing or the sentinel, or when one of its parts
     * is empty.
     */
    private final String CHANNEL_DEFAULT = "72g";
    private final String CHANNEL_KEY_DEFAULT = "YOUR_CHANNEL_KEY";
    private final String CHANNEL_MID_DEFAULT = "2";

    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static YXSDK instance;

    /**
     * Kept on the instance so that CopyAssetsThread can pass the same flag to the plugin's init
     * after the copy finishes.
     */
    private boolean isDebug;

    public static YXSDK getInstance(){
        if(instance == null){
            instance = new YXSDK();
        }
        return instance;
    }
    private YXSDK(){

    }

    public void init(Context context, String gameId, boolean isDebug, OnInitCallback callback) {

        this.isDebug = isDebug;
        // The flag goes to L before the context check, so it takes effect even when init returns
        // early.
        if (isDebug){
            L.setIsDebug(true);
        }else {
            L.setIsDebug(false);
        }
        // A null context, empty gameId or null callback each end init after only a log line. No
        // callback is invoked, and SDKAPP keeps whatever values it held before.
        if (context == null){
            L.e("传入的context为空");
            return;
        }

        {
            // These initialisations run before the gameId and callback checks, so they happen even
            // when init stops at those checks. Mango debug is forced off whatever isDebug is.
            x.Ext.init((Application) context.getApplicationContext());
            Mango.getInstance().init(context);
            Mango.getInstance().setDebug(false);
        }

        if (TextUtils.isEmpty(gameId)){
            L.e("游戏ID为空");
            return;
        }
        if (callback == null){
            L.e("初始化回调为空");
            return;
        }
        // These statics must be set before CopyAssetsThread starts, because the thread reads the
        // context, gameId and callback from SDKAPP rather than from arguments.
        SDKAPP.onInitCallback = callback;
        SDKAPP.mContext = context;
        SDKAPP.gameId = gameId;
        if (T.externalStorageExist()) {

            File files_72g = new File(T.getExternalStoragePath());
            // mkdir creates only the last path element, so the root folder is made here before the
            // three subfolders below it. Return values are ignored.
            if (!files_72g.exists()) {
                files_72g.mkdir();
            }
            /**
             * 存放安装APK
             */
            File apk_72g = new File(T.getExternalStoragePath(),"apk_download");
            if (!apk_72g.exists()) {
                apk_72g.mkdir();
            }
            /**
             * 存放数据库
             */
            File db_72g = new File(T.getExternalStoragePath(),"db");
            if(!db_72g.exists()){
                db_72g.mkdir();
            }
            /**
             * 存放插件APK
             */
            File res_72g = new File(T.getExternalStoragePath(),"res");
            if(!res_72g.exists()){
                res_72g.mkdir();
            }


            SDKAPP.packageName = SDKAPP.mContext.getPackageName();
            // Channel lookup with CHANNEL_DEFAULT as its default and "YXSDKCHANNEL" as its key.
            String channelInfo = ChannelUtil.getChannel(context, CHANNEL_DEFAULT, "YXSDKCHANNEL");

            // An empty result or the sentinel "YXSDKNULL" selects all three defaults together.
            if (TextUtils.isEmpty(channelInfo) || channelInfo.equals("YXSDKNULL")){
                SDKAPP.channel = CHANNEL_DEFAULT;
                SDKAPP.channel_key = CHANNEL_KEY_DEFAULT;
                SDKAPP.mid = CHANNEL_MID_DEFAULT;
            }else {
                // The -1 limit keeps trailing empty strings. For example, "hw_k9_" gives
                // ["hw","k9",""], and the empty mid falls back to CHANNEL_MID_DEFAULT. "hw_k9_5"
                // gives channel hw, key k9 and mid 5, while "_k9_5" gives channel "72g".
                String[] channelParts = channelInfo.split("_", -1);
                SDKAPP.channel = TextUtils.isEmpty(channelParts[0])?CHANNEL_DEFAULT:channelParts[0];
                SDKAPP.channel_key = TextUtils.isEmpty(channelParts[1])?CHANNEL_KEY_DEFAULT:channelParts[1];
                SDKAPP.mid = TextUtils.isEmpty(channelParts[2])?CHANNEL_MID_DEFAULT:channelParts[2];
            }

            {
                // StatService is configured before start. The reported channel is the app label,
                // an underscore, then the channel: label "Demo" with channel "72g" gives
                // "Demo_72g".
                StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
                String appName = context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
                StatService.setAppChannel(context,appName+"_"+SDKAPP.channel,true);
                StatService.setOn(context, 1);
                StatService.setSendLogStrategy(context, SendStrategyEnum.APP_START, 1, false);
                StatService.start(context);
            }

            /**
             * 查询资源文件是否存在
             */
            File resFile = new File(T.getResStoragePath(), "dlsdk3.apk");
            // Whether the plugin file is on disk decides the path. With no file, init returns at
            // once and the result arrives later from CopyAssetsThread.
            if (!resFile.exists()) {
                new CopyAssetsThread().start();
            } else {

                // Both version and package name are read from the archive on disk. A file is used
                // only when both are available and match.
                String resVersion = T.getUnstallApkVersion(resFile.getAbsolutePath(),context);
                String pName = T.getUnstallApkPName(resFile.getAbsolutePath(),context);

                // A file with an unreadable version or a different package name is deleted and
                // copied again from assets.
                if(resVersion != null && "com.myyouxi.dynamicsdk".equals(pName)){
                    L.e("热更新版本号：" + resVersion);
                    /**
                     * 加载插件apk
                     */
                    try {

                        /**
                         * 加载apk包
                         */
                        DLPluginManager.getInstance(context).loadApk(resFile.getAbsolutePath());
                        /**
                         * 加载插件中的YXSDK类
                         */
                        DexClassLoader classLoader = new DexClassLoader(T.getResStoragePath() + File.separator + "dlsdk3.apk",
                                context.getCacheDir().getAbsolutePath(),context.getApplicationInfo().nativeLibraryDir,context.getClassLoader());

                        Class mLoadClass = classLoader.loadClass("com.myyouxi.dynamicsdk.router.YXSDK");
                        // newInstance needs the plugin class to have an accessible no-argument
                        // constructor.
                        IYXSDK yxsdk = (IYXSDK) mLoadClass.newInstance();
                        yxsdk.init(context,gameId,isDebug,callback);
                        // Success is reported once the plugin's init returns without throwing. Any
                        // exception in loading, lookup, casting or plugin init goes to onInitFail
                        // instead.
                        callback.onInitSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                        L.e("资源文件读取出错!");
                        callback.onInitFail("资源文件读取出错!");
                    }
                }else{
                    resFile.delete();
                    new CopyAssetsThread().start();
                }
            }

        }else {
            // With no storage, init ends here and reports failure, and none of the folders or the
            // plugin are touched.
            T.toast(context,"检测到无存储设备，请配置后重试！");
            callback.onInitFail("检测到无存储设备，请配置后重试!");
        }

    }

    /**
     * 72G接口
     * 调起登录界面，进行登录授权
     *
     * @param context  context
     */
    public void login72G(Context context,OnLoginCallback callback) {

        // Uses the caller's context for the loader paths. Any loading or plugin error is reported
        // through onLoginFail.
        DexClassLoader classLoader = new DexClassLoader(T.getResStoragePath() + File.separator + "dlsdk3.apk",
                context.getCacheDir().getAbsolutePath(),context.getApplicationInfo().nativeLibraryDir,context.getClassLoader());

        try {
            Class mLoadClass = classLoader.loadClass("com.myyouxi.dynamicsdk.router.YXSDK");
            IYXSDK yxsdk = (IYXSDK) mLoadClass.newInstance();
            yxsdk.login72G(context,callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onLoginFail("资源文件读取出错!");
        }
    }

    /**
     * @param serverId 服务器id
     * @param server_name 服务器名称
     * @param role_name 角色名称
     * @param role_level 角色等级
     * @param role_power 角色战力值
     */
    public void loginGame(String serverId, String server_name, String role_name, String role_level, String role_power,OnLoginGameCallback callback) {
        // Takes its paths and parent loader from SDKAPP.mContext, so it depends on init having
        // stored the context. Loading errors reach the caller with code "-1".
        DexClassLoader classLoader = new DexClassLoader(T.getResStoragePath() + File.separator + "dlsdk3.apk",
                SDKAPP.mContext.getCacheDir().getAbsolutePath(),SDKAPP.mContext.getApplicationInfo().nativeLibraryDir,SDKAPP.mContext.getClassLoader());

        try {
            Class mLoadClass = classLoader.loadClass("com.myyouxi.dynamicsdk.router.YXSDK");
            IYXSDK yxsdk = (IYXSDK) mLoadClass.newInstance();
            yxsdk.loginGame(serverId, server_name, role_name, role_level, role_power,callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onLoginGameFail("资源文件读取出错!", "-1");
        }

    }

    public void pay(Context context,String orderName, String orderNum, String orderMoney, String orderId, String ext,OnPayCallback callback) {
        // On error the caller's orderId is passed back unchanged, so the failure can be matched to
        // its order.
        DexClassLoader classLoader = new DexClassLoader(T.getResStoragePath() + File.separator + "dlsdk3.apk",
                context.getCacheDir().getAbsolutePath(),context.getApplicationInfo().nativeLibraryDir,context.getClassLoader());

        try {
            Class mLoadClass = classLoader.loadClass("com.myyouxi.dynamicsdk.router.YXSDK");
            IYXSDK yxsdk = (IYXSDK) mLoadClass.newInstance();
            yxsdk.pay(context,orderName, orderNum, orderMoney, orderId, ext,callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onPayFail(orderId, "资源文件读取出错!");
        }

    }

    /**
     * Uses SDKAPP.mContext. Errors are only printed, because this call has no callback.
     */
    public void toDestroy(){
        DexClassLoader classLoader = new DexClassLoader(T.getResStoragePath() + File.separator + "dlsdk3.apk",
                SDKAPP.mContext.getCacheDir().getAbsolutePath(),SDKAPP.mContext.getApplicationInfo().nativeLibraryDir,SDKAPP.mContext.getClassLoader());

        try {
            Class mLoadClass = classLoader.loadClass("com.myyouxi.dynamicsdk.router.YXSDK");
            IYXSDK yxsdk = (IYXSDK) mLoadClass.newInstance();
            yxsdk.toDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same loading steps as toDestroy; a failure only prints the stack trace.
     */
    public void toLogout(){
        DexClassLoader classLoader = new DexClassLoader(T.getResStoragePath() + File.separator + "dlsdk3.apk",
                SDKAPP.mContext.getCacheDir().getAbsolutePath(),SDKAPP.mContext.getApplicationInfo().nativeLibraryDir,SDKAPP.mContext.getClassLoader());

        try {
            Class mLoadClass = classLoader.loadClass("com.myyouxi.dynamicsdk.router.YXSDK");
            IYXSDK yxsdk = (IYXSDK) mLoadClass.newInstance();
            yxsdk.toLogout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks a fresh plugin instance rather than SDKAPP.isLogin. It returns false both when the
     * plugin says so and when loading fails, so false alone cannot tell those two apart.
     */
    public boolean isLogin(){
        DexClassLoader classLoader = new DexClassLoader(T.getResStoragePath() + File.separator + "dlsdk3.apk",
                SDKAPP.mContext.getCacheDir().getAbsolutePath(),SDKAPP.mContext.getApplicationInfo().nativeLibraryDir,SDKAPP.mContext.getClassLoader());

        try {
            Class mLoadClass = classLoader.loadClass("com.myyouxi.dynamicsdk.router.YXSDK");
            IYXSDK yxsdk = (IYXSDK) mLoadClass.newInstance();
            return yxsdk.isLogin();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 拷贝文件Thread
     */
    private class CopyAssetsThread extends Thread {

        @Override
        public void run() {
            // AssetUtil.initRes runs on this background thread. On true, loading is posted to the
            // main looper so plugin init and the callbacks run on the main thread. On false,
            // onInitFail is called from this background thread.
            if(AssetUtil.initRes(SDKAPP.mContext)){
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        /**
                         * 加载插件apk
                         */
                        try {

                            /**
                             * 加载apk包
                             */
                            File resFile = new File(T.getResStoragePath(), "dlsdk3.apk");
                            // Same steps as the on-disk path in init, but the context, gameId and
                            // callback come from SDKAPP. The freshly copied file is not checked
                            // for version or package name.
                            DLPluginManager.getInstance(SDKAPP.mContext).loadApk(resFile.getAbsolutePath());
                            /**
                             * 加载插件中的YXSDK类
                             */
                            DexClassLoader classLoader = new DexClassLoader(T.getResStoragePath() + File.separator + "dlsdk3.apk",
                                    SDKAPP.mContext.getCacheDir().getAbsolutePath(),SDKAPP.mContext.getApplicationInfo().nativeLibraryDir,SDKAPP.mContext.getClassLoader());

                            Class mLoadClass = classLoader.loadClass("com.myyouxi.dynamicsdk.router.YXSDK");
                            IYXSDK yxsdk = (IYXSDK) mLoadClass.newInstance();
                            // isDebug is read from the enclosing YXSDK instance, which init set
                            // before this thread started.
                            yxsdk.init(SDKAPP.mContext,SDKAPP.gameId,isDebug,SDKAPP.onInitCallback);
                            SDKAPP.onInitCallback.onInitSuccess();
                        } catch (Exception e) {
                            e.printStackTrace();
                            L.e("资源文件读取出错!");
                            SDKAPP.onInitCallback.onInitFail("资源文件读取出错!");
                        }

                    }
                });
            }else{
                L.e("资源文件拷贝出错!");
                // This failure reaches the caller on the background thread, unlike the main-thread
                // callbacks above.
                SDKAPP.onInitCallback.onInitFail("资源文件拷贝出错!");
            }
        }
    }


}
