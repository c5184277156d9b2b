/*
 * Makes WallpaperManager's desired minimum width and height the system display metrics, so bitmaps
 * sized from them are not 0x0. Both getters read Resources.getSystem(), not an activity's
 * resources.
 */
package de.norretro;

import android.app.WallpaperManager;
import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

/**
 * Host gap: Robolectric reports a desired wallpaper size of 0x0, where a device reports its
 * launcher's size. This shadow gives the display's size, as a device does.
 */
@Implements(WallpaperManager.class)
public class DisplaySizeWallpaperShadow extends ShadowWallpaperManager {

    @Implementation
    protected int getDesiredMinimumWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    @Implementation
    protected int getDesiredMinimumHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
