package com.renvavo.loginuix.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvavo.loginuix.activity.ids;
import com.renvavo.loginuix.mURL;
import com.renvavo.loginuix.task.CheckAsyncTask;
import com.renvavo.loginuix.utilits.Ulits;

/**
 * Activity that tries one set of credentials against each entry of Ulits.itemList in list order,
 * stopping at the first entry whose check reports success.
 */
public class login_no_limit extends Activity implements CheckAsyncTask.OnTaskCompleted{
    public RelativeLayout baselayout,mLoading,mAuthLoading ;
    public EditText editText1,editText2;
    public   Button loginbtn;

    public ImageView mPassshow, mRootImage,mRootImagesec;
    public TextView mSubtext,mVersion,mMain_titial_one,mMain_titial_tow,mProgressText;

    public int itamcout=0;

    public ProgressBar mProgressbarHZ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ids.getIDS(ids.layout_login, login_no_limit.this, ids.type_layout));
        Log.d("MYTAG**", "App Run Old API");
        installID();
        run();
        // Both keys exist only after an earlier successful login saved them, so the attempt starts
        // without a button press. The 500 ms post runs Taskrun on the main thread after onCreate
        // has returned.
        if(isKeyAvailable("username") && isKeyAvailable("password")){
            mAuthLoading.setVisibility(View.VISIBLE);

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> Taskrun(), 500);
        }

    }

    /**
     * Tries the entry at index itamcout. Each failed result increments itamcout and calls back
     * here, so only one request is in flight at a time. Once the index passes the last entry, the
     * login counts as invalid: the counter resets and any saved credentials are removed.
     */
    public void Taskrun(){
        mLoading.setVisibility(View.VISIBLE);
        mProgressbarHZ.setProgress(itamcout);
        // Shows progress before this attempt. For example, with itamcout 2 and 8 entries, 100*2/8
        // gives 25%. Multiplying first keeps integer division from rounding every step to 0.
        int progress = (100*itamcout/Ulits.itemList.size());
        mProgressText.setText(mURL.loadingText+progress+"%");
        if(itamcout<Ulits.itemList.size() ){
            String Username,Password;
             // Saved credentials win over the text fields, so while they exist, anything typed
             // into the fields is ignored.
             if(isKeyAvailable("username") && isKeyAvailable("password")){
                  Username = getData("username") ;
                  Password = getData("password");
            }else{
                  Username = editText1.getText().toString();
                  Password = editText2.getText().toString();
            }
            // Uri.encode escapes characters such as & and =, so a username or password containing
            // them cannot split or add query parameters.
            String url = Ulits.itemList.get(itamcout).getUrl() + "/player_api.php?username=" + Uri.encode(Username) + "&password=" + Uri.encode(Password);
            Log.d("status", Ulits.itemList.get(itamcout).getUrl());
            new CheckAsyncTask(url,login_no_limit.this ).execute();
        }else{
            Toast.makeText(login_no_limit.this, "Invalid username/password or account has expired.", Toast.LENGTH_SHORT).show();
            mLoading.setVisibility(View.GONE);
            // Resetting the index makes the next attempt start again from the first entry.
            itamcout=0;
            // With the keys gone, the next launch will not start an automatic attempt.
            delete_saveuserdata();
        }
    }


    public void delete_saveuserdata() {
        try {
            deleteKey("username");
            deleteKey("password");
        } catch (Exception e) {
            Log.d("userdata", "no userdata");
        }
    }
    public void installID() {
        editText1 = findViewById(ids.getIDS(ids.id_login_ed_username,login_no_limit.this, ids.type_ids));
        editText2 = findViewById(ids.getIDS(ids.id_login_ed_password,login_no_limit.this, ids.type_ids));
        loginbtn = findViewById(ids.getIDS(ids.id_login_btn_login,login_no_limit.this, ids.type_ids));
        mLoading = findViewById(ids.getIDS(ids.id_login_loading, login_no_limit.this, ids.type_ids));
        mPassshow = findViewById(ids.getIDS(ids.id_login_passshow, login_no_limit.this, ids.type_ids));
        mSubtext = findViewById(ids.getIDS(ids.id_login_subtext, login_no_limit.this, ids.type_ids));
        mVersion = findViewById(ids.getIDS(ids.id_login_version, login_no_limit.this, ids.type_ids));
        baselayout = findViewById(ids.getIDS(ids.id_baselayout,login_no_limit.this, ids.type_ids));
        mRootImage = findViewById(ids.getIDS(ids.id_main_root_image,login_no_limit.this, ids.type_ids));
        mRootImagesec = findViewById(ids.getIDS(ids.id_main_root_imagesec, login_no_limit.this, ids.type_ids));
        mMain_titial_one = findViewById(ids.getIDS(ids.id_main_tital_one, login_no_limit.this, ids.type_ids));
        mMain_titial_tow = findViewById(ids.getIDS(ids.id_main_tital_tow, login_no_limit.this, ids.type_ids));
        mAuthLoading = findViewById(ids.getIDS(ids.id_login_authloading, login_no_limit.this, ids.type_ids));
        mProgressbarHZ = findViewById(ids.getIDS(ids.id_login_progress_hz, login_no_limit.this, ids.type_ids)); // Initialize your ProgressBar
        mProgressText = findViewById(ids.getIDS(ids.id_progress_text,login_no_limit.this, ids.type_ids));
        if (mURL.animation_effect){
            int[] drawableArray = new int[]{
                    ids.getIDS(ids.drawable_login_8, login_no_limit.this, ids.type_drawable),
                    ids.getIDS(ids.drawable_login_2, login_no_limit.this, ids.type_drawable),
                    ids.getIDS(ids.drawable_login_3, login_no_limit.this, ids.type_drawable),
                    ids.getIDS(ids.drawable_login_4, login_no_limit.this, ids.type_drawable),
                    ids.getIDS(ids.drawable_login_5, login_no_limit.this, ids.type_drawable),
                    ids.getIDS(ids.drawable_login_6, login_no_limit.this, ids.type_drawable),
                    ids.getIDS(ids.drawable_login_7, login_no_limit.this, ids.type_drawable),
                    ids.getIDS(ids.drawable_login_1, login_no_limit.this, ids.type_drawable),
                    ids.getIDS(ids.drawable_login_9, login_no_limit.this, ids.type_drawable)
            };

            Ulits.RandomImage(mRootImage, mRootImagesec, login_no_limit.this, drawableArray);
        }
        else{
            mRootImage.setBackgroundResource(ids.getIDS(ids.drawable_login_1, login_no_limit.this, ids.type_drawable));
        }

    }

    public void run() {
        //=========   Tital Name============
        if (!mURL.main_tital_1.isEmpty())
            mMain_titial_one.setText(mURL.main_tital_1);
        else
            mMain_titial_one.setText("");

        if (!mURL.main_tital_2.isEmpty())
            mMain_titial_tow.setText(mURL.main_tital_2);
        else
            mMain_titial_tow.setText("");

        if(!mURL.subtitalText.isEmpty())
            mSubtext.setText(mURL.subtitalText);
        else
            mSubtext.setText("");

        if(!mURL.versionText.isEmpty())
            mVersion.setText(mURL.versionText+" | V1 API");
        else
            mVersion.setText("");
        //  Set Edittext Hint
        if(!mURL.usernameText.isEmpty())
            editText1.setHint( mURL.usernameText);
        else
            editText1.setHint( "username");
        if(!mURL.passwordText.isEmpty())
            editText2.setHint(mURL.passwordText);
        else
            editText2.setHint( "password");
        // set Btn name
        if (!mURL.signtext.isEmpty())
            loginbtn.setText(mURL.signtext);
        else
            loginbtn.setText("Sign in");

        // show/hide password button eye
        mPassshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Bitwise test for the password variation flag: set means the text is currently
                // masked, so this click reveals it.
                if ((editText2.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                    editText2.setInputType(InputType.TYPE_CLASS_TEXT);
                    mPassshow.setImageResource(ids.getIDS(ids.drawable_login_eye_on, login_no_limit.this, ids.type_drawable));
                } else {
                    editText2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mPassshow.setImageResource(ids.getIDS(ids.drawable_login_eye_off, login_no_limit.this, ids.type_drawable));
                }
            }
        });

        // Login btn
        loginbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            if(editText1.getText().length()>0 && editText2.getText().length()>0){
                //====================   Loading check ===================
                mProgressbarHZ.setMax(Ulits.itemList.size());
                mProgressbarHZ.setProgress(0);
                Taskrun();

            }else {
            //===================== Empty EditText =====================
            Toast.makeText(login_no_limit.this, "Plese Enter Username and Password", Toast.LENGTH_SHORT).show();
            }
            }
            });
    }

    private String getData(String key) {
        SharedPreferences preferences = getSharedPreferences("RTXRebrand", Context.MODE_PRIVATE);
        // Returns "Default Name" when the key is absent; the username and password are read only
        // after isKeyAvailable confirms both keys exist.
        return preferences.getString(key, "Default Name"); // Default value if key not found
    }
    private void saveData(String key, String value) {
        SharedPreferences preferences = getSharedPreferences("RTXRebrand", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    private void deleteKey(String key) {
        SharedPreferences preferences = getSharedPreferences("RTXRebrand", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(key);
        editor.apply();
    }
    private boolean isKeyAvailable(String key) {
        SharedPreferences preferences = getSharedPreferences("RTXRebrand", Context.MODE_PRIVATE);
        return preferences.contains(key);
    }

    @Override
    public void onTaskCompleted(Boolean result) {
        // On success the index resets so a later login starts from the first entry. A false result
        // moves on to the next entry.
        if(result){

          mLoading.setVisibility(View.GONE);
          Toast.makeText(login_no_limit.this, "Login successfully", Toast.LENGTH_SHORT).show();
          itamcout=0;

            String Value = getData("pkey") ;

            if (!Value.equals("null") && !Value.isEmpty()) {
                Ulits.openActivity(this, mURL.next_activity);
            } else {

                Ulits.openActivity(this, mURL.next_activity);
            }
            // Runs after openActivity has been called; only the current text field contents are
            // stored.
            saveuserdata();

        }else{
            itamcout++;
            Taskrun();
        }
    }



    public void saveuserdata(){
        String editText1Str = editText1.getText().toString();
        String editText2Str = editText2.getText().toString();
        // Skips only when both fields are empty, which is the case for an automatic login from
        // saved data, so the stored pair stays unchanged. If exactly one field is empty, the empty
        // value is still saved.
        if(editText1Str.isEmpty() && editText2Str.isEmpty())
        {}
        else
        {
            saveData("username",editText1Str);
            saveData("password",editText2Str);
        }
    }

}
