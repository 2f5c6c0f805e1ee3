/*
 * Stand-in for the Mango router library (com.jeffer.mango.router.Mango), which no registry here
 * serves: only the members that the SDK calls. It keeps the context and the debug switch.
 */
package com.jeffer.mango.router;

import android.content.Context;

public class Mango {

    private static Mango instance;

    private Context context;
    private boolean debug;

    public static synchronized Mango getInstance() {
        if (instance == null) {
            instance = new Mango();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
