/*
 * Looks up a channel string in the app's own manifest meta-data.
 */
package com.zenvora.sylybridge.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class ChannelUtil {

	/**
	 * Reads the application meta-data named key, the channel stamped into the game's manifest.
	 * Returns defaultChannel when there is none.
	 */
	public static String getChannel(Context context, String defaultChannel, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares none, hence the check.
			String channel = info.metaData == null ? null : info.metaData.getString(key);
			// Bundle.getString gives null for a missing or non-string value, and an empty value
			// counts as missing too.
			if (!TextUtils.isEmpty(channel)) {
				return channel;
			}
		} catch (PackageManager.NameNotFoundException e) {
			L.e("渠道信息读取出错!");
		}
		return defaultChannel;
	}
}
