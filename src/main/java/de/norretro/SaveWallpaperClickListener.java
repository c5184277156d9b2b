/*
 * Button handler for the save option: it passes its stored title and premium flag to the list
 * activity's applyWallpaper with SAVE, which does the work off the UI thread.
 */
package de.norretro;

import android.content.DialogInterface;

final class SaveWallpaperClickListener implements DialogInterface.OnClickListener {

    final WallpaperClickListener clickListener;
    final String title;
    final Boolean premium;

    SaveWallpaperClickListener(WallpaperClickListener clickListener, String title, Boolean premium) {
        this.clickListener = clickListener;
        this.title = title;
        this.premium = premium;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
        clickListener.activity.applyWallpaper(title, WallpaperAction.SAVE, premium);
    }
}
