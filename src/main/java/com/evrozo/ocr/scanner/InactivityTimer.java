package com.evrozo.ocr.scanner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Finishes the activity after a period of no scan activity, so the camera does not run on
 * forever. The countdown restarts on every {@link #onActivity()} and pauses while the activity is
 * paused.
 */
final class InactivityTimer {

    /**
     * Five minutes.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    /**
     * Main looper, so finish always runs on the UI thread whichever thread restarts the countdown.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };

    InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    synchronized void onActivity() {
        // Removing first keeps at most one pending finish, so an earlier countdown cannot fire.
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    synchronized void onPause() {
        handler.removeCallbacks(finishTask);
    }

    synchronized void onResume() {
        onActivity();
    }

    void shutdown() {
        // Must be called when the activity ends, or the pending task finishes it later.
        handler.removeCallbacks(finishTask);
    }
}
