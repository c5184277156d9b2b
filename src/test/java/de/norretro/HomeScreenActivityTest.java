/*
 * Checks that one launch gives a row for every title, each tagged with its own title. The premium
 * flag must be set from the free_wallpapers index onward, and the open counter must read 2.
 */
package de.norretro;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.darkwallpaper.R;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenActivityTest {

    @Before
    public void newProcess() throws Exception {
        App.newProcess();
    }

    @Test
    public void startListsEveryWallpaperWithItsPremiumTagAndCountsTheLaunch() {
        HomeScreenActivity activity = App.launch();

        String[] titles = activity.getResources().getStringArray(R.array.wallpaper_titles);
        ListView list = activity.findViewById(R.id.listview);
        // Holds only while every row fits on the screen, since getChildCount counts just the
        // laid-out rows.
        assertEquals(titles.length, list.getChildCount());
        int free = activity.getResources().getInteger(R.integer.free_wallpapers);
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], App.row(activity, i).getTag(R.id.WP_TITLE));
            assertEquals(i >= free, App.row(activity, i).getTag(R.id.PREMIUM_BOOLEAN));
        }
        assertEquals(2, AppUtils.getInstance(activity).getOpenCount());
    }
}
