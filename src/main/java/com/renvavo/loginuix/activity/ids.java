package com.renvavo.loginuix.activity;

import android.content.Context;

// Resources are looked up by name in the app's package, so the embedding app can replace them.
public class ids {
    /**
     * These are the resource type names getIdentifier expects, the same words as in R.layout, R.id
     * and R.drawable.
     */
    public static final String type_layout = "layout";
    public static final String type_ids = "id";
    public static final String type_drawable = "drawable";

    /**
     * Each name must match a resource name in the app exactly. A misspelt one only shows at run
     * time, as a lookup of 0.
     */
    public static final String layout_login = "login_no_limit";

    public static final String id_baselayout = "baselayout";
    public static final String id_main_root_image = "main_root_image";
    public static final String id_main_root_imagesec = "main_root_imagesec";
    public static final String id_main_tital_one = "main_tital_one";
    public static final String id_main_tital_tow = "main_tital_tow";
    public static final String id_login_subtext = "login_subtext";
    public static final String id_login_ed_username = "login_ed_username";
    public static final String id_login_ed_password = "login_ed_password";
    public static final String id_login_passshow = "login_passshow";
    public static final String id_login_btn_login = "login_btn_login";
    public static final String id_login_version = "login_version";
    public static final String id_login_loading = "login_loading";
    public static final String id_login_progress_hz = "login_progress_hz";
    public static final String id_progress_text = "progress_text";
    public static final String id_login_authloading = "login_authloading";

    /**
     * The screen shows login_1 as its first background.
     */
    public static final String drawable_login_1 = "login_1";
    public static final String drawable_login_2 = "login_2";
    public static final String drawable_login_3 = "login_3";
    public static final String drawable_login_4 = "login_4";
    public static final String drawable_login_5 = "login_5";
    public static final String drawable_login_6 = "login_6";
    public static final String drawable_login_7 = "login_7";
    public static final String drawable_login_8 = "login_8";
    public static final String drawable_login_9 = "login_9";
    public static final String drawable_login_eye_on = "login_eye_on";
    public static final String drawable_login_eye_off = "login_eye_off";

    /**
     * getIdentifier returns 0, not an exception, when the app's package has no resource of that
     * name and type. Callers must be ready for 0.
     */
    public static int getIDS(String name, Context context, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
