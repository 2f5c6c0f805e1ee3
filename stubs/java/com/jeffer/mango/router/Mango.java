/*
 * Stand-in for the Mango router library (com.jeffer.mango.router.Mango), which no registry here
 * serves: only the members that the SDK calls. Nothing in the SDK routes through it, so its
 * calls do nothing.
 */
package com.jeffer.mango.router;

import android.content.Context;

public class Mango {

    private static Mango instance;

    public static synchronized Mango getInstance() {
        if (instance == null) {
            instance = new Mango();
        }
        return instance;
    }

    public void init(Context context) {
    }

    public void setDebug(boolean debug) {
    }
}
