/*
 * Reads the platform's status bar height by resource name rather than by a compiled id.
 */
package com.zenvora.sylybridge.utils;

import android.content.Context;

public class DisplayUtil {

	/**
	 * The system's status bar height in px, or 0 when the system defines none.
	 */
	public static int getStatusBarHeight(Context context) {
		// getIdentifier returns 0 when no such resource exists.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
