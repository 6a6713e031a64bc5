package com.renvavo.loginuix.utilits;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class RTXVideoTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * RTXVideo copies the intro asset to this cache file and plays it from there.
     */
    private final File copy = new File(context.getCacheDir(), "intro.mp4");

    // FileCopyTask copies on AsyncTask's thread and answers on the main looper
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void copiesTheIntroPlaysItAndReportsItsEnd() throws Exception {
        RTXVideo video = new RTXVideo(context);
        ShadowVideoView shadow = shadowOf(video);
        // The video path is only set once the copy has finished on the background thread.
        waitFor(() -> shadow.getVideoPath() != null);
        assertEquals(copy.getAbsolutePath(), shadow.getVideoPath());
        assertArrayEquals(context.getAssets().open("intro.mp4").readAllBytes(), Files.readAllBytes(copy.toPath()));
        // Playback starts from the prepared callback, not from the constructor.
        shadow.getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
        boolean[] ended = {false};
        // RTXVideo's completion listener takes no arguments, unlike MediaPlayer's.
        video.setOnCompletionListener(() -> ended[0] = true);
        shadow.getOnCompletionListener().onCompletion(null);
        assertTrue(ended[0]);
    }

    @Test
    public void aCopyInTheCacheIsNotCopiedAgain() throws Exception {
        // A one-byte file stands for an earlier copy. It is kept as it is, so only the file's
        // existence is checked, not its content.
        Files.write(copy.toPath(), new byte[]{1});
        ShadowVideoView shadow = shadowOf(new RTXVideo(context));
        waitFor(() -> shadow.getVideoPath() != null);
        assertEquals(copy.getAbsolutePath(), shadow.getVideoPath());
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void fileCopyTaskAnswersFalseForAMissingAsset() throws Exception {
        Boolean[] success = {null};
        new FileCopyTask(context, "missing.mp4", ok -> success[0] = ok).execute();
        waitFor(() -> success[0] != null);
        // A missing asset answers false instead of throwing.
        assertFalse(success[0]);
    }
}
