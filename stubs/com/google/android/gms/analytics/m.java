/*
 * Every method only writes to the log.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

/** Stand-in for the Google Analytics tracker: it logs the screen names and hits it is given. */
public final class m {
    static final String TAG = "GoogleAnalyticsStandIn";

    public void a(String screenName) {
        Log.i(TAG, "screen " + screenName);
    }

    public void a(Map<String, String> hit) {
        Log.i(TAG, "send " + hit);
    }

    public void b() {
        Log.v(TAG, "tracker used");
    }
}
