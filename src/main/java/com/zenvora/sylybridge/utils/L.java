/*
 * Writes log messages at five Android log levels under one fixed tag, and drops every message
 * while the shared static switch is off.
 */
package com.zenvora.sylybridge.utils;

import android.util.Log;

public class L
{
	/**
	 * Public and static, so code can flip it directly as well as through the setter; logging
	 * starts on.
	 */
	public static boolean isDebug = true ;
	
	public L()
	{
		
	}
	
	public static void v(String msg)
	{
		if(isDebug)
		{
			Log.v("72G_SDK", msg);
		}
	}
	
	public static void d(String msg)
	{
		if(isDebug)
		{
			Log.d("72G_SDK", msg);
		}
	}
	
	public static void i(String msg)
	{
		if(isDebug)
		{
			Log.i("72G_SDK", msg);
		}
	}
	
	public static void w(String msg)
	{
		if(isDebug)
		{
			Log.w("72G_SDK", msg);
		}
	}
	
	public static void e(String msg)
	{
		if(isDebug)
		{
			Log.e("72G_SDK", msg);
		}
	}
	
	public static boolean isDebug()
	{
		return isDebug;
	}

	public static void setIsDebug(boolean isDebug)
	{
		L.isDebug = isDebug;
	}
}
