/*
 * Copies a named asset into the app's cache directory on a background thread, then reports the
 * result on the main thread. doInBackground does the work and returns a success flag, which the
 * framework hands to onPostExecute to pass on to the listener. A file already in the cache counts
 * as success and is not overwritten.
 */
package com.renvavo.loginuix.utilits;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopyTask extends AsyncTask<Void, Void, Boolean> {

    private static final String TAG = "FileCopyTask";
    private Context context;
    private String fileName;
    private FileCopyListener listener;

    public interface FileCopyListener {
        void onFileCopyComplete(boolean success);
    }

    public FileCopyTask(Context context, String fileName, FileCopyListener listener) {
        this.context = context;
        this.fileName = fileName;
        this.listener = listener;
    }

    /**
     * Reads in 4096-byte chunks until read returns -1 and writes only the bytes actually read. It
     * then closes both streams, so the caller must not reuse them.
     */
    private void copyFile(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[4096];
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, bytesRead);
        }
        inputStream.close();
        outputStream.flush();
        outputStream.close();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        File cacheDir = context.getCacheDir();
        File outputFile = new File(cacheDir, fileName);

        // Only existence is checked, so a file cached by an earlier run is reused as it is.
        if (outputFile.exists()) {
            Log.d(TAG, "File already exists, no need to copy");
            return true;
        } else {
            try {
                InputStream inputStream = context.getAssets().open(fileName);
                OutputStream outputStream = new FileOutputStream(outputFile);
                copyFile(inputStream, outputStream);
                return true;
            } catch (IOException e) {
                Log.e(TAG, "Error copying file: " + e.getMessage());
                return false;
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (listener != null) {
            listener.onFileCopyComplete(success);
        }
    }
}
