/*
 * Positive button of the set-only dialog shown when saving is off: it calls the activity's
 * applyWallpaper with SET for the stored title and premium flag, and WallpaperTask then returns to
 * the home screen.
 */
package de.norretro;

import android.content.DialogInterface;

final class SetDefaultClickListener implements DialogInterface.OnClickListener {

    final WallpaperClickListener clickListener;
    final String title;
    final Boolean premium;

    SetDefaultClickListener(WallpaperClickListener clickListener, String title, Boolean premium) {
        this.clickListener = clickListener;
        this.title = title;
        this.premium = premium;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
        clickListener.activity.applyWallpaper(title, WallpaperAction.SET, premium);
    }
}
