/*
 * Hosts the wallpaper list together with the options menu, billing, analytics and an occasional
 * nag dialog. onCreate sets up AppUtils, the billing helper, the image loader and the list
 * adapter, then counts the launch. A tap on a row goes through WallpaperClickListener and ends in
 * applyWallpaper, which shows a blocking progress dialog and runs a WallpaperTask on a new thread.
 * The title and premium flag are kept so that, if a save first has to ask for storage permission,
 * onRequestPermissionsResult can rerun it once granted. onStop dismisses the dialog and clears the
 * field that WallpaperTask reads when it finishes.
 */
package de.norretro;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.darkwallpaper.R;

/**
 * LAUNCHER activity for the DarkWallpapers
 */
public class HomeScreenActivity extends AppCompatActivity {

    /**
     * Only this code is answered in onRequestPermissionsResult; WallpaperHelper passes the same
     * value, 40, to requestPermissions.
     */
    private final int permissionRequestCode = 40;
    /**
     * Overwritten on every applyWallpaper call, so a later choice replaces one that is still
     * waiting for permission.
     */
    private String pendingTitle;
    private boolean pendingPremium;

    private final String logTag = "WALLPAPERS";
    private String licenceKey = null;

    // The helper object
    com.a.a.a.a.c billingHelper;
    /**
     * WallpaperTask reads and dismisses this from its worker thread, and onStop clears it.
     */
    ProgressDialog progressDialog;

    /**
     * PurchaseListener reads it, and WallpaperHelper uses it as the name of the folder where saved
     * wallpapers go.
     */
    public String trackingName;
    private AppUtils appUtils;
    /**
     * PurchaseListener logs its purchase event through this field.
     */
    FirebaseAnalytics analytics;

    void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    public final void applyWallpaper(String title, WallpaperAction action, boolean premium) {
        this.pendingTitle = title;
        this.pendingPremium = premium;
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getString(R.string.progress_title));
        this.progressDialog.setCancelable(false);
        // Not cancelable, so it stays until WallpaperTask or onStop dismisses it.
        this.progressDialog.show();
        // Start lengthy operation in a background thread
        new Thread(new WallpaperTask(this, action, title, premium)).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (!billingHelper.a(requestCode, resultCode, data)) {
            // Reached only when billingHelper.a returns false for this result.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // AppUtils takes this activity as its context, replacing one from before a recreation.
        appUtils = AppUtils.getInstance(this);

        Resources res = getResources();
        final String[] titles = res.getStringArray(R.array.wallpaper_titles);

        trackingName = getResources().getString(R.string.app_name_google_analytics);
        setContentView(R.layout.main);

        licenceKey = getResources().getString(R.string.app_licence_key);

        analytics = FirebaseAnalytics.getInstance(this);

        a.a.a.a.f.a(this, new com.b.a.a_2());

        // create the helper, passing it our context and the licence key
        billingHelper = new com.a.a.a.a.c(this, licenceKey, new PurchaseListener(this));

        // WallpaperHelper also calls ImageLoader.getInstance() and loads wallpaper tiles with
        // what it returns, so this setup runs before any wallpaper is chosen.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading().cacheInMemory().bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY).build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(defaultOptions).build();
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.init(config);
        imageLoader.isInited();

        WallpaperAdapter adapter = new WallpaperAdapter(this, titles);

        ListView listview = findViewById(R.id.listview);
        listview.setFadingEdgeLength(0);
        listview.setAdapter(adapter);

        int trials = appUtils.incrementOpenCount();
        // With counts 1, 2, 3, 4, 5, … the nag dialog appears at 3, then at 5, 10, 15 and every
        // further multiple of five, never at 1 or 2.
        if(trials == 3 || trials % 5 == 0) {
            NagDialogFragment nagScreen = new NagDialogFragment();
            nagScreen.show(getFragmentManager(), "dialog");
        }

        listview.setOnItemClickListener(new WallpaperClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.wallpaper_menu, menu);
        MenuItem shareItem = menu.findItem(R.id.menu_item_share);
        // The share provider gets the intent AppUtils built when its instance was first created,
        // so the shared text is fixed from then on.
        ShareActionProvider mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(shareItem);
        mShareActionProvider.setShareIntent(appUtils.getShareIntent());

        MenuItem consumeItem = menu.findItem(R.id.menu_item_consume);
        // The consume entry is inflated but hidden here.
        consumeItem.setVisible(false);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Guards the case where the activity is destroyed before onCreate created the helper.
        if (billingHelper != null) {
            billingHelper.c();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_preferences:
                appUtils.trackEvent("UX", "preferences", null);
                Intent settingsIntent = new Intent(this, SettingsActivity.class);
                startActivity(settingsIntent);
                break;
            case R.id.menu_item_more_apps:
                appUtils.openMoreApps("menu");
                break;
            case R.id.menu_item_about:
                appUtils.trackEvent("UX","aboutScreen",null);
                AboutDialog about = new AboutDialog(this);
                about.show();
                break;
            case R.id.menu_item_consume:
                billingHelper.c("unlock_all");
                break;
        }
        // Returns true for every item, including ids the switch does not list.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode)
        {
            case permissionRequestCode:
                // The save resumes only if the first result is granted; an empty result array,
                // which the platform gives when the request is interrupted, falls through to the
                // toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    // Reruns the whole applyWallpaper path with the stored title and flag, so a
                    // new progress dialog and WallpaperTask start and WallpaperHelper checks the
                    // permission again.
                    applyWallpaper(pendingTitle, WallpaperAction.SAVE, pendingPremium);
                }
                else
                {
                    showToast(getString(R.string.no_permission));
                }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The cast requires WallpaperApp to be the application class.
        com.google.android.gms.analytics.m tracker = ((WallpaperApp) getApplication()).getTracker();
        tracker.a(trackingName);
        tracker.a(new com.google.android.gms.analytics.g()
                .a());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing the field lets a WallpaperTask that finishes later see null and skip its own
        // dismiss.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
