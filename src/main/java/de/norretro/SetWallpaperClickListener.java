/*
 * Set button of the dialog that offers both save and set: it applies the stored title and premium
 * flag with SET through the activity's applyWallpaper, the same call SetDefaultClickListener
 * makes.
 */
package de.norretro;

import android.content.DialogInterface;

final class SetWallpaperClickListener implements DialogInterface.OnClickListener {

    final WallpaperClickListener clickListener;
    final String title;
    final Boolean premium;

    SetWallpaperClickListener(WallpaperClickListener clickListener, String title, Boolean premium) {
        this.clickListener = clickListener;
        this.title = title;
        this.premium = premium;
    }

    public final void onClick(DialogInterface dialog, int whichButton) {
        clickListener.activity.applyWallpaper(title, WallpaperAction.SET, premium);
    }
}
