/*
 * Shows an information screen built with the AboutPage library: it first forces day mode, then
 * builds a page with an icon, version and developer entries, a contact group, a store link and a
 * description. That page then replaces the layout as the activity's content. simulateDayNight
 * compares the requested setting with the night bits of the current configuration and changes the
 * app-wide default night mode only when they differ, or always for follow-system.
 */
package com.brironia.batteryCalibrator;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;

import mehdi.sakout.aboutpage.AboutPage;
import mehdi.sakout.aboutpage.Element;

public class About extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);


        simulateDayNight(/* DAY */ 0);
        Element developerElement = new Element();
        developerElement.setTitle("Developer:  devname");

        View aboutPage = new AboutPage(this)
                .isRTL(false)

                .setImage(R.drawable.ic_battery)
                .addItem(new Element().setTitle("Version 1.0"))
                .addItem(developerElement)
                .addGroup("Connect with us")
                .addEmail("developer@example.com")
                .addPlayStore("com.brironia.batteryCalibrator")
                .setDescription("When you flash a new Rom you need to calibrate your battery if you are getting battery relative issue. you can calibrate your battery by using this app. whole app base on a github guide for calibrate battery i  add  his method in my app, your device must be Rooted dischrge your battery less than 5% and click on Calibrate and charge battery 100% and Calibrate Again.")
                .create();

        setContentView(aboutPage);


    }

    void simulateDayNight(int currentSetting) {
        final int DAY = 0;
        final int NIGHT = 1;
        final int FOLLOW_SYSTEM = 3;

        // Masking uiMode keeps only the night bits, giving UI_MODE_NIGHT_YES, UI_MODE_NIGHT_NO or
        // UI_MODE_NIGHT_UNDEFINED.
        int currentNightMode = getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        // onCreate passes 0, so a device currently in night mode is switched to MODE_NIGHT_NO; a
        // setting of 2 or any other unlisted value changes nothing.
        if (currentSetting == DAY && currentNightMode != Configuration.UI_MODE_NIGHT_NO) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (currentSetting == NIGHT && currentNightMode != Configuration.UI_MODE_NIGHT_YES) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (currentSetting == FOLLOW_SYSTEM) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }

    }

}
