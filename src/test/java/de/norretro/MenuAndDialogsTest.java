/*
 * Drives the toolbar menu, the about dialog and the launch nag, and checks the intents each item
 * starts. Started intents queue on the shadow application, so each getNextStartedActivity takes
 * the oldest one not yet read; reading in another order compares the wrong intent. newProcess
 * before each test resets the singletons, which the nag test needs so its three launches count
 * from a fresh state.
 */
package de.norretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import de.darkwallpaper.R;

@RunWith(RobolectricTestRunner.class)
public class MenuAndDialogsTest {

    /**
     * The store search link that the More apps menu item, the about dialog's button and the nag's
     * first item must all open.
     */
    private static final String MORE_APPS = "market://search?q=pub:\"Sample+Developer\"";
    /**
     * Made once per test instance; it records the intents that the test's activities start.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @Before
    public void newProcess() throws Exception {
        App.newProcess();
    }

    @Test
    public void menuSharesTheStoreLinkAndOpensPreferencesAndMoreApps() {
        HomeScreenActivity activity = App.launch();
        // The action bar is a support Toolbar with the appcompat id, so its menu holds the
        // inflated items.
        Toolbar bar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        assertTrue(MenuItemCompat.getActionProvider(bar.getMenu().findItem(R.id.menu_item_share)) instanceof ShareActionProvider);
        Intent share = AppUtils.getInstance(activity).getShareIntent();
        assertEquals("https://play.google.com/store/apps/details?id=de.darkwallpaper", share.getStringExtra(Intent.EXTRA_TEXT));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_preferences));
        // The intent the preferences item started is replayed into a real SettingsActivity, so its
        // fragment can be looked up and changed.
        Intent settings = app.getNextStartedActivity();
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, settings).setup().get();
        SettingsFragment fragment = (SettingsFragment) screen.getFragmentManager().findFragmentById(android.R.id.content);
        ((SwitchPreference) fragment.findPreference("gradient")).setChecked(true);
        assertNotNull(fragment.findPreference("save"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("gradient", false));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_more_apps));
        assertEquals(MORE_APPS, app.getNextStartedActivity().getDataString());
    }

    @Test
    public void aboutDialogShowsTheBuildAndSendsMailOrOpensMoreApps() {
        HomeScreenActivity activity = App.launch();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_about));
        AboutDialog about = (AboutDialog) ShadowDialog.getLatestDialog();
        assertEquals("Build: 29002", ((TextView) about.findViewById(R.id.build_text)).getText().toString());

        about.findViewById(R.id.sendMail_button).performClick();
        // The mail button starts a wrapping intent; the mail itself travels as its EXTRA_INTENT
        // extra.
        Intent mail = app.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("Feedback for Dark Wallpapers", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        about.findViewById(R.id.moreApps_button).performClick();
        assertEquals(MORE_APPS, app.getNextStartedActivity().getDataString());
    }

    /**
     * Finds the nag by its fragment tag, dialog, and gives null when that launch showed no nag.
     */
    private static AlertDialog nag(HomeScreenActivity activity) {
        DialogFragment fragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
        return fragment == null ? null : (AlertDialog) fragment.getDialog();
    }

    @Test
    public void nagShowsOnTheThirdLaunchAndItsItemsOpenTheStore() {
        // All three launches count in one process, since newProcess runs only before the test; the
        // first two show no nag.
        assertNull(nag(App.launch()));
        assertNull(nag(App.launch()));
        HomeScreenActivity third = App.launch();
        AlertDialog nag = nag(third);
        String[] titles = third.getResources().getStringArray(R.array.nag_titles);
        assertTrue(Arrays.asList(titles).contains(shadowOf(nag).getTitle().toString()));

        shadowOf(nag).clickOnItem(0);
        assertEquals(MORE_APPS, app.getNextStartedActivity().getDataString());
        shadowOf(nag(third)).clickOnItem(1);
        assertEquals("market://details?id=de.darkwallpaper", app.getNextStartedActivity().getDataString());
    }
}
