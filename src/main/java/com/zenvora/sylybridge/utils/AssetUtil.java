/*
 * Unpacks the plugin archive bundled in the app's assets into a file that can be loaded from a
 * path.
 */
package com.zenvora.sylybridge.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AssetUtil {

	/**
	 * Copies the plugin dlsdk3.apk from the assets into T.getResStoragePath(). Returns true when the
	 * whole file was copied, false on any failure, leaving no partial copy behind.
	 */
	public static boolean initRes(Context context) {
		File resFile = new File(T.getResStoragePath(), "dlsdk3.apk");
		try (InputStream in = context.getAssets().open("dlsdk3.apk");
			 OutputStream out = new FileOutputStream(resFile)) {
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Reached only after try-with-resources has closed both streams, so the file is no
			// longer open when it is deleted.
			resFile.delete();
			return false;
		}
		return true;
	}
}
