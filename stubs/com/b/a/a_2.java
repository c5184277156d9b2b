/*
 * Logs each key-value pair.
 */
package com.b.a;

import android.util.Log;

/** Stand-in for the Crashlytics kit (not served here): it logs the keys it is given. */
public final class a_2 {
    public static void a(String key, String value) {
        Log.i("CrashlyticsStandIn", key + " = " + value);
    }
}
