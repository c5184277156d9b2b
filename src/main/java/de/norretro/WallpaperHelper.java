/*
 * Turns a wallpaper title into a full-screen bitmap and either writes it as a JPEG to external
 * storage or installs it as the wallpaper. loadBitmap maps the title to a drawable, tiles it over
 * a canvas of the wallpaper manager's desired size and may fade it with addGradient.
 * saveOrSetWallpaper reads the gradient preference, sends analytics events, then takes the save or
 * the set path. The single instance keeps the latest context passed to getInstance, which must be
 * HomeScreenActivity because the save path casts it. A save without storage permission requests it
 * and returns, and HomeScreenActivity starts the save again once it is granted.
 */
package de.norretro;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.firebase.analytics.FirebaseAnalytics;

import de.darkwallpaper.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * A helper class that wraps the default WallpaperManager and handles wallpaper loading
 */
public final class WallpaperHelper {

    /**
     * Replaced on every getInstance call; the save path casts it to HomeScreenActivity.
     */
    private Context context = null;
    private ImageLoader imageLoader = null;
    private WallpaperManager wallpaperManager = null;
    private static WallpaperHelper instance = null;
    /**
     * Decoded once and only read as the source that loadBitmap scales to the desired size.
     */
    private Bitmap dummyBitmap = null;
    private String wallpaperName = null;
    private boolean applyGradient = false;

    private FirebaseAnalytics analytics = null;

    private AppUtils appUtils;

    private final String logTag = "WALLPAPERS";
    /**
     * Equals HomeScreenActivity's code, so its onRequestPermissionsResult answers this request and
     * restarts the save.
     */
    private final int permissionRequestCode = 40;

    /**
     * Stored context is later cast to HomeScreenActivity, so every caller of getInstance must be
     * that activity.
     */
    private WallpaperHelper(Context context) {
        this.context = context;
        this.imageLoader = ImageLoader.getInstance();
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inPurgeable = true;
        bitmapOptions.inInputShareable = true;
        this.dummyBitmap = BitmapFactory.decodeResource(this.context.getResources(),R.drawable.dummy,bitmapOptions);
        wallpaperManager = WallpaperManager.getInstance(this.context);
        analytics = FirebaseAnalytics.getInstance(context);
        // With an activity as context this call also makes AppUtils use that activity.
        appUtils = AppUtils.getInstance(context);
    }

    private static Bitmap addGradient(Bitmap originalBitmap) {

        // the gradient is drawn directly onto the given bitmap
        Bitmap editedBitmap = originalBitmap;
        Canvas mCanvas = new Canvas(editedBitmap);

        mCanvas.drawBitmap(editedBitmap, 0, 0, null);

        // The division is done in int before the conversion to float, so an odd width of 1081
        // gives 540, not 540.5.
        float originX = originalBitmap.getWidth()/2;
        float originY = 0;
        // For a 1080 by 1920 bitmap the radius is 2496; the bottom centre lies at 1920/2496, about
        // 77 percent of the way out, and the bottom corners at about 1995, so the full end colour
        // is never reached inside the bitmap.
        float radius = 1.3f*originalBitmap.getHeight();
        int startColor = Color.TRANSPARENT;
        int endColor = Color.BLACK;

        RadialGradient radialGradient = new RadialGradient(
            originX, originY, radius,
            startColor, endColor,
            Shader.TileMode.CLAMP
        );

        Paint radialPaint = new Paint();
        // With DST_OUT the paint's alpha is taken out of the bitmap: alpha 0 at the top centre
        // keeps pixels, alpha rising toward black at the radius removes them, and pixels outside
        // the circle keep their alpha.
        radialPaint.setShader(radialGradient);
        radialPaint.setColor(Color.BLACK);

        // set radial gradient as xFermode
        radialPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        // Fade the bitmap out towards the bottom
        mCanvas.drawCircle(originX, originY, radius, radialPaint);         
        return editedBitmap;
    }

    private Bitmap loadBitmap(String wallpaperTitle, boolean applyGradient) {
        Resources resources = context.getResources();
        com.b.a.a_2.a("WallpaperIndex", wallpaperTitle);

        // Get screen size
        int desiredHeight = wallpaperManager.getDesiredMinimumHeight();
        int desiredWidth = wallpaperManager.getDesiredMinimumWidth();
        // Get unique resource number for filename
        String sampleName = wallpaperTitle.toLowerCase().replaceAll("\\s+", "");
        int resourceId = context.getResources().getIdentifier(sampleName,"drawable", context.getPackageName());
        // Blocks until the image is decoded; here it runs on WallpaperTask's worker thread.
        Bitmap drawBitmap = imageLoader.loadImageSync("drawable://" + resourceId);
        // Get bitmap
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(),drawBitmap);
        // Set repeat mode
        drawable.setTileModeX(Shader.TileMode.REPEAT);
        // REPEAT on both axes tiles the image across the bounds set below instead of stretching
        // it.
        drawable.setTileModeY(Shader.TileMode.REPEAT);
        // Set bounds
        drawable.setBounds(0,0,desiredWidth,desiredHeight);
        // Request garbage collection to free memory
        System.gc();
        // Generate result bitmap by scaling the original one
        Bitmap resultBitmap = Bitmap.createScaledBitmap(dummyBitmap, desiredWidth, desiredHeight, false);
        // The scaled dummy only supplies a canvas of the desired size; the tiles are drawn over
        // its pixels.
        Canvas canvas = new Canvas(resultBitmap);
        // Draw the repeating tile
        drawable.draw(canvas);

        if(!applyGradient) {
            Log.v("GRADIENT","not adding gradient");
            return resultBitmap;
        } else {
            // addGradient edits this bitmap in place and returns the same object.
            return addGradient(resultBitmap);
        }
    }

    /**
     * Each call stores its context, so a recreated activity replaces the one from before.
     */
    public static WallpaperHelper getInstance(Context context) {
        if (WallpaperHelper.instance == null) {
            WallpaperHelper.instance = new WallpaperHelper(context);
        }
        WallpaperHelper.instance.context = context;
        return WallpaperHelper.instance;
    }

    public final void saveOrSetWallpaper(String title, WallpaperAction action, boolean premium)
    {

        // Read the gradient preference
        boolean applyGradient = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("gradient",false);

        String trackingName = context.getResources().getString(R.string.app_name_google_analytics);
        // Track save/set wallpaper in firebase
        Bundle bundle = new Bundle();
        bundle.putBoolean("apply_gradient", applyGradient);
        bundle.putString("save_or_set", action.toString());
        bundle.putString("wallpaperTitle", title);
        bundle.putBoolean("premium", premium);
        analytics.a("choose_wallpaper", bundle);

        // The bundle is reused, so the second event also carries the four keys added for the
        // first.
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, title);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
        analytics.a(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        if (action == WallpaperAction.SAVE)
        {
            appUtils.trackEvent("saveWallpaper", trackingName, title+" "+premium);
            wallpaperName = title;
            this.applyGradient = applyGradient;
            // Test if WRITE_EXTERNAL_STORAGE premission is granted
            if (android.support.v4.content.ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                Log.d(logTag, "Permission not granted");
                // No explanation needed, we can request the permission.
                android.support.v4.app.ActivityCompat.requestPermissions((HomeScreenActivity)context,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                // Nothing is saved on this call; the save runs again only through
                // HomeScreenActivity.onRequestPermissionsResult.
                return;
            }
            else {
                Log.d(logTag, "Permission granted");

            }
            String appName = ((HomeScreenActivity) context).trackingName;
            // Files go to a folder named after trackingName under the external storage root, i.e.
            // root/name/title.jpg; mkdirs creates the folder when it is missing.
            String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + appName + "/";

            Log.i("WallpaperManager", "Path = " + filePath);

            try {
                File dir = new File(filePath);
                if (!dir.exists())
                    dir.mkdirs();
                File file = new File(filePath, title+".jpg");
                // createNewFile just returns false if the file exists, and FileOutputStream
                // truncates it, so saving the same title twice replaces the earlier image.
                file.createNewFile();
                OutputStream fOut = new FileOutputStream(file);
                Bitmap resultBitmap = loadBitmap(title,applyGradient);
                // Write the bitmap as JPEG
                resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.flush();
                fOut.close();
                // Add file to the media database
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.TITLE, context.getResources().getString(R.string.app_name));
                values.put(MediaStore.Images.Media.DESCRIPTION, title);
                values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
                values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                // DATA holds the absolute path, so the media entry points at the JPEG just
                // written.
                values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
                context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                resultBitmap.recycle();
            }
            catch (Exception e) {
                // Any failure inside the try is only logged, and control returns to WallpaperTask.
                Log.e("saveToExternalStorage()", "Saving wallpaper failed: " + e.getMessage());
            }
        }
        else
        {
            // Track 'set wallpaper' event in Google analytics
            appUtils.trackEvent("chooseWallpaper", trackingName, title + " "+premium);

            try
            {
                Bitmap resultBitmap = loadBitmap(title, applyGradient);
                // Sets the home wallpaper. From API 24 the same bitmap is set again with
                // WallpaperManager.FLAG_LOCK for the lock screen. The null crop uses the whole
                // bitmap, and true allows backup.
                wallpaperManager.setBitmap(resultBitmap);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    wallpaperManager.setBitmap(resultBitmap,null,true,WallpaperManager.FLAG_LOCK);
                 }
                resultBitmap.recycle();
                return;
            }
            catch(Exception ex)
            {
                // A failed set is only logged and the method returns normally to WallpaperTask.
                Log.e(context.getPackageName(), "Setting wallpaper failed: " + ex.getMessage());
            }
        }
    }
}
