/*
 * Static helpers used across the app. They cover string and int values in the "RTXRebrand"
 * preferences file (two methods use the file named by mURL.packagename instead), a device name and
 * a colon-separated ID from an MD5 of ANDROID_ID, small string helpers, launching an activity by
 * class name, and two view animations. The press animation keeps its ObjectAnimator in a static
 * field, so start and stop calls must target the same view.
 */
package com.renvavo.loginuix.utilits;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.renvavo.loginuix.mURL;
import com.renvavo.loginuix.task.ItemModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class Ulits {
    public static List<ItemModel> itemList = new ArrayList<>();

    // Save data to SharedPreferences
    public static void saveData(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences("RTXRebrand", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // getData call right after this sees the new value.
        editor.apply();
    }

    public static void saveDataint(Context context, String key, int value) {
        SharedPreferences prefs = context.getSharedPreferences("RTXRebrand", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    // Get data from SharedPreferences
    public static String getData(Activity context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("RTXRebrand", Context.MODE_PRIVATE);
        // An absent key reads as "no", so a stored "no" looks the same as a missing key.
        return prefs.getString(key, "no");
    }

    public static int getDataint(Activity context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("RTXRebrand", Context.MODE_PRIVATE);
        // An absent key reads as 101; a stored 101 looks the same.
        return prefs.getInt(key, 101);
    }

    // Delete data from SharedPreferences
    public static void deleteKey(Activity context, String key) {
        // Removes the key from the mURL.packagename file, not from "RTXRebrand"; keys written by
        // saveData are removed with deleteKeyrebrand.
        SharedPreferences prefs = context.getSharedPreferences(mURL.packagename, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key); // Remove the key from SharedPreferences
        editor.apply(); // Apply the change
    }
    public static void deleteKeyrebrand(Activity context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("RTXRebrand", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key); // Remove the key from SharedPreferences
        editor.apply(); // Apply the change
    }


    public static int getRandomKeySecure() {
        return new SecureRandom().nextInt(901) + 100; // 100 to 1000
    }
    public static boolean isKeyAvailable(Activity context, String key) {
        SharedPreferences prefs = context.getSharedPreferences("RTXRebrand", Context.MODE_PRIVATE);
        return prefs.contains(key);
    }

    public static boolean isKeyAvailableapp(Activity context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(mURL.packagename, Context.MODE_PRIVATE);
        return prefs.contains(key);
    }

    public static String capitalize(String s) {
        // Null and empty strings come back unchanged; otherwise only the first character is
        // upper-cased, e.g. "phone x" gives "Phone x".
        if (s == null || s.length() == 0) return s;
        if (s.length() == 1) return s.toUpperCase();
        return s.substring(0, 1).toUpperCase() + s.substring(1);
    }

    public static String URLEndice(String value){
        try {
            // If the exception occurs, the value is returned unencoded. Spaces become "+", e.g. "a
            // b&c" gives "a+b%26c".
            value = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException ignored) {
        }
        return value;
    }

    public static String safe(String s) {
        // Maps null, empty and whitespace-only input to the marker "not found" and trims
        // everything else.
        if (s == null) return "not found";
        s = s.trim();
        if (s.length() == 0) return "not found";
        return s;
    }

    public static String getDeviceSummarySingleLine() {
        String manufacturer = safe(Build.MANUFACTURER);
        String model = safe(Build.MODEL);

        String deviceName = "not found";
        // When both parts are known, the manufacturer is left out if the model already starts with
        // it, ignoring case. For example, "acme"/"acme x1" gives "Acme x1", while "acme"/"Z9"
        // gives "Acme Z9".
        if (!"not found".equals(manufacturer) && !"not found".equals(model)) {
            if (model.trim().toLowerCase().startsWith(manufacturer.trim().toLowerCase())) {
                deviceName = capitalize(model);
            } else {
                deviceName = capitalize(manufacturer) + " " + model;
            }
        } else if (!"not found".equals(model)) {
            deviceName = capitalize(model);
        } else if (!"not found".equals(manufacturer)) {
            deviceName = capitalize(manufacturer);
        }

        // The trimmed parts are always appended, so an unknown device gives "not found |
        // Manufacturer: not found | Model: not found".
        return deviceName +
                        " | Manufacturer: " + manufacturer +
                        " | Model: " + model;
    }

    public static String first12(String s) {
        if (s == null) return "";
        if (s.length() <= 12) return s;
        return s.substring(0, 12);
    }

    public static String last3(String s) {
        if (s == null) return "";
        // Keeps the last five characters, e.g. "abcdefg" gives "cdefg"; strings of five or fewer
        // come back whole.
        if (s.length() <= 5) return s;
        return s.substring(s.length() - 5);
    }

    public static int mkey(Activity activity){
        return getDataint(activity, "my_key")  ;
    }

    private static String md5(String value) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Each byte is masked to 0..255 and zero-padded to two hex digits, so a digest becomes
            // 32 characters.
            byte[] messageDigest = md.digest(value.getBytes());
            StringBuilder hex = new StringBuilder();
            for (byte b : messageDigest) {
                String h = Integer.toHexString(0xFF & b);
                if (h.length() == 1) hex.append('0');
                hex.append(h);
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Generate Device ID (MD5 of ANDROID_ID, fallback with System.currentTimeMillis)
    public static String getDeviceId(Context mContext) {
        String deviceId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (deviceId == null) {
            // The fallback includes the current time, so on such devices each call gives a
            // different ID.
            deviceId = "rtxunknown_" + System.currentTimeMillis();
        }
        String md5 = md5(deviceId).substring(0, 14).toUpperCase(); // MAC-style uppercase

        // Add colons
        StringBuilder macStyle = new StringBuilder();
        // Steps through the 14 hex characters in pairs, with i running 0, 2, ..., 12, and adds a
        // colon while i < 12. This gives seven pairs such as "0A:1B:2C:3D:4E:5F:60".
        for (int i = 0; i < md5.length(); i += 2) {
            macStyle.append(md5, i, i + 2);
            if (i < md5.length() - 2) macStyle.append(":");
        }
        return macStyle.toString();
    }

    public static void openActivity(Activity activity, String className) {
        try {
            // className must be fully qualified. The current activity is finished only after
            // startActivity returns. A missing class just prints the trace and leaves the screen
            // as it is.
            Class<?> activityClass = Class.forName(className);
            activity.startActivity(new Intent(activity, activityClass));
            activity.finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
    private static ObjectAnimator animator;
    public static void logind_animation(ImageView imageButton, boolean start) {
        if (start) {
            // A start while the pulse is running is ignored, even for another view, because the
            // one static animator is shared.
            if (animator == null || !animator.isRunning()) {
                animator = ObjectAnimator.ofPropertyValuesHolder(
                        imageButton,
                        PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.7f),
                        PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.7f)
                );
                animator.setDuration(1000);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.start();
            }
        } else {
            if (animator != null) {
                // Cancel leaves the view at whatever scale it reached, so it is reset to 1
                // explicitly.
                animator.cancel();
                imageButton.setScaleX(1f);
                imageButton.setScaleY(1f);
            }
        }
    }

    public static void RandomImage(
            final ImageView img1,
            final ImageView img2,
            Context context,
            int[] imageArray) {

        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one, normally the main thread.
        final Handler handler = new Handler();
        img1.setAlpha(1f);
        img2.setAlpha(0f);
        img1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        img2.setScaleType(ImageView.ScaleType.CENTER_CROP);

        final int[] currentIndex = {0};
        final boolean[] showFirst = {true};

        // imageArray needs at least two entries, because index 1 is read here before any cycling.
        img1.setImageResource(imageArray[0]);
        img2.setImageResource(imageArray[1]);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity && ((Activity) context).isDestroyed()) return; // the screen is gone: stop
                // Example with three images: the ticks load indices 1, 2, 0, 1, ... into img2,
                // img1, img2, ... in turn.
                int nextIndex = (currentIndex[0] + 1) % imageArray.length;
                ImageView fadeOut, fadeIn;

                if (showFirst[0]) {
                    fadeOut = img1;
                    fadeIn = img2;
                } else {
                    fadeOut = img2;
                    fadeIn = img1;
                }

                // Set next image
                fadeIn.setImageResource(imageArray[nextIndex]);
                fadeIn.setScaleX(1.01f);
                fadeIn.setScaleY(1.01f);

                // Crossfade animation
                fadeOut.animate().alpha(0f).setDuration(5000).start();
                // Fades last five seconds, but a tick comes every two, so the next tick interrupts
                // a view's fade and starts again from the alpha it has reached.
                fadeIn.animate()
                        .alpha(1f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(5000)
                        .start();

                currentIndex[0] = nextIndex;
                showFirst[0] = !showFirst[0];

                // Call again after 2 seconds
                handler.postDelayed(this, 2000);
            }
        }, 2000);
    }
}
