/*
 * Stand-in for the dynamic-load plugin framework's manager
 * (com.ryg.dynamicload.internal.DLPluginManager), which no registry here serves: a small working
 * replacement of the members that the SDK calls. loadApk reads the archive's package and keeps a
 * class loader for it; startPluginActivity loads the named class through that loader and starts it.
 */
package com.ryg.dynamicload.internal;

import android.content.Context;
import android.content.pm.PackageInfo;

import dalvik.system.DexClassLoader;

import java.util.HashMap;
import java.util.Map;

public class DLPluginManager {

    private static DLPluginManager instance;

    private final Map<String, ClassLoader> loaders = new HashMap<>();
    private Context context;

    public static synchronized DLPluginManager getInstance(Context context) {
        if (instance == null) {
            instance = new DLPluginManager();
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void loadApk(String dexPath) {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(dexPath, 0);
        // The dynamic-load library's loadApk returns null here instead of throwing.
        if (info == null) {
            throw new IllegalArgumentException("not a plugin apk: " + dexPath);
        }
        loaders.put(info.packageName, new DexClassLoader(dexPath, context.getCacheDir().getAbsolutePath(),
                null, context.getClassLoader()));
    }

    public void startPluginActivity(Context context, DLIntent intent) {
        ClassLoader loader = loaders.get(intent.getPluginPackage());
        if (loader == null) {
            throw new IllegalStateException("plugin not loaded: " + intent.getPluginPackage());
        }
        try {
            intent.setClass(context, loader.loadClass(intent.getPluginClass()));
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        // Starts the class directly, whereas the library returns a result code and launches
        // through its proxy activity.
        context.startActivity(intent);
    }
}
