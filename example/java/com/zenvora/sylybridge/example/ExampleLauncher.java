/*
 * Runs the example game once under Robolectric and prints whether the SDK's floating button came
 * up, then destroys the game.
 */
package com.zenvora.sylybridge.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.zenvora.sylybridge.app.SDKAPP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** Starts the example game under Robolectric, the host here: mvn -q -Pexample test */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {

    @Test
    public void run() throws InterruptedException {
        // Init fails without mounted storage, so this has to come before setup().
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Threads are matched by class name, and the join lets the asset copy finish before
            // the looper is drained.
            if (thread.getClass().getName().endsWith("CopyAssetsThread")) {
                thread.join();
            }
        }
        // Delivers the work the copy thread posted to the main looper, which starts the game's
        // callback chain.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("floating button showing: " + (SDKAPP.floatDialog != null && SDKAPP.floatDialog.isShowing()));
        game.destroy();
    }
}
