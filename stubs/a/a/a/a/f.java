/*
 * Logs each kit's class and package.
 */
package a.a.a.a;

import android.content.Context;
import android.util.Log;

/** Stand-in for Fabric's start-up call (not served here): it logs the kits it is given. */
public final class f {
    public static void a(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.i("FabricStandIn", "kit " + kit.getClass().getName() + " for " + context.getPackageName());
        }
    }
}
