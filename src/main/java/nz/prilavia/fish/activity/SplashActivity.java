/*
 * Shows the splash screen while a background task prepares the bundled database, then opens
 * HomeActivity. SetupTask reads the stored DB version. If the forced-copy flag is set and the
 * version is 2.2, it launches at once. Otherwise it rebuilds the database: favourites are first
 * saved to shared preferences when a version was stored, the db folder is removed, the content zip
 * is copied from assets and extracted, and onExtractSuccess builds the database and launches.
 * launchApplication pads the wait so the splash stays up for about three seconds from the start of
 * setup.
 */
package nz.prilavia.fish.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import nz.prilavia.fish.R;
import nz.prilavia.fish.database.DBHelper;
import nz.prilavia.fish.fragment.data.FavouriteItem;
import nz.prilavia.fish.listener.ZipListener;
import nz.prilavia.fish.utils.AppConstants;
import nz.prilavia.fish.utils.AssetHandler;
import nz.prilavia.fish.utils.SharedPreferenceUtil;
import nz.prilavia.fish.utils.UnzipUtil;

public class SplashActivity
        extends AppCompatActivity
        implements ZipListener {

    /**
     * Minimum splash time in milliseconds. launchApplication subtracts the setup time from this
     * field in place, so after one call it holds the remaining wait, not 3000.
     */
    private long splashDelay = 3000; //3 secs
    private long startTime;
    private long stopTime;

    private boolean sentToSettings;

    @Override
    protected void onCreate(Bundle inState) {
        // Called before super.onCreate, as the androidx splash-screen library requires.
        SplashScreen.installSplashScreen(this);

        super.onCreate(inState);
        setContentView(R.layout.activity_splash);
        this.startTime = System.currentTimeMillis();

        startSetup();
    }

    private void startSetup() {
        new SetupTask().execute();
        // Overwrites the time taken in onCreate, so the elapsed time is counted from after the
        // task is queued.
        this.startTime = System.currentTimeMillis();
    }

    private void launchApplication() {
        this.stopTime = System.currentTimeMillis();
        // Example: if setup finished 1200 ms after startTime, splashDelay becomes 3000 - 1200 =
        // 1800 and the home screen opens 1800 ms later. If setup took 3500 ms, the delay is -500
        // and the home screen opens at once.
        this.splashDelay -= (this.stopTime - this.startTime);
        if (splashDelay > 0) {
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    showHomeScreen();
                }
            };
            // java.util.Timer runs the task on its own background thread.
            new Timer().schedule(task, this.splashDelay);
        } else {
            showHomeScreen();
        }
    }


    private void showHomeScreen() {
        finish();
        // Opens HomeActivity and finishes the splash, so Back does not return to it.
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }


    private void updateApplicationDB() {
        // Removes any extracted db folder from an earlier run before the zip is copied and
        // extracted again, so old files do not mix with the new content.
        File folder = new File(AppConstants.getRootPath(this) + "db/");
        if (folder.exists()) {
            AssetHandler.deleteDirectory(folder);
        }
        // copy and extract the bundled content again
        prepareApplication();
    }


    private void prepareApplication() {
        // Extraction starts only when copyAssets returns true and the zip then exists under the
        // root path.
        if (AssetHandler.copyAssets(this, AppConstants.FILE_NAME)) {
            try {
                File zipFile = new File(AppConstants.getRootPath(this) + AppConstants.FILE_NAME);
                if (zipFile.exists()) {
                    // Extracts into the zip's own parent folder and reports back through
                    // onExtractSuccess or onExtractError, with this activity as the listener.
                    UnzipUtil unzip = new UnzipUtil(zipFile, zipFile.getParent() + "/");
                    unzip.setOnExtractListener(this);
                    unzip.execute();

                }
            } catch (Exception e) {
                // ignored, not to halt the app
            }
        }
    }

    /**
     * The listener of extracting operation callback.
     */
    @Override
    public void onExtractSuccess(String successMsg) {
        // The copied zip is removed once extraction has succeeded.
        File zipFile = new File(AppConstants.getRootPath(this) + AppConstants.FILE_NAME);

        if (zipFile.exists()) {
            zipFile.delete();
        }
        DBHelper dbHelper = new DBHelper(this);
        try {
            // The launch continues only if createDataBase returns true and the extracted db folder
            // still exists. Otherwise, or on an IOException, launchApplication is not called from
            // this method.
            if (dbHelper.createDataBase()) {
                // Deleting the extracted db folder
                File dbFolder = new File(AppConstants.getRootPath(this) + "db/");
                if (dbFolder.exists()) {
                    AssetHandler.deleteDirectory(dbFolder);
                    // store the DBversion
                    SharedPreferenceUtil.setDBVersion(dbHelper.getAppVersionName());
                    // Together with a stored version of 2.2, this flag lets SetupTask skip the
                    // rebuild on later starts.
                    SharedPreferenceUtil.setForcedContentCopyFor37();
                    // check and remove unavailable favourites
                    DBHelper helper = new DBHelper(getApplicationContext());
                    helper.checkFavourites();
                    helper.close();
                    launchApplication();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        dbHelper.close();
    }

    /**
     * The listener of extracting operation callback.
     */
    @Override
    public void onExtractError(String errMsg) {

    }

    /**
     * Runs the version check, the favourites backup and the start of the database rebuild off the
     * main thread.
     */
    protected class SetupTask
            extends AsyncTask<Context, Integer, String> {

        @Override
        protected String doInBackground(Context... args) {

            // check for DBVersion updates - if update done launch the app
            // else shift current favourites into the shared_preferences to be safe from updated db
            String dbVersion = "";
            try {
                // If reading the version throws, dbVersion stays empty, and the favourites backup
                // below is skipped.
                dbVersion = "" + SharedPreferenceUtil.getDBVersion();
            } catch (Exception e) {
                // no dbversion found
            }
            // Content copy was already forced and the db is at version 2.2: nothing to update
            if (SharedPreferenceUtil.wasForcedContentCopyFor37() &&
                    dbVersion.equalsIgnoreCase("2.2")) {
                // Skips the rebuild; launchApplication still pads the remaining splash time.
                launchApplication();
                return "success";
            }
            // With a stored version, the current favourites are read and saved to shared
            // preferences before the database is replaced.
            if (dbVersion.length() > 0) {
                ArrayList<FavouriteItem> items = new ArrayList<FavouriteItem>();
                DBHelper helper = new DBHelper(getApplicationContext());
                Cursor c = helper.getFavourites();
                if (c != null && c.moveToFirst()) {
                    do {
                        String fishId = c.getString(c.getColumnIndex("fish_id"));
                        String image = c.getString(c.getColumnIndex("fish_image"));
                        String name = c.getString(c.getColumnIndex("keyword"));
                        // Only id, image and keyword come from the row; the type is fixed to
                        // "fish" and the last field is left empty.
                        FavouriteItem item = new FavouriteItem(fishId, "fish", image, name, "");
                        items.add(item);
                    } while (c.moveToNext());
                }
                // Closed on its own, so a cursor that is non-null but empty is also released.
                if (c != null) {
                    c.close();
                }
                SharedPreferenceUtil.setFavorite(items);
                helper.close();
                AssetHandler.uninstallApp(SplashActivity.this);
            }
            // Reached both when no version was stored and after the backup. The launch then
            // happens in onExtractSuccess.
            updateApplicationDB();
            return "success";
        }
    }
}
