/*
 * Shows SettingsFragment as the screen's entire content, placed through the platform fragment
 * manager.
 */
package de.norretro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Opened from the preferences menu item; shows the "save" and "gradient" switches.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replace rather than add leaves one fragment even when a recreated activity has already
        // restored the old one.
        getFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SettingsFragment())
                .commit();
    }
}
