/*
 * Repeated keys overwrite; a returns this.
 */
package com.b.a.a;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for an Answers custom event: the attributes it carries. */
public final class x {
    final Map<String, Number> attributes = new HashMap<>();

    public x a(String key, Number value) {
        attributes.put(key, value);
        return this;
    }
}
