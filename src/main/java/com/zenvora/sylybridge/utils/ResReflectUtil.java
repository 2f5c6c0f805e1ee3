package com.zenvora.sylybridge.utils;

import android.graphics.drawable.Drawable;

import com.zenvora.sylybridge.app.SDKAPP;

/**
 * Looks up resource ids by name in the package of SDKAPP.mContext, so that context must be set
 * before any call here. Each lookup returns 0 when no resource of that name and type exists.
 */
public class ResReflectUtil {

	public static int getLayoutId(String layoutFileName) {
		int id = SDKAPP.mContext.getResources().getIdentifier(layoutFileName, "layout", SDKAPP.mContext.getPackageName());
		return id;
	}

	public static int getStringId(String stringName) {
		int id = SDKAPP.mContext.getResources().getIdentifier(stringName, "string", SDKAPP.mContext.getPackageName());
		return id;
	}

	public static int getDrawableId(String drawableName) {
		int id = SDKAPP.mContext.getResources().getIdentifier(drawableName, "drawable", SDKAPP.mContext.getPackageName());
		return id;
	}

	/**
	 * A name with no matching drawable gives id 0, and getDrawable then throws
	 * Resources.NotFoundException instead of returning null.
	 */
	public static Drawable getDrawable(String drawableName) {
		Drawable dr = SDKAPP.mContext.getResources().getDrawable(getDrawableId(drawableName));
		return dr;
	}

	public static int getStyleId(String styleName) {
		int id = SDKAPP.mContext.getResources().getIdentifier(styleName, "style", SDKAPP.mContext.getPackageName());
		return id;
	}

	public static int getId(String idName) {
		int id = SDKAPP.mContext.getResources().getIdentifier(idName, "id", SDKAPP.mContext.getPackageName());
		return id;
	}

	public static int getColorId(String colorName) {
		int id = SDKAPP.mContext.getResources().getIdentifier(colorName, "color", SDKAPP.mContext.getPackageName());
		return id;
	}

	public static int getDimenId(String dimenName) {
		int id = SDKAPP.mContext.getResources().getIdentifier(dimenName, "dimen", SDKAPP.mContext.getPackageName());
		return id;
	}

	public static int getStyleableId(String styleableName) {
		int id = SDKAPP.mContext.getResources().getIdentifier(styleableName, "styleable", SDKAPP.mContext.getPackageName());
		return id;
	}

	public static int getArrayId(String arrayName) {
		int id = SDKAPP.mContext.getResources().getIdentifier(arrayName, "array", SDKAPP.mContext.getPackageName());
		return id;
	}

	public static int getRawId(String rawName) {
		int id = SDKAPP.mContext.getResources().getIdentifier(rawName, "raw", SDKAPP.mContext.getPackageName());
		return id;
	}

	public static int getAnimId(String animName) {
		int id = SDKAPP.mContext.getResources().getIdentifier(animName, "anim", SDKAPP.mContext.getPackageName());
		return id;
	}
}
