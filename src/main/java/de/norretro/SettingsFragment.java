/*
 * Shows the preference screen from R.xml.preferences; its values go to the default shared
 * preferences, where WallpaperClickListener reads "save" and WallpaperHelper reads "gradient".
 */
package de.norretro;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import de.darkwallpaper.R;

public final class SettingsFragment extends PreferenceFragment {
    public SettingsFragment() { }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preferences);
    }
}
