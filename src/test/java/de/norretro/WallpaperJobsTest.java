/*
 * Runs the set and save jobs from the first row's dialog end to end. tapCarbonAndPress launches
 * the activity, taps row 0, presses a dialog button and waits for the toast that ends the
 * background work. The tests then check the wallpaper manager's shadow, the JPEG saved in external
 * storage, the media store inserts and the permission requests. The save and gradient preferences
 * choose which path the jobs take.
 */
package de.norretro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import de.darkwallpaper.R;

@RunWith(RobolectricTestRunner.class)
public class WallpaperJobsTest {

    /**
     * Its desired minimum width and height are the sizes that the set and saved bitmaps are
     * compared against.
     */
    private WallpaperManager wallpaperManager;

    @Before
    public void newProcess() throws Exception {
        App.newProcess();
        wallpaperManager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
    }

    private static void setPreference(String key, boolean value) {
        // commit rather than apply writes synchronously, so the activity launched next already
        // reads the value.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean(key, value).commit();
    }

    private static void pressInDialog(int button) {
        // This must be the dialog that the row tap just opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
    }

    /** Taps the first (free) row, presses the button and waits for the toast that ends the task. */
    private static HomeScreenActivity tapCarbonAndPress(int button) throws InterruptedException {
        HomeScreenActivity activity = App.launch();
        App.tapRow(activity, 0);
        pressInDialog(button);
        App.waitFor(() -> ShadowToast.getLatestToast() != null);
        return activity;
    }

    private static File savedCarbon() {
        // The saved file goes to DarkWallpapers under external storage, named after the title with
        // .jpg added.
        return new File(Environment.getExternalStorageDirectory(), "DarkWallpapers/Carbon.jpg");
    }

    private static Bitmap decodeSaved() throws Exception {
        // BitmapFactory gives null when the bytes do not decode as an image.
        byte[] jpeg = Files.readAllBytes(savedCarbon().toPath());
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    @Test
    public void setPutsTheTiledBitmapOnHomeAndLockAndGoesHome() throws Exception {
        HomeScreenActivity activity = tapCarbonAndPress(AlertDialog.BUTTON_POSITIVE);

        // With the save preference left unset, the dialog's neutral save button is gone.
        assertEquals(View.GONE, ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
        // Both the home screen and the lock screen get a bitmap of exactly the desired size, not
        // the tile's own size.
        for (int which : new int[] {WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK}) {
            Bitmap set = shadowOf(wallpaperManager).getBitmap(which);
            assertEquals(wallpaperManager.getDesiredMinimumWidth(), set.getWidth());
            assertEquals(wallpaperManager.getDesiredMinimumHeight(), set.getHeight());
        }
        // Going home comes after the toast, so the test waits again for the started home intent.
        App.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Intent.CATEGORY_HOME, shadowOf(activity).getNextStartedActivity().getCategories().iterator().next());
    }

    @Test
    public void saveWritesTheJpegAndAddsItToTheMediaStore() throws Exception {
        setPreference("save", true);
        // The permission is granted beforehand, so no request is made; the last assertion checks
        // this.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeScreenActivity activity = tapCarbonAndPress(AlertDialog.BUTTON_NEUTRAL);

        assertEquals("Wallpaper saved", ShadowToast.getTextOfLatestToast());
        Bitmap saved = decodeSaved();
        assertEquals(wallpaperManager.getDesiredMinimumWidth(), saved.getWidth());
        assertEquals(wallpaperManager.getDesiredMinimumHeight(), saved.getHeight());
        // The saved JPEG must be registered in the media store by its absolute path in the DATA
        // column.
        ContentValues inserted = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(savedCarbon().getAbsolutePath(), inserted.getAsString(MediaStore.MediaColumns.DATA));
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void theGradientPreferenceFadesTheBottomOfTheTile() throws Exception {
        setPreference("save", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapCarbonAndPress(AlertDialog.BUTTON_NEUTRAL);
        Bitmap plain = decodeSaved();
        // Without the gradient, the top-middle and bottom-left pixels match in green within 8
        // levels, which allows for JPEG loss.
        assertEquals(Color.green(plain.getPixel(plain.getWidth() / 2, 0)), Color.green(plain.getPixel(0, plain.getHeight() - 1)), 8);

        // A second run inside the same test. newProcess and ShadowToast.reset keep the first run's
        // singletons and toast from ending the next wait early; the save preference and the
        // granted permission stay.
        App.newProcess();
        ShadowToast.reset();
        setPreference("gradient", true);
        tapCarbonAndPress(AlertDialog.BUTTON_NEUTRAL);
        Bitmap faded = decodeSaved();
        // With the gradient, the bottom-left pixel must keep less than half the top's green: a top
        // value of 200 needs a bottom below 100.
        assertTrue(Color.green(faded.getPixel(0, faded.getHeight() - 1)) < Color.green(faded.getPixel(faded.getWidth() / 2, 0)) / 2);
    }

    @Test
    public void saveAsksForStorageWithCode40AndActsOnTheAnswer() throws Exception {
        setPreference("save", true);
        HomeScreenActivity activity = tapCarbonAndPress(AlertDialog.BUTTON_NEUTRAL);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(40, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        ShadowToast.reset();
        // Called directly, as the system would call it after its dialog; a denial shows the
        // no_permission toast.
        activity.onRequestPermissionsResult(40, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.no_permission), ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        // Deleting the earlier file makes the exists check prove that this grant wrote it.
        savedCarbon().delete();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(40, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        App.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wallpaper saved", ShadowToast.getTextOfLatestToast());
        assertTrue(savedCarbon().exists());
    }

    @Test
    public void aRecreatedActivityGetsTheStorageRequestItself() throws Exception {
        // The first launch's activity stays behind. The second launch is a new activity that must
        // make its own storage request with code 40, not rely on the first one's.
        setPreference("save", true);
        tapCarbonAndPress(AlertDialog.BUTTON_NEUTRAL);
        ShadowToast.reset();
        HomeScreenActivity recreated = tapCarbonAndPress(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(40, shadowOf(recreated).getLastRequestedPermission().requestCode);
    }
}
