/*
 * Handles a tap on a wallpaper row by reading the title and premium flag stored as tags on the row
 * view. A premium row goes to billingHelper.a with "unlock_all" whenever
 * billingHelper.b("unlock_all") is false. Otherwise a dialog asks how to apply the wallpaper: with
 * the "save" preference on it offers save, set and no, with it off only yes and no for setting.
 * Each choice hands the title and flag to a listener that calls the activity's applyWallpaper.
 */
package de.norretro;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import de.darkwallpaper.R;

final class WallpaperClickListener implements AdapterView.OnItemClickListener {
    final HomeScreenActivity activity;

    WallpaperClickListener(HomeScreenActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Get the tag object containing the wallpaper information
        final String title = (String) view.getTag(R.id.WP_TITLE);
        // Every row view must carry this tag: premium is unboxed in the test below, so a missing
        // tag throws NullPointerException.
        final Boolean premium = (Boolean) view.getTag(R.id.PREMIUM_BOOLEAN);
        Log.d("WALLPAPERS", "Title = " + title + " premium = " + premium);

        // Test if premium wallpaper has to be bought via the "unlock_all" item
        if ( premium && !activity.billingHelper.b("unlock_all"))
        {
            activity.billingHelper.a(activity, "unlock_all");
        }
        else
        {
            // Read user preferences
            Boolean isSaveAvailable = PreferenceManager.getDefaultSharedPreferences(
                    activity.getApplicationContext()).getBoolean("save", false);
            AlertDialog.Builder selection = new AlertDialog.Builder(activity);
            selection.setTitle(R.string.wallpaper_selected_title)
                    .setNegativeButton(android.R.string.no, null);
            // "save" defaults to false, so the save option appears only after the user turns it on
            // in settings.
            if(isSaveAvailable) {
                selection.setMessage(R.string.wallpaper_save_message)
                        .setNeutralButton(R.string.wallpaper_save_action, new SaveWallpaperClickListener(this, title, premium))
                        .setPositiveButton(R.string.wallpaper_set_action, new SetWallpaperClickListener(this, title, premium));
            } else {
                selection.setMessage(R.string.wallpaper_set_message)
                        .setPositiveButton(android.R.string.yes, new SetDefaultClickListener(this, title, premium));
            }
            selection.show();
        }
    }
}
