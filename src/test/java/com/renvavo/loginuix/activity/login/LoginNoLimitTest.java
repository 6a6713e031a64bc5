package com.renvavo.loginuix.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.InputType;
import android.view.View;

import com.renvavo.loginuix.activity.ids;
import com.renvavo.loginuix.mURL;
import com.renvavo.loginuix.task.ItemModel;
import com.renvavo.loginuix.utilits.Ulits;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubs.XtreamPanel;

// The login screen as an embedding app starts it, signing in to the stand-in panel.
@RunWith(RobolectricTestRunner.class)
public class LoginNoLimitTest {
    /**
     * Nothing listens on port 1, so a request there fails without an answer.
     */
    private static final String UNREACHABLE = "http://127.0.0.1:1";
    private static HttpServer panel;
    private static String panelUrl;

    @BeforeClass
    public static void startPanel() throws Exception {
        // Port 0 lets the system pick a free port, which panelUrl reads back. Bob's account
        // answers auth 1 with status Expired, so it must be refused.
        panel = XtreamPanel.start("127.0.0.1", 0, "alice:secret:Active", "bob:pw:Expired");
        panelUrl = "http://127.0.0.1:" + panel.getAddress().getPort();
    }

    @AfterClass
    public static void stopPanel() {
        panel.stop(0);
    }

    /**
     * mURL and Ulits.itemList are static and outlive each test, so every test resets them. A plain
     * Activity as next_activity can be started under Robolectric.
     */
    @Before
    public void embeddingApp() {
        mURL.animation_effect = false;
        mURL.next_activity = Activity.class.getName();
        Ulits.itemList.clear();
    }

    private static login_no_limit open() {
        return Robolectric.buildActivity(login_no_limit.class).setup().get();
    }

    private static SharedPreferences saved() {
        // "RTXRebrand" is the preferences file in which the screen keeps the saved username and
        // password.
        return RuntimeEnvironment.getApplication().getSharedPreferences("RTXRebrand", Context.MODE_PRIVATE);
    }

    // the sign-in runs on AsyncTask's thread; its end shows as a toast on the main looper
    private static String waitForToast() throws InterruptedException {
        // This waits up to 300 rounds of 50 ms, about 15 s, then returns null. Each round also
        // moves the main looper 100 ms, so posted results run.
        for (int i = 0; i < 300 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void screenShowsTheTextsWithFallbacksAndOneBackground() {
        mURL.main_tital_1 = "RTX";
        mURL.main_tital_2 = "";
        mURL.versionText = "2.1";
        mURL.usernameText = "";
        mURL.passwordText = "Your password";
        mURL.signtext = "";
        login_no_limit screen = open();
        assertEquals("RTX", screen.mMain_titial_one.getText().toString());
        assertEquals("", screen.mMain_titial_tow.getText().toString());
        // " | V1 API" is appended to versionText. An empty usernameText or signtext falls back to
        // "username" or "Sign in", but an empty main_tital_2 stays empty.
        assertEquals("2.1 | V1 API", screen.mVersion.getText().toString());
        assertEquals("username", screen.editText1.getHint().toString());
        assertEquals("Your password", screen.editText2.getHint().toString());
        assertEquals("Sign in", screen.loginbtn.getText().toString());
        Drawable login1 = screen.getDrawable(ids.getIDS(ids.drawable_login_1, screen, ids.type_drawable));
        // The constant states are compared because getDrawable gives a new Drawable object each
        // time.
        assertSame(login1.getConstantState(), screen.mRootImage.getBackground().getConstantState());
    }

    @Test
    public void animationEffectCrossfadesTheBackgrounds() {
        mURL.animation_effect = true;
        login_no_limit screen = open();
        assertEquals(0f, screen.mRootImagesec.getAlpha(), 0f);
        // These numbers follow the screen's crossfade timing. Changing its delay may need them
        // changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1950));
        for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(screen.mRootImagesec.getAlpha() > 0f);
        assertTrue(screen.mRootImage.getAlpha() < 1f);
    }

    @Test
    public void crossfadeStopsWhenTheScreenIsDestroyed() {
        mURL.animation_effect = true;
        login_no_limit screen = Robolectric.buildActivity(login_no_limit.class).setup().pause().stop().destroy().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1950));
        for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(0f, screen.mRootImagesec.getAlpha(), 0f);
        // A next task time of zero means nothing is left scheduled, so destroy stopped the
        // crossfade loop.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void eyeTogglesThePassword() {
        login_no_limit screen = open();
        screen.mPassshow.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT, screen.editText2.getInputType());
        assertSame(screen.getDrawable(ids.getIDS(ids.drawable_login_eye_on, screen, ids.type_drawable)).getConstantState(),
                screen.mPassshow.getDrawable().getConstantState());
        screen.mPassshow.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, screen.editText2.getInputType());
    }

    @Test
    public void emptyFieldAsksForBoth() {
        login_no_limit screen = open();
        screen.editText1.setText("alice");
        screen.loginbtn.performClick();
        // This text must match the screen's message exactly, spelling included.
        assertEquals("Plese Enter Username and Password", ShadowToast.getTextOfLatestToast());
        // With one field empty no request starts, so the loading view stays hidden.
        assertEquals(View.GONE, screen.mLoading.getVisibility());
    }

    @Test
    public void signInTriesEachServerUntilOneAccepts() throws Exception {
        // The unreachable server comes first, so the sign-in has to move on to the second one.
        Ulits.itemList.add(new ItemModel(UNREACHABLE));
        Ulits.itemList.add(new ItemModel(panelUrl));
        login_no_limit screen = open();
        screen.editText1.setText("alice");
        screen.editText2.setText("secret");
        screen.loginbtn.performClick();
        assertEquals(View.VISIBLE, screen.mLoading.getVisibility());
        // Right after the click, before any server answers, the progress reads 0%.
        assertEquals(mURL.loadingText + "0%", screen.mProgressText.getText().toString());
        assertEquals("Login successfully", waitForToast());
        assertEquals("alice", saved().getString("username", null));
        assertEquals("secret", saved().getString("password", null));
        assertEquals(mURL.next_activity, shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // On success the screen saves both fields, opens next_activity and finishes itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noServerAcceptsAndSavedCredentialsAreRemoved() throws Exception {
        saved().edit().putString("username", "bob").putString("password", "pw").commit();
        // The panel has no page at this path, so the first server fails and the second one is
        // asked.
        Ulits.itemList.add(new ItemModel(panelUrl + "/nopanel"));
        Ulits.itemList.add(new ItemModel(panelUrl)); // bob's account there has expired
        login_no_limit screen = open();
        // No click happens here, because saved credentials start the sign-in as soon as the screen
        // opens.
        assertEquals("Invalid username/password or account has expired.", waitForToast());
        assertFalse(saved().contains("username"));
        assertFalse(saved().contains("password"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void savedCredentialsSignInWhenTheScreenOpens() throws Exception {
        saved().edit().putString("username", "alice").putString("password", "secret").commit();
        Ulits.itemList.add(new ItemModel(panelUrl));
        login_no_limit screen = open();
        // A sign-in from saved credentials shows mAuthLoading, not mLoading.
        assertEquals(View.VISIBLE, screen.mAuthLoading.getVisibility());
        assertEquals("Login successfully", waitForToast());
        assertEquals(mURL.next_activity, shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
