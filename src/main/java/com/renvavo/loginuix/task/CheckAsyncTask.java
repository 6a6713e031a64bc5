package com.renvavo.loginuix.task;

import android.os.AsyncTask;
import android.util.Log;

import com.renvavo.loginuix.rust.NetworkFallback;
import com.renvavo.loginuix.utilits.infomation;

import org.json.JSONObject;

// Asks a panel's player_api whether the account may sign in.
public class CheckAsyncTask extends AsyncTask<Void, Void, Boolean> {

    private String url;
    private OnTaskCompleted listener;

    public interface OnTaskCompleted {
        void onTaskCompleted(Boolean result);
    }

    public CheckAsyncTask(String url, OnTaskCompleted listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // A failed Java fetch answers "ERROR: ..." text, not JSON. The parse below then throws,
        // and the task answers false.
        String body = NetworkFallback.isLowEndDevice() ? NetworkFallback.fetchDataFromJava(url) : infomation.main(url);
        try {
            JSONObject userInfo = new JSONObject(body).getJSONObject("user_info");
            // An account passes only with auth 1 and a status of exactly "Active". A missing auth
            // reads as 0, and an expired account with auth 1 still fails.
            return userInfo.optInt("auth") == 1 && "Active".equals(userInfo.optString("status"));
        } catch (Exception e) {
            Log.d("CheckAsyncTask", "not signed in: " + body);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // This runs on the main thread. A null listener throws here.
        listener.onTaskCompleted(result);
    }
}
