/*
 * Tests the app's screens under Robolectric: each test builds an activity, drives it with battery
 * broadcasts, clicks or menu items, and checks the resulting texts, started intents and finishing
 * state. The battery helper supplies one fixed set of extras that the main screen is expected to
 * render. The ad stub posts its load to the main looper, so tests that need queued work call idle.
 */
package com.brironia.batteryCalibrator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v7.app.AppCompatDelegate;
import android.widget.ImageView;
import android.widget.TextView;

import me.itangqi.waveloadingview.WaveLoadingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BatteryCalibratorTest {

    /**
     * setupActivity runs create, start and resume and makes the activity visible, so its views
     * exist and its receivers are registered before a test acts.
     */
    private static MainActivity main() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * The temperature extra is in tenths of a degree, so 312 is expected on screen as "31.2 °C".
     * Charging and good are expected as "Charging " (trailing space included) and "Good".
     */
    private static Intent battery(int level) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
    }

    @Test
    public void splashOpensMainScreen() {
        Splash splash = Robolectric.setupActivity(Splash.class);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void batteryBroadcastFillsTheScreen() {
        // The broadcast is sticky and sent before the activity exists, so the receiver registered
        // during setup gets it on registration, without idling the looper.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(battery(42));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertEquals("42%", text(main, R.id.textView));
        assertEquals("42%", text(main, R.id.textView3));
        assertEquals(42, ((WaveLoadingView) main.findViewById(R.id.waveLoadingView)).getProgressValue());
        assertEquals("31.2 °C", text(main, R.id.textView7));
        assertEquals("Charging ", text(main, R.id.textView5));
        assertEquals("Good", text(main, R.id.textView9));
        // After destroy, no receiver may still match the battery intent, which checks that the
        // activity unregisters.
        controller.destroy();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(battery(42)));
    }

    @Test
    public void missingStatusAndHealthKeepTheLastTexts() {
        MainActivity main = main();
        // Plain broadcasts are queued on the main looper, so each send is followed by idle to
        // deliver it before the next step.
        main.sendBroadcast(battery(42));
        shadowOf(Looper.getMainLooper()).idle();
        // This intent carries only a level, so status and health are absent and the earlier
        // "Charging " and "Good" texts must survive.
        main.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 7));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7%", text(main, R.id.textView));
        assertEquals("Charging ", text(main, R.id.textView5));
        assertEquals("Good", text(main, R.id.textView9));
    }

    @Test
    public void interstitialIsShownOnceLoaded() {
        // The stub's loadAd posts to the main looper; idling runs it, and exactly one "show" log
        // under the InterstitialAd tag is expected.
        main();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void calibrateRunsWithRoot() {
        MainActivity main = main();
        main.findViewById(R.id.button1).performClick();
        // getNextStartedActivity removes the intent the click started; passing it to buildActivity
        // opens Calibrate as a real launch would.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Calibrate.class.getName(), next.getComponent().getClassName());
        Calibrate calibrate = Robolectric.buildActivity(Calibrate.class, next).setup().get();
        assertEquals("Battery Calibrate!", ((TextView) calibrate.findViewById(R.id.cali)).getText());
        ImageView image = calibrate.findViewById(R.id.imageView);
        assertEquals(R.drawable.ic_calibrate_success, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aboutOpensFromTheMenuAndForcesLightMode() {
        // Set a known mode first: the About built in day configuration must leave it unchanged.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.action_info);
        Intent next = shadowOf(main).getNextStartedActivity();
        About about = Robolectric.buildActivity(About.class, next).setup().get();
        // The description view's id comes from the about-page library's R class, not the app's.
        TextView description = about.findViewById(mehdi.sakout.aboutpage.R.id.description);
        assertTrue(description.getText().toString().startsWith("When you flash a new Rom"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());

        // "+night" adds the night qualifier to the current configuration; a second About built
        // under it is expected to set MODE_NIGHT_NO.
        RuntimeEnvironment.setQualifiers("+night");
        Robolectric.buildActivity(About.class, next).setup();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void tappingTheWaveReloads() {
        MainActivity main = main();
        main.findViewById(R.id.waveLoadingView).performClick();
        assertEquals(Splash.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Tapping the wave should restart from Splash and finish the main screen.
        assertTrue(main.isFinishing());
    }
}
