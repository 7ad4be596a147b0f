/*
 * Renders the app's main screen to a PNG file. It first sends a sticky battery broadcast built
 * from system properties, then follows the chain of started activities from the launcher. The
 * chain stops at MainActivity, which it draws with native graphics.
 */
package com.brironia.batteryCalibrator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Plays the phone: sends the battery state (system properties level, temperature, status and
 * health), starts the launcher activity, follows it to the main screen and saves that screen as
 * target/main-screen.png. Run with: mvn test -Dtest=Launch -Dlevel=57
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        Application phone = RuntimeEnvironment.getApplication();
        // Integer.getInteger reads system properties such as -Dlevel=57 and falls back to 80, 300,
        // charging and good. The broadcast is sticky, so it reaches a receiver registered at any
        // later point.
        phone.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, Integer.getInteger("level", 80))
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, Integer.getInteger("temperature", 300))
                .putExtra(BatteryManager.EXTRA_STATUS, Integer.getInteger("status", BatteryManager.BATTERY_STATUS_CHARGING))
                .putExtra(BatteryManager.EXTRA_HEALTH, Integer.getInteger("health", BatteryManager.BATTERY_HEALTH_GOOD)));
        Intent intent = phone.getPackageManager().getLaunchIntentForPackage(phone.getPackageName());
        Activity activity;
        // Each pass builds the activity named by the previous intent. If an activity starts
        // nothing, intent becomes null and the next pass throws NullPointerException.
        do {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = shadowOf(activity).getNextStartedActivity();
        } while (!(activity instanceof MainActivity));
        View screen = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size after setup. A zero width or height would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The relative path resolves against the working directory, and the target folder must
        // already exist. PNG ignores the quality value.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
