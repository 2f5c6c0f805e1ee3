/*
 * Small helpers for the SDK: short toasts, paths for its storage folders, and the version or
 * package name read from an APK file that is not installed. Each folder path depends on whether
 * external storage is mounted. The res path also needs the static context in SDKAPP.
 */
package com.zenvora.sylybridge.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.Toast;

import com.zenvora.sylybridge.app.SDKAPP;

import java.io.File;

public class T
{
	
	public static void toast(Context context ,String text)
	{
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
	
	public static boolean externalStorageExist()
	{
		// Only the fully mounted state counts, so read-only or removed media give false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	
	public static String getExternalStoragePath()
	{
		// Appends the SDK folder to the storage root; for a root of /sdcard this gives
		// /sdcard/yx_72g_sdk. No folder is created here.
		return externalStorageExist() ? Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"yx_72g_sdk":null;
	}
	
	/**
	 * The folders below are null in the same case. The apk and db folders are built on the same
	 * root; the res folder holds the plugin that is loaded as code, so it is the game's private
	 * app_res folder, where no other app can write.
	 */
	public static String getApkStoragePath()
	{
		return externalStorageExist() ? T.getExternalStoragePath() + File.separator + "apk_download" : null;
	}
	
	public static String getDBStoragePath()
	{
		return externalStorageExist() ? T.getExternalStoragePath() + File.separator + "db" : null;
	}
	
	public static String getResStoragePath()
	{
		// Context.getDir creates the directory if it does not yet exist.
		return externalStorageExist() ? SDKAPP.mContext.getDir("res", Context.MODE_PRIVATE).getAbsolutePath() : null;
	}
		
	public static String getUnstallApkVersion(String filePath,Context context){  
        PackageManager pm = context.getPackageManager();    
        // getPackageArchiveInfo parses the file without installing it and returns null if it
        // cannot be parsed; in that case this method also returns null.
        PackageInfo info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);  
        String appVersion = null;
        if(info != null){  
        	ApplicationInfo appInfo = info.applicationInfo;  
            // Pointing both source paths at the archive makes label and resource lookups read from
            // that file.
            appInfo.sourceDir = filePath;  
            appInfo.publicSourceDir = filePath;  
            String appName = pm.getApplicationLabel(appInfo).toString();  
            appVersion = info.versionName;
        }  
        return appVersion;  
    }
	
	 public static String getUnstallApkPName(String filePath, Context context)
	 {  
	        PackageManager pm = context.getPackageManager();    
	        PackageInfo info = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);  
	        String packageName = null;
	        if(info != null){  
	        	ApplicationInfo appInfo = info.applicationInfo;  
	            appInfo.sourceDir = filePath;  
	            appInfo.publicSourceDir = filePath;  
	            String appName = pm.getApplicationLabel(appInfo).toString();  
	            // The package name declared in the archive's manifest, not the name of the file.
	            packageName = appInfo.packageName;  //得到包名  
	        }  
	        return packageName;  
	    }
}
