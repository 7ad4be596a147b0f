package com.brironia.batteryCalibrator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Opening screen, the launcher: opens the main screen and finishes.
 */
public class Splash extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(Splash.this, MainActivity.class));
        // Finishing drops Splash from the back stack, so Back from the main screen does not reopen
        // it.
        finish();
    }
}
