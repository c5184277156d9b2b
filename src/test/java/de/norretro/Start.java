/*
 * Launches the activity and waits until every visible row's image has a drawable, so the picture
 * shows real tiles instead of empty ones. It then prints each row's title with its free or premium
 * tag, and draws the decor view into an ARGB bitmap saved as PNG.
 */
package de.norretro;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

import de.darkwallpaper.R;

/**
 * The start: launches HomeScreenActivity as the launcher would, prints the rows the list shows and
 * writes a picture of the window to target/screen.png. Run it with mvn test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // No newProcess runs first, so static state left by earlier tests in the same run stays in
        // place.
        HomeScreenActivity activity = Robolectric.buildActivity(HomeScreenActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview);
        // The ImageLoader decodes the tiles on its own threads and hands them to the main thread.
        App.waitFor(() -> {
            // Only laid-out rows are checked; rows below the screen are not waited for.
            for (int i = 0; i < list.getChildCount(); i++) {
                if (((ImageView) list.getChildAt(i).findViewById(R.id.row_image)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println(row.getTag(R.id.WP_TITLE) + (((Boolean) row.getTag(R.id.PREMIUM_BOOLEAN)) ? "  (premium)" : "  (free)"));
        }
        View window = activity.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this relies on the decor view having
        // been laid out by setup and by the looper idling during the wait.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 is ignored.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window picture: target/screen.png");
    }
}
