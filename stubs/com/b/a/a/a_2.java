/*
 * One shared instance; logs attributes.
 */
package com.b.a.a;

import android.util.Log;

/** Stand-in for Answers (not served here): it logs the custom events it is given. */
public final class a_2 {
    private static final a_2 instance = new a_2();

    public static a_2 c() {
        return instance;
    }

    public void a(x event) {
        Log.i("AnswersStandIn", "event " + event.attributes);
    }
}
