/*
 * Lazily creates one instance; f() makes a new tracker.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Google Analytics entry point (the real library is not served here). It only
 * hands out a tracker that logs what it is given.
 */
public final class c {
    private static c instance;

    public static synchronized c a(Context context) {
        if (instance == null) {
            instance = new c();
            Log.i(m.TAG, "analytics started for " + context.getPackageName());
        }
        return instance;
    }

    public m f() {
        return new m();
    }
}
