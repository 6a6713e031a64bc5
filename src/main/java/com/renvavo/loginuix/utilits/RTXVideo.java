/*
 * A full-size video view that plays intro.mp4 from the app cache once the file is in place. Each
 * constructor starts a FileCopyTask to put the asset in the cache. Only on success does
 * setDefaultVideo point the view at the cached file, start playback when it is prepared, and pass
 * the end of playback to the listener set through the single-argument setOnCompletionListener
 * overload.
 */
package com.renvavo.loginuix.utilits;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

import java.io.File;

public class RTXVideo extends VideoView {

    private OnCompletionListener completionListener;

    public interface OnCompletionListener {
        void onCompletion();
    }

    public RTXVideo(Context context) {
        super(context);
        copyfile(context);
    }

    public RTXVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        copyfile(context);
    }

    public RTXVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        copyfile(context);
    }

    public RTXVideo(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        copyfile(context);
    }

    /**
     * Runs on the main thread from the copy callback. The MediaPlayer listener registered here
     * goes to the VideoView overload. The class's own listener is read only when playback ends, so
     * it may be set before or after this runs.
     */
    private void setDefaultVideo(final Context context) {
        File cacheDir = context.getCacheDir();
        File videoFile = new File(cacheDir, "intro.mp4");
        setVideoPath(videoFile.getAbsolutePath());
        setMediaController(null);
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                start();
            }
        });

        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        });
    }

    public void copyfile(final Context context) {
        FileCopyTask fileCopyTask = new FileCopyTask(context, "intro.mp4", new FileCopyTask.FileCopyListener() {
            @Override
            public void onFileCopyComplete(boolean success) {
                if (success) {
                    setDefaultVideo(context);
                }
            }
        });
        fileCopyTask.execute();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the sizes offered by the parent as they are, so the view fills its bounds instead
        // of keeping the video's aspect ratio.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }
}
