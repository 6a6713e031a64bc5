package com.renvavo.loginuix.utilits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import com.renvavo.loginuix.activity.login.login_no_limit;
import com.renvavo.loginuix.mURL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UlitsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void preferencesSaveReadWithDefaultsAndDelete() {
        // Missing keys read as defaults: "no" for strings and 101 for ints.
        assertEquals("no", Ulits.getData(activity, "server"));
        assertEquals(101, Ulits.getDataint(activity, "my_key"));
        Ulits.saveData(activity, "server", "http://panel");
        Ulits.saveDataint(activity, "my_key", 512);
        assertEquals("http://panel", Ulits.getData(activity, "server"));
        assertEquals(512, Ulits.getDataint(activity, "my_key"));
        assertTrue(Ulits.isKeyAvailable(activity, "server"));
        Ulits.deleteKeyrebrand(activity, "server");
        assertFalse(Ulits.isKeyAvailable(activity, "server"));

        // isKeyAvailableapp and deleteKey use the file named by mURL.packagename, not the one
        // saveData writes to.
        activity.getSharedPreferences(mURL.packagename, Context.MODE_PRIVATE).edit().putString("pkey", "1").commit();
        assertTrue(Ulits.isKeyAvailableapp(activity, "pkey"));
        Ulits.deleteKey(activity, "pkey");
        assertFalse(Ulits.isKeyAvailableapp(activity, "pkey"));
    }

    @Test
    public void deviceIdIsTheAndroidIdsMd5InMacStyle() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
        // For this ANDROID_ID the result is seven upper-case hex pairs joined by colons.
        assertEquals("02:5D:43:B1:97:8D:96", Ulits.getDeviceId(activity));
    }

    @Test
    public void openActivityStartsTheNamedOneAndFinishes() {
        // An unknown class name starts nothing, throws nothing and leaves the activity open.
        Ulits.openActivity(activity, "no.such.Activity");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        Ulits.openActivity(activity, login_no_limit.class.getName());
        assertEquals(login_no_limit.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
