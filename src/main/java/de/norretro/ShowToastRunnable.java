/*
 * Shows a long toast with the given text over the task's activity; WallpaperTask posts it through
 * runOnUiThread because WallpaperTask runs on a worker thread.
 */
package de.norretro;

import android.widget.Toast;

final class ShowToastRunnable implements Runnable {
    final WallpaperTask task;
    final String message;

    ShowToastRunnable(WallpaperTask task, String message) {
        this.task = task;
        this.message = message;
    }

    public final void run() {
        Toast.makeText(task.activity, message, Toast.LENGTH_LONG).show();
    }
}
