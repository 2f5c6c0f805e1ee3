/*
 * Finds resource ids by name and type at run time, instead of through compile-time constants,
 * using the static application context held in SDKAPP. Each method passes that context's own
 * package name to Resources.getIdentifier, so SDKAPP.mContext must be set before any call.
 */
package com.zenvora.sylybridge.utils;

import android.graphics.drawable.Drawable;

import com.zenvora.sylybridge.app.SDKAPP;

public class ResReflectUtil {

	public static int getLayoutId(String layoutFileName) {
		// getIdentifier returns 0 when no resource of that name and type exists, so callers get 0
		// rather than an exception; the same holds for every lookup here.
		return SDKAPP.mContext.getResources().getIdentifier(layoutFileName, "layout", SDKAPP.mContext.getPackageName());
	}

	public static int getStringId(String stringName) {
		return SDKAPP.mContext.getResources().getIdentifier(stringName, "string", SDKAPP.mContext.getPackageName());
	}

	public static int getDrawableId(String drawableName) {
		return SDKAPP.mContext.getResources().getIdentifier(drawableName, "drawable", SDKAPP.mContext.getPackageName());
	}

	public static Drawable getDrawable(String drawableName) {
		// A missing name yields id 0, which getDrawable rejects with Resources.NotFoundException;
		// this deprecated one-argument form applies no theme.
		return SDKAPP.mContext.getResources().getDrawable(getDrawableId(drawableName));
	}

	public static int getStyleId(String styleName) {
		return SDKAPP.mContext.getResources().getIdentifier(styleName, "style", SDKAPP.mContext.getPackageName());
	}

	public static int getId(String idName) {
		return SDKAPP.mContext.getResources().getIdentifier(idName, "id", SDKAPP.mContext.getPackageName());
	}

	public static int getColorId(String colorName) {
		return SDKAPP.mContext.getResources().getIdentifier(colorName, "color", SDKAPP.mContext.getPackageName());
	}

	public static int getDimenId(String dimenName) {
		return SDKAPP.mContext.getResources().getIdentifier(dimenName, "dimen", SDKAPP.mContext.getPackageName());
	}

	public static int getStyleableId(String styleableName) {
		return SDKAPP.mContext.getResources().getIdentifier(styleableName, "styleable", SDKAPP.mContext.getPackageName());
	}

	public static int getArrayId(String arrayName) {
		return SDKAPP.mContext.getResources().getIdentifier(arrayName, "array", SDKAPP.mContext.getPackageName());
	}

	public static int getRawId(String rawName) {
		return SDKAPP.mContext.getResources().getIdentifier(rawName, "raw", SDKAPP.mContext.getPackageName());
	}

	public static int getAnimId(String animName) {
		return SDKAPP.mContext.getResources().getIdentifier(animName, "anim", SDKAPP.mContext.getPackageName());
	}
}
