/*
 * Stand-in for the Baidu statistics service (com.baidu.mobstat.StatService), an outside analytics
 * service that no registry here serves and that is not rebuilt: only the members that the SDK
 * calls. It keeps the key, channel and strategy it is given and logs them at the start; it
 * sends nothing.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public class StatService {

    private static String appKey;
    private static String appChannel;
    private static SendStrategyEnum sendStrategy;

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setAppChannel(Context context, String channel, boolean withPreferences) {
        appChannel = channel;
    }

    /**
     * Turns nothing on, whereas Baidu's StatService.setOn enables the crash reporting named by
     * exceptionType.
     */
    public static void setOn(Context context, int exceptionType) {
    }

    public static void setSendLogStrategy(Context context, SendStrategyEnum strategy, int interval, boolean onlyWifi) {
        sendStrategy = strategy;
    }

    public static void start(Context context) {
        Log.i("StatService", "start " + appKey + " " + appChannel + " " + sendStrategy);
    }
}
