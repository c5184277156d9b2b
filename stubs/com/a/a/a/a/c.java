/*
 * Keeps bought ids in a set: markBoughtByTest adds one and calls the handler, c(String) removes, b
 * checks.
 */
package com.a.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the billing processor (no store is reachable here). It answers unpaid: a purchase
 * is logged and buys nothing. Only a test's own call to {@link #markBoughtByTest} marks a product
 * bought, and then the handler is told as a finished purchase would tell it.
 */
public final class c {
    static final String TAG = "BillingStandIn";
    private final f handler;
    private final Set<String> bought = new HashSet<>();

    public c(Context context, String licenceKey, f handler) {
        this.handler = handler;
    }

    /** No purchase flow is ever started, so no activity result belongs to the billing processor. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public boolean b(String productId) {
        return bought.contains(productId);
    }

    public void a(Activity activity, String productId) {
        Log.i(TAG, "purchase of " + productId + " requested; nothing bought");
    }

    public void c(String productId) {
        bought.remove(productId);
        Log.i(TAG, "consumed " + productId);
    }

    public void c() {
        Log.i(TAG, "released");
    }

    public void markBoughtByTest(String productId) {
        bought.add(productId);
        handler.a();
    }
}
