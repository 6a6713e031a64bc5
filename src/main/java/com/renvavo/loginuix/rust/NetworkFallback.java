package com.renvavo.loginuix.rust;

import android.os.Build;
import android.util.Log;

import com.renvavo.loginuix.mURL;
import com.renvavo.loginuix.utilits.RTXSSLCerts;

public class NetworkFallback {
    /**
     * Blocking GET; on Android it must not run on the main thread. Any failure returns a string
     * starting with "ERROR: " instead of throwing, so callers must check for that prefix. readLine
     * strips line terminators and the lines are joined with no separator, so the result has no
     * line breaks.
     */
    public static String fetchDataFromJava(String urlString) {
        try {
            java.net.URL url = new java.net.URL(urlString);

            java.net.HttpURLConnection conn = (java.net.HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(5000);  // 5 seconds
            conn.setReadTimeout(10000);     // 10 seconds
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Android 14)");
            conn.setInstanceFollowRedirects(true);

            // Only HTTPS connections get the trust manager setup; plain HTTP connections skip it.
            if (conn instanceof javax.net.ssl.HttpsURLConnection) {
                RTXSSLCerts.setUpTrustManager((javax.net.ssl.HttpsURLConnection) conn, mURL.TrustManagerEnable);
            }

            java.io.BufferedReader reader = new java.io.BufferedReader(
                    new java.io.InputStreamReader(conn.getInputStream())
            );
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) result.append(line);
            reader.close();
            return result.toString();
        } catch (Exception e) {
            return "ERROR: " + e.getMessage();
        }
    }
    // True when the Java network fallback should be used (emulators not on x86/x64, or when the check fails)
    public static boolean isLowEndDevice() {
       // Returns true only for a detected emulator on a non-x86 architecture, or when the check
       // throws. Physical devices always return false, whatever their hardware.
       try {
           boolean isGenericEmulator =
                   Build.FINGERPRINT.contains("generic") || Build.FINGERPRINT.contains("unknown") ||
                           Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") ||
                           Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion") ||
                           (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
                           "google_sdk".equals(Build.PRODUCT) || Build.HARDWARE.contains("goldfish") || // Common for emulators
                           Build.HARDWARE.contains("ranchu") ||    // Common for emulators
                           Build.HARDWARE.contains("vbox86");      // Common for VirtualBox
           // If os.arch is missing, the toLowerCase call throws, and the catch below returns true.
           String arch = System.getProperty("os.arch").toLowerCase();
           boolean isX86 = arch.contains("x86") || arch.contains("i686") || arch.contains("amd64");
           if (isGenericEmulator) {
               if (isX86) {
                   Log.d("RTX_DEBUG_JAVA", "Detected Emulator running on x86/x64 Architecture. Allowing Native Rust Network.");
                   return false;
               } else {
                   Log.d("RTX_DEBUG_JAVA", "Detected Emulator on ARM/Unknown. Switching to Java Fallback.");
                   return true;
               }
           }

           Log.d("RTX_DEBUG_JAVA", "Device check passed: Not a restricted emulator/low-end device.");
           return false;

        }catch (Exception e){
            Log.e("RTX_DEBUG_JAVA", "Error during device check: " + e.getMessage());
            return true;
        }
    }

}
