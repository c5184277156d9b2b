/*
 * Gathers app-wide helpers behind one lazily created instance: a feedback mail chooser, store
 * links for rating and more apps, a share intent, event tracking and a launch counter kept in
 * preferences. The constructor reads the package and app name once, builds the share intent and
 * opens a private preferences file named after the app. Later methods start activities through the
 * static context, which getInstance may swap for an activity. trackEvent uses getTracker inherited
 * from WallpaperApp, which builds on the static analytics object set when the application's
 * onCreate ran. rateApp and openMoreApps record an event before they launch anything.
 */
package de.norretro;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import de.darkwallpaper.R;

/**
 * A class for re-usable application global resources and services
 */
public class AppUtils extends WallpaperApp{

    /**
     * Process-wide singleton. The context passed on the first call is kept until a later call
     * passes an activity, which replaces it; other contexts passed on later calls are ignored.
     */
    private static AppUtils instance = null;
    private static Context appContext = null;
    private String packageName = null;
    private String appName = null;
    private Intent shareIntent = null;

    private SharedPreferences prefs;

    private AppUtils(Context context) {
            AppUtils.appContext = context;
            packageName = appContext.getPackageName();
            appName = appContext.getResources().getString(R.string.app_name);
            shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id="+packageName);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, appContext.getResources().getString(R.string.share_text));
            shareIntent.setType("text/plain");
            // The file name is the app_name string, so a different app name means a different file
            // and a counter that starts over.
            prefs = appContext.getSharedPreferences(appName, Context.MODE_PRIVATE);
    }

    /**
     * The call that creates the instance, and a later call with an activity, store the context.
     */
    public static AppUtils getInstance(Context context) {
        if (AppUtils.instance == null) {
            AppUtils.instance = new AppUtils(context);
        } else if (context instanceof Activity) {
            AppUtils.appContext = context;
        }
        return AppUtils.instance;
    }

    public final void sendFeedback() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL  , new String[]{"feedback@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for " + appName);
        emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(Intent.createChooser(emailIntent, appContext.getString(R.string.send_intent_chooser)));
    }

    public final void rateApp(final String screen) {
        trackEvent("UX", "rateApp", screen);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id="+packageName));
        // If no app handles the market scheme, only a log line is written and the user sees
        // nothing.
        try {
            appContext.startActivity(intent);
        } catch(ActivityNotFoundException e) {
            Log.i(appContext.getPackageName(), "Google not installed");
        }
    }

    public final void trackEvent(String category, String action, String label) {
        com.google.android.gms.analytics.m t = getTracker();
        t.a(new com.google.android.gms.analytics.h().a(category).b(action).c(label).a());
    }

    public final Intent getShareIntent() {
        return shareIntent;
    }

    public final void openMoreApps(final String screen) {
        trackEvent("UX", "moreApps", screen);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://search?q=pub:\"Sample+Developer\""));
        try {
            appContext.startActivity(intent);
        } catch(ActivityNotFoundException e) {
            // Here a missing store app is recorded as an ERROR event instead of being logged,
            // unlike rateApp.
            trackEvent("ERROR", "Google play not installed", null);
        }
    }

    public final int incrementOpenCount() {
        // Get saved open counter
        int numOpenings = prefs.getInt("appOpenCounter", 1);

        // A missing key counts as 1, so the first call returns 1 and stores 2; each call returns
        // the count before the increment, e.g. the third launch returns 3.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("appOpenCounter", numOpenings + 1);
        // commit writes synchronously, so the new value is stored before the method returns.
        editor.commit();

        Log.i(appName, "App has been opened " + numOpenings + " times");
        return numOpenings;
    }

    public final int getOpenCount() {
        // Reads without incrementing: before any incrementOpenCount it returns 1, afterwards one
        // more than the value incrementOpenCount last returned.
        return prefs.getInt("appOpenCounter", 1);
    }


}
