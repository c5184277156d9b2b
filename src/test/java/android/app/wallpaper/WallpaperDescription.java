package android.app.wallpaper;

/**
 * Host gap: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, which SDK 35 lacks,
 * so WallpaperManager cannot load without it. Nothing uses it.
 */
public final class WallpaperDescription {
}
