/*
 * Resets the process-wide state and gives tests the steps a user takes. newProcess must run before
 * launch in each test; without it, the AppUtils and WallpaperHelper singletons and the ImageLoader
 * carry over from the previous test. row, tapRow and waitFor then act on the launched list or wait
 * for background results.
 */
package de.norretro;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import de.darkwallpaper.R;

/** Test helper: starts the app as the launcher does and drives its list. */
final class App {

    /** Robolectric keeps static fields from test to test; a fresh process has none. */
    static void newProcess() throws Exception {
        for (Class<?> singleton : new Class<?>[] {AppUtils.class, WallpaperHelper.class}) {
            // Each class must declare a static field named exactly instance; renaming it makes
            // getDeclaredField throw NoSuchFieldException.
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    static HomeScreenActivity launch() {
        HomeScreenActivity activity = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        // Work posted during start-up runs here, so the caller sees its result without idling the
        // looper itself.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static View row(HomeScreenActivity activity, int position) {
        ListView list = activity.findViewById(R.id.listview);
        // getChildAt counts only the views laid out, so a position matches a list index only while
        // the list has not scrolled and the row is on screen.
        return list.getChildAt(position);
    }

    static void tapRow(HomeScreenActivity activity, int position) {
        ListView list = activity.findViewById(R.id.listview);
        list.performItemClick(row(activity, position), position, position);
    }

    /** Runs the main thread until the background work shows its result. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives at most 200 rounds of 50 ms, about 10 seconds, before the final assertion fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
