/*
 * Displays live battery data and links to the calibration and info screens. A BroadcastReceiver
 * registered for ACTION_BATTERY_CHANGED in onCreate and unregistered in onDestroy rewrites the
 * level, temperature, charging status and health views on every broadcast, keeping the last values
 * in fields. onCreate also requests an interstitial ad whose listener shows it as soon as it
 * loads, installs the toolbar and wires a button to the Calibrate activity. The options menu opens
 * About, and load switches to the Splash activity and closes this one.
 */
package com.brironia.batteryCalibrator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import me.itangqi.waveloadingview.WaveLoadingView;

public class MainActivity extends AppCompatActivity {

    /**
     * Latest temperature in degrees Celsius, overwritten by the receiver on each broadcast.
     */
    float BatteryTemp;
    IntentFilter intentfilter;
    /**
     * Last EXTRA_STATUS and EXTRA_HEALTH values, written only by the receiver.
     */
    int deviceStatus;
    int health;
    InterstitialAd mInterstitialAd;
    /**
     * Interstitial created, loaded and shown from onCreate.
     */
    private InterstitialAd interstitial;
    private WaveLoadingView mWaveLoadingView;


    private BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives 0; the level is used as-is both as the percentage text in two
            // views and as the wave's progress value.
            int level = intent.getIntExtra("level", 0);
            // Views are looked up on every broadcast, so this relies on the layout set in onCreate
            // before the receiver was registered.
            TextView tv = findViewById(R.id.textView3);
            TextView tv0 = findViewById(R.id.textView);
            WaveLoadingView waveLoadingView = findViewById(R.id.waveLoadingView);
            tv.setText(Integer.toString(level) + "%");
            tv0.setText(Integer.toString(level) + "%");
            waveLoadingView.setProgressValue(level);

            // EXTRA_TEMPERATURE is in tenths of a degree; since BatteryTemp is a float, a reading
            // of 315 becomes 31.5 after the division and is shown as "31.5 °C".
            BatteryTemp = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            BatteryTemp = BatteryTemp / 10;
            TextView t = findViewById(R.id.textView7);
            t.setText(BatteryTemp + " °C");

            // The default -1 matches none of the status constants below, leaving the previous text
            // in place; the checks are separate ifs, but because the constants differ at most one
            // fires.
            deviceStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

            TextView statusChargeText = findViewById(R.id.textView5);
            if (deviceStatus == BatteryManager.BATTERY_STATUS_CHARGING) {
                statusChargeText.setText("Charging ");
            }
            if (deviceStatus == BatteryManager.BATTERY_STATUS_DISCHARGING) {
                statusChargeText.setText("Unpluged ");
            }
            if (deviceStatus == BatteryManager.BATTERY_STATUS_FULL) {

                statusChargeText.setText(" Battery Full ");
            }
            if (deviceStatus == BatteryManager.BATTERY_STATUS_UNKNOWN) {

                statusChargeText.setText(" Unknown ");
            }
            if (deviceStatus == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {

                statusChargeText.setText(" Not Charging ");
            }


//Health:
            health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            // A missing health extra yields 0, which is below every BATTERY_HEALTH constant, so no
            // branch matches and the text stays unchanged.
            TextView HealthText = findViewById(R.id.textView9);
            if (health == BatteryManager.BATTERY_HEALTH_COLD) {
                HealthText.setText("Cold");
            }
            if (health == BatteryManager.BATTERY_HEALTH_DEAD) {
                HealthText.setText("Dead");
            }
            if (health == BatteryManager.BATTERY_HEALTH_GOOD) {
                HealthText.setText("Good");
            }
            if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
                HealthText.setText("Over Heat");
            }
            if (health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {
                HealthText.setText("Over Voltage");
            }

            if (health == BatteryManager.BATTERY_HEALTH_UNKNOWN) {
                HealthText.setText("Unknown");
            }
            if (health == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE) {
                HealthText.setText("Unspecified failure");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdRequest adv = new AdRequest.Builder().build();

        setContentView(R.layout.activity_main);
        // The ad unit ID must be set on the ad before loadAd is called.
        interstitial = new InterstitialAd(MainActivity.this);

        // Insert the Ad Unit ID
        interstitial.setAdUnitId(getString(R.string.admob_interstitial_id));

        interstitial.loadAd(adv);

        // Prepare an Interstitial Ad Listener
        interstitial.setAdListener(new AdListener() {
            // Fires once the request made by loadAd succeeds, so the ad appears over this screen
            // without any user action.
            @Override
            public void onAdLoaded() {
                // Call displayInterstitial() function
                displayInterstitial();
            }

            private void displayInterstitial() {
                // isLoaded guards show(), which has nothing to display until a load has completed.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                }
            }
        });

        // Because ACTION_BATTERY_CHANGED is sticky, registering delivers the current state at once
        // and fills the views immediately. The receiver is unregistered in onDestroy.
        MainActivity.this.registerReceiver(this.mBatInfoReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Calibrate performs the root calibration inside its own onCreate, so a single tap runs
        // it.
        Button bi = findViewById(R.id.button1);
        bi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myIntent = new Intent(MainActivity.this, Calibrate.class);
                startActivity(myIntent);
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.my_menu, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException, so the two calls must stay matched.
        unregisterReceiver(mBatInfoReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        // The info item opens About and reports the selection as not consumed; every other item
        // goes to the superclass.
        if (id == R.id.action_info) {
            Intent intent = new Intent(this, About.class);
            this.startActivity(intent);
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes a View so it can serve as a click handler; it starts Splash, finishes this activity
     * and then sets its window to fullscreen.
     */
    public void load(View view) {
        Intent intent = new Intent(this, Splash.class);
        startActivity(intent);
        finish();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

}
