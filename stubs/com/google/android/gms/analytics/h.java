/*
 * Setters fill one map, which a() tags and returns.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Google Analytics event builder: category, action and label as a hit. */
public final class h {
    private final Map<String, String> hit = new HashMap<>();

    public h a(String category) {
        hit.put("category", category);
        return this;
    }

    public h b(String action) {
        hit.put("action", action);
        return this;
    }

    public h c(String label) {
        hit.put("label", label);
        return this;
    }

    public Map<String, String> a() {
        hit.put("type", "event");
        return hit;
    }
}
