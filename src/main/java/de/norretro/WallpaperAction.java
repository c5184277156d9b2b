package de.norretro;

/** Defines an action for setting or saving wallpaper */
public enum WallpaperAction {
    /**
     * SAVE writes a JPEG to external storage. SET applies the bitmap as wallpaper.
     */
    SAVE,
    SET
}
