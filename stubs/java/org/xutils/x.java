/*
 * Stand-in for the xUtils library (org.xutils.x), which no registry here serves: only the member
 * that the SDK calls. It keeps the application that the SDK hands it.
 */
package org.xutils;

import android.app.Application;

public final class x {

    private static Application app;

    private x() {
    }

    public static class Ext {
        public static void init(Application app) {
            x.app = app;
        }
    }
}
