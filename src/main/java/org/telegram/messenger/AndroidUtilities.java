/*
 * Static helpers for pixel sizes, main-thread posting and gallery scanning; all except
 * runOnUIThread need ApplicationLoader.applicationContext to be set.
 */
package org.telegram.messenger;

import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;

public class AndroidUtilities {
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static int dp(float value) {
        // A value of 0 returns early, without touching the context.
        if (value == 0) {
            return 0;
        }
        // Rounds up, so at density 2.625 dp(8) is ceil(21.0) = 21 and dp(1) is ceil(2.625) = 3.
        return (int) Math.ceil(ApplicationLoader.applicationContext.getResources().getDisplayMetrics().density * value);
    }

    public static void runOnUIThread(Runnable runnable) {
        // The runnable is always queued, even when the caller is already on the main thread.
        uiHandler.post(runnable);
    }

    public static void addMediaToGallery(String path) {
        MediaScannerConnection.scanFile(ApplicationLoader.applicationContext, new String[]{path}, null, null);
    }
}
