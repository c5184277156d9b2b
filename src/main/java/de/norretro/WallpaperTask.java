/*
 * Runs one save or set on a worker thread: it picks the success message for the action, calls
 * WallpaperHelper.saveOrSetWallpaper and posts the toast to the UI thread. It then dismisses the
 * activity's progress dialog if it is still there and, after a set, starts the home screen.
 */
package de.norretro;

import android.app.ProgressDialog;
import android.content.Intent;

import de.darkwallpaper.R;

final class WallpaperTask implements Runnable {

    final HomeScreenActivity activity;
    final WallpaperAction action;
    final String title;
    final boolean premium;

    WallpaperTask(HomeScreenActivity activity, WallpaperAction action, String title, boolean premium) {
        this.activity = activity;
        this.action = action;
        this.title = title;
        this.premium = premium;
    }

    public final void run() {
        // Passing the activity also makes it the helper's stored context.
        final WallpaperHelper helper = WallpaperHelper.getInstance(activity);
        String msg;
        if (action == WallpaperAction.SAVE) {
            msg = activity.getString(R.string.wallpaper_saved_success);
        } else {
            msg = activity.getString(R.string.wallpaper_set_success);
        }
        helper.saveOrSetWallpaper(title, action, premium);
        // A toast needs a thread with a Looper, so it is posted to the UI thread instead of being
        // shown from this thread.
        activity.runOnUiThread(new ShowToastRunnable(this, msg));

        // Read once, because onStop may set progressDialog to null between the check and dismiss.
        final ProgressDialog dialog = activity.progressDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        // Return to the home screen after setting the wallpaper
        if (action == WallpaperAction.SET) {
            // The home category with FLAG_ACTIVITY_NEW_TASK brings the launcher to the front once
            // the wallpaper is set.
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(startMain);
        }
    }
}
