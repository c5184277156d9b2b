/*
 * Application class whose onCreate creates the static analytics object; getTracker builds the
 * tracker from it on first use and is synchronized so that concurrent first calls share one
 * tracker.
 */
package de.norretro;

import android.app.Application;

public class WallpaperApp extends Application {

    private static com.google.android.gms.analytics.c analytics;
    private com.google.android.gms.analytics.m tracker;

    public final synchronized com.google.android.gms.analytics.m getTracker() {
        if (tracker == null) {
            tracker = analytics.f();
        }
        tracker.b();
        return tracker;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        analytics = com.google.android.gms.analytics.c.a(this);
    }
}
