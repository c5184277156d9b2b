/*
 * Only markBoughtByTest calls a() here.
 */
package com.a.a.a.a;

/** Stand-in for the billing library's handler: told when a purchase has finished. */
public interface f {
    void a();
}
