/*
 * Fills the home list from the titles array it is given, reusing recycled rows. Each row's tile is
 * the drawable whose name is the title lower-cased with whitespace removed, loaded through the
 * shared ImageLoader. The premium flag is set by comparing the row's position with a count read
 * once from resources.
 */
package de.norretro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.darkwallpaper.R;

/**
 * One row a wallpaper: its tile and its title. Each row carries the tags that
 * WallpaperClickListener reads. The first R.integer.free_wallpapers titles are free, the rest
 * premium.
 */
final class WallpaperAdapter extends ArrayAdapter<String> {

    private final HomeScreenActivity activity;
    /**
     * Positions at or above this count are premium. With a value of 2, for example, rows 0 and 1
     * are free and row 2 onward is premium.
     */
    private final int freeWallpapers;

    WallpaperAdapter(HomeScreenActivity activity, String[] titles) {
        super(activity, R.layout.wallpaper_row, titles);
        this.activity = activity;
        this.freeWallpapers = activity.getResources().getInteger(R.integer.free_wallpapers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row keeps its old tags and views. Every tag, the text and the image are
        // rewritten below, so nothing from an earlier position survives.
        if (row == null) {
            row = activity.getLayoutInflater().inflate(R.layout.wallpaper_row, parent, false);
        }
        String title = getItem(position);
        row.setTag(R.id.WP_TITLE, title);
        row.setTag(R.id.PREMIUM_BOOLEAN, position >= freeWallpapers);
        ((TextView) row.findViewById(R.id.row_title)).setText(title);
        // Tiles are named as WallpaperHelper looks them up: lower case, no spaces.
        int tileId = activity.getResources().getIdentifier(
                title.toLowerCase().replaceAll("\\s+", ""), "drawable", activity.getPackageName());
        ImageLoader.getInstance().displayImage("drawable://" + tileId, (ImageView) row.findViewById(R.id.row_image));
        return row;
    }
}
