/*
 * Stand-in for the xUtils library (org.xutils.x), which no registry here serves: only the member
 * that the SDK calls. Nothing in the SDK uses xUtils after init, so init does nothing.
 */
package org.xutils;

import android.app.Application;

public final class x {

    private x() {
    }

    public static class Ext {
        /**
         * Keeps nothing, unlike xUtils, which stores the Application.
         */
        public static void init(Application app) {
        }
    }
}
