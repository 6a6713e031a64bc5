package com.renvavo.loginuix;

// The settings that the embedding app gives the login screen before it starts it.
public class mURL {
    /**
     * The screen puts this before the sign-in percentage, giving "Loading 0%".
     */
    public static String loadingText = "Loading ";
    public static boolean animation_effect = false;
    public static String main_tital_1 = "";
    public static String main_tital_2 = "";
    public static String subtitalText = "";
    public static String versionText = "";
    public static String usernameText = "";
    public static String passwordText = "";
    public static String signtext = "";
    // class name of the app's next screen, opened after a sign-in
    public static String next_activity = "";
    public static boolean TrustManagerEnable = false;
    /**
     * This also names the preferences file that Ulits.isKeyAvailableapp and deleteKey use.
     */
    public static String packagename = "com.renvavo.loginuix";
}
