/*
 * Runs a battery calibration as soon as the screen opens. If root access is reported available, it
 * starts a root shell and feeds it commands over standard input: it writes 1 to a battery reset
 * file under /sys when that file exists, then resets the battery statistics. It then waits for the
 * shell to exit, blocking onCreate until it does. The image and text views finally show success,
 * failure or a not-rooted message.
 */
package com.brironia.batteryCalibrator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import eu.chainfire.libsuperuser.Shell;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

public class Calibrate extends AppCompatActivity {

    private boolean suAvailable = true;
    boolean isDeviceRooted = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calibrate_layout);
        TextView tv = findViewById(R.id.cali);
        ImageView iv = findViewById(R.id.imageView);

        // Shell.SU.available() asks libsuperuser whether a root shell can be obtained; with
        // isDeviceRooted left true, this result alone picks the branch below.
        suAvailable = Shell.SU.available();

        if (isDeviceRooted && suAvailable) {
            Process process = null;
            try {
                process = Runtime.getRuntime().exec("su");
                DataOutputStream outputStream = new DataOutputStream(process.getOutputStream());

                // The existence check runs with the app's own permissions, not through the root
                // shell, so it only chooses which commands are sent.
                File file = new File("/sys/class/power_supply/battery/batt_reset_soc");

                if (file.exists()) {
                    // Each command ends in a newline so the shell executes it, and the flush
                    // pushes it through the buffered stream right away.
                    String command1 = "echo 1 > /sys/class/power_supply/battery/batt_reset_soc\n";
                    outputStream.writeBytes(command1);
                    outputStream.flush();

                    String command2 = "dumpsys batterystats --reset\n";
                    outputStream.writeBytes(command2);
                    outputStream.flush();

                    // Sending exit makes the shell terminate, which is what lets waitFor return
                    // instead of blocking onCreate indefinitely.
                    String command3 = "exit\n";
                    outputStream.writeBytes(command3);
                    outputStream.flush();

                    process.waitFor();
                } else {
                    String command2 = "dumpsys batterystats --reset\n";
                    outputStream.writeBytes(command2);
                    outputStream.flush();
                    String command3 = "exit\n";
                    outputStream.writeBytes(command3);
                    outputStream.flush();
                    process.waitFor();
                }

                // Success is shown once the shell has exited, whatever the commands returned; an
                // IOException or interruption shows failure instead.
                iv.setImageResource(R.drawable.ic_calibrate_success);
                tv.setText("Battery Calibrate!");
            } catch (InterruptedException e) {
                e.printStackTrace();
                tv.setText("Calibration Failed");
            } catch (IOException e) {
                e.printStackTrace();
                tv.setText("Calibration Failed");
            } finally {
                // Destroying the shell also closes its streams.
                if (process != null) {
                    process.destroy();
                }
            }

        } else {
            // Reached when su is unavailable; no shell is started.
            iv.setImageResource(R.drawable.ic_not_rooted);
            tv.setText("Device Not Rooted");

        }

    }
}
