// Replacement for libsuperuser's Shell (not served here): asks su for the user id.
package eu.chainfire.libsuperuser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class Shell {

    public static class SU {

        /** True only when su runs and answers uid 0; false where su is missing or refuses. */
        public static boolean available() {
            try {
                Process process = Runtime.getRuntime().exec("su");
                OutputStream in = process.getOutputStream();
                in.write("id -u\nexit\n".getBytes());
                in.flush();
                String line = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
                process.waitFor();
                return line != null && line.trim().equals("0");
            } catch (Exception e) {
                return false;
            }
        }
    }
}
