package nz.prilavia.fish.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import nz.prilavia.fish.R;
import nz.prilavia.fish.database.DBHelper;
import nz.prilavia.fish.fragment.BaglimitFragment;
import nz.prilavia.fish.fragment.CRDetailFragment;
import nz.prilavia.fish.fragment.DetailFragment;
import nz.prilavia.fish.fragment.DisclaimerFragment;
import nz.prilavia.fish.fragment.FavouriteFragment;
import nz.prilavia.fish.fragment.FishListFragment;
import nz.prilavia.fish.fragment.FishPagerFragment;
import nz.prilavia.fish.fragment.FishTypeFragment;
import nz.prilavia.fish.fragment.ListFragment;
import nz.prilavia.fish.fragment.NZFragment;
import nz.prilavia.fish.fragment.SearchFromApp;
import nz.prilavia.fish.fragment.SelectRegionFragment;
import nz.prilavia.fish.fragment.data.Fish;
import nz.prilavia.fish.listener.DownloadListener;
import nz.prilavia.fish.listener.ZipListener;
import nz.prilavia.fish.utils.AppConstants;
import nz.prilavia.fish.utils.DataImporter;
import nz.prilavia.fish.utils.DialogProvider;
import nz.prilavia.fish.utils.DownloadHelper;
import nz.prilavia.fish.utils.ImportListener;
import nz.prilavia.fish.utils.NetworkProvider;
import nz.prilavia.fish.utils.SharedPreferenceUtil;
import nz.prilavia.fish.utils.UnzipUtil;

/**
 * @Description-The HomeActivity class is a part of the NZFish application and serves as the main entry point for the user interface.
 * It is responsible for managing different fragments within the activity, handling navigation, processing user interactions, and performing various tasks related to the application's functionality.
 * @Implements
 * -NavigationView.OnNavigationItemSelectedListener: Implements the listener interface for handling navigation item selections in the navigation drawer.
 * -NZFragment.OnFragmentInteractionListener: Implements the listener interface for handling fragment interactions.
 * -DownloadListener: Implements the listener interface for handling download-related events.
 * -ZipListener: Implements the listener interface for handling zip-related events.
 * -ImportListener: Implements the listener interface for handling data import-related events.
 * -LocationListener: Implements the listener interface for handling location-related events.
 */
public class HomeActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,
        NZFragment.OnFragmentInteractionListener, DownloadListener, ZipListener, ImportListener,LocationListener {

    DrawerLayout drawer; //It is used to manage the layout and functionality of the navigation drawer in the Android application.
    FragmentManager fragmentManager; // It is used to manage fragments.
    MenuItem navUpdate; // The "Update" menu item, whose title shows the last update date

    private boolean sentToSettings = false;// Whether the user has been sent to the app settings.
    private int selectedMenuID = -1; // This variable is being used for recording and tracking which menu item was selected by the user in the application.
    public static boolean isFavouriteUpdated = false; //This variable is used to keep track of whether the user's favorite items have been updated or not in the application.

    // Check the Permission
    static final int PERMISSION_ALL = 1;
    static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    private boolean isActivityVisible;

    private static final int START_HANDLER_DELAY = 0;   // Delay before the first location request, in milliseconds.
    /**
     * 10 × 60 × 1000 = 600,000 ms between location requests.
     */
    private static final int HANDLER_DELAY = 10 * 60 * 1000; // 10 minutes in milliseconds, interval between location requests

    private static final int GPS_DISTANCE = 1;  // Minimum distance between location updates, in meters.
    /**
     * 600,000 ms. Because updates are removed after the first callback, this interval and
     * GPS_DISTANCE rarely come into play.
     */
    private static final int GPS_TIME_INTERVAL = 10 * 60 * 1000; // minimum time interval between location updates, in milliseconds
    LocationManager locationManager;  // This variable is being declared with the purpose of managing the interaction with the device's GPS or network provider for obtaining location data.
    final Handler handler = new Handler(); // Runs the repeated location requests until the activity is destroyed.


    /**
     * @Description-On Create is an overridden method of lifecycle from Android Activity
     * **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Must run before any SharedPreferenceUtil read below, including the "fresh" flag and
        // loadHomeFragment.
        SharedPreferenceUtil.init(this); // Initialise the SharedPreference helper.

        // This code snippet is checking if the device is running on Android 6.0 (Marshmallow) or higher, and if it is,
        // it requests permissions for fine and coarse location access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The grant result arrives later in onRequestPermissionsResult. Until then
            // requestLocation finds the permissions missing and registers nothing.
            requestPermissions(PERMISSIONS, PERMISSION_ALL);
        }

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);


        // This code sets up a periodic task using a Handler and a Runnable.
        // The Handler schedules the requestLocation() method to be called repeatedly after a certain delay (HANDLER_DELAY milliseconds).
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HomeActivity.this.requestLocation();
                handler.postDelayed(this, HANDLER_DELAY);
            }
        }, START_HANDLER_DELAY);

        // Inflate and create the drawer for Navigation Drawer menu
        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer,
                null,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // This code sets up the navigation drawer by finding the NavigationView using its resource ID (R.id.nav_view).
        // Then, it sets an item selected listener to handle user interactions with the navigation menu.
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // This code is checking if it's the first time the app is launched (fresh).
        // If it is, it clears the flag and opens the drawer (navigation drawer) to prompt the user to make a selection.
        if (SharedPreferenceUtil.getBoolean("fresh", true)) {
            SharedPreferenceUtil.putValue("fresh", false);
            drawer.openDrawer(Gravity.START);
        }

        fragmentManager = getSupportFragmentManager();



        // This code checks if the activity is created fresh (savedInstanceState is null).
        // If it is, it proceeds to load the home fragment, checks for updates, and updates the navigation view with the last updated date.
        if (savedInstanceState == null) {
            // Runs only on a fresh create. After recreation the fragment manager restores its own
            // fragments, and adding the home fragment again would stack a second copy in
            // flContainer.
            loadHomeFragment();
            autoCheckUpdate();
            // navUpdate is assigned only on a fresh create, so it stays null after recreation.
            // onDataImportSuccess checks for that before setting the title.
            navUpdate = navigationView.getMenu().findItem(R.id.nav_update);

            String lastUpdated = SharedPreferenceUtil.getUpdatedDate(this);
            if (lastUpdated != null) {
                // The title becomes the update label with "[last <date>]" filled in.
                navUpdate.setTitle(getString(R.string.lbl_menu_update, "[last " + lastUpdated + "]"));
            }
        }



        // This code adds a listener to the drawer, which reacts to various drawer events like opening, closing, sliding, and state changes.
        // The listener resets the selectedMenuID when the drawer is opened and triggers processMenuSelection() when the drawer is closed.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Resetting on every open stops a close by swipe or back press from replaying the
                // previous menu choice.
                selectedMenuID = -1;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                processMenuSelection();
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    //**************************************************************************
    //**************************************************************************

    protected void onResume() {
        super.onResume();
        isActivityVisible = true;
    }

    protected void onPause() {
        isActivityVisible = false;
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message, which ends the repeating
        // location runnable.
        handler.removeCallbacksAndMessages(null);
        locationManager.removeUpdates(this);
        super.onDestroy();
    }

    /**
     * BACK PRESSED
     */
    @Override
    public void onBackPressed() {

        // This code defines what should happen when the device's back button is pressed.
        // It checks if the navigation drawer is open, and if so, it closes the drawer.
        // If the drawer is closed, it calls the superclass's onBackPressed() method to handle the back button event as usual.
        drawer = findViewById(R.id.drawer_layout);

        // Back first closes an open drawer. It only falls through to the default handling when the
        // drawer is already closed.
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * &#064;description Navigation Listener
     *
     * @param item
     * @return
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        // Navigation is deferred to onDrawerClosed. The fragment change then happens after the
        // close animation instead of while the drawer is still sliding.
        selectedMenuID = item.getItemId();
        return true;
    }

    //**************************************************************************
    //**************************************************************************

    /**
     * @description Process menu selection - call relevent fragment
     */
    private void processMenuSelection() {
        // -1 means the drawer was closed without a menu choice, because opening it resets the
        // value. Nothing is navigated in that case.
        if (selectedMenuID == -1) {
            return;
        }
        try {
            // Each drawer choice starts from an empty back stack, so back from any drawer screen
            // returns to the root fragment. Any exception is ignored so the navigation below still
            // runs.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception e) {

        }
        // This code snippet is handling the actions to be taken when various menu items in the navigation drawer are selected.
        // The onFragmentInteraction(Uri.fromParts()) method is used to trigger different fragments or activities based on the selected menu item.
        if (selectedMenuID == R.id.nav_select_region) {
            onFragmentInteraction(Uri.fromParts("NZF", "select_region", ""));
        } else if (selectedMenuID == R.id.nav_favorite_fish) {
            onFragmentInteraction(Uri.fromParts("NZF://", "select_favorite", "" + new FavouriteFragment()));
        } else if (selectedMenuID == R.id.nav_search_into_app) {
            onFragmentInteraction(Uri.fromParts("NZF://", "search_on_app", "" + new SearchFromApp()));
        } else if (selectedMenuID == R.id.nav_closures) {
            onFragmentInteraction(Uri.fromParts("NZF://", "show_list", "" + ListFragment.LIST_CR_RECORDS));
        } else if (selectedMenuID == R.id.nav_toxin) {
            onFragmentInteraction(Uri.fromParts("NZF://", "show_list", "" + ListFragment.LIST_TA_RECORDS));
        } else if (selectedMenuID == R.id.nav_fish_handling) {
            onFragmentInteraction(Uri.fromParts("NZF://", "show_list", "" + ListFragment.LIST_FISH_HANDLING));
        } else if (selectedMenuID == R.id.nav_fishing_methods) {
            onFragmentInteraction(Uri.fromParts("NZF://", "show_list", "" + ListFragment.LIST_FISHING_METHOD));
        } else if (selectedMenuID == R.id.nav_measuring) {
            onFragmentInteraction(Uri.fromParts("NZF://", "show_list", "" + ListFragment.LIST_MEASURING_FISH));
        } else if (selectedMenuID == R.id.nav_bag_limit) {
            onFragmentInteraction(Uri.fromParts("NZF://", "bag_limit", "" + ListFragment.LIST_Bag_Limit));
        } else if (selectedMenuID == R.id.nav_report) {
            // 501, 502 and 503 must match the DetailFragment cases in the "show_list" switch.
            onFragmentInteraction(Uri.fromParts("NZF://", "show_list", "" + 501));
        } else if (selectedMenuID == R.id.nav_sign_up) {
            onFragmentInteraction(Uri.fromParts("NZF://", "show_list", "" + 502));
        } else if (selectedMenuID == R.id.nav_fishing_news) {
            onFragmentInteraction(Uri.fromParts("NZF://", "show_list", "" + 503));
        } else if (selectedMenuID == R.id.nav_get_mm_app) {
            Uri uri = Uri.parse("market://details?id=" + "nz.prilavia.waikatoregion.marinemate");
            // Opens the store listing for that package. Without a market handler a toast is shown
            // instead.
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

            try {
                startActivity(goToMarket);

            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(),
                        "Couldn't launch the market", Toast.LENGTH_LONG).show();
            }
        } else if (selectedMenuID == R.id.nav_update) {
            checkUpdate(HomeActivity.this);
        } else if (selectedMenuID == R.id.nav_legal_disclaimer) {
            onFragmentInteraction(Uri.fromParts("NZF", "legal_disc", ""));
        }
    }

    /**
     * @description This method handles the loading of the home fragment based on certain conditions in the
     *              application. The home fragment decision depends on the user's region selection and whether
     *              they have agreed to the disclaimer.
     *              disclaimer not agreed and no region selected - DisclaimerFragment (drawer locked)
     *              otherwise, no region selected - SelectRegionFragment
     *              otherwise - FishTypeFragment
     */
    private void loadHomeFragment() {
        // The disclaimer is shown only when it has not been agreed and no region is stored (0).
        // The drawer stays locked closed until "show_home" unlocks it.
        if (SharedPreferenceUtil.isDisclaimerAgreed() == false
                && SharedPreferenceUtil.getMapSelection() == 0) {
            //Load Disclaimer
            disableDrawer(true);
            DisclaimerFragment fragment = new DisclaimerFragment();
            fragmentManager.beginTransaction()
                    .add(R.id.flContainer, fragment)
                    .commitAllowingStateLoss();
        } else {
            if (SharedPreferenceUtil.getMapSelection() == 0) {
                SelectRegionFragment fragment = new SelectRegionFragment();
                fragmentManager.beginTransaction()
                        .add(R.id.flContainer, fragment)
                        .commitAllowingStateLoss();
            } else {
                FishTypeFragment fragment = new FishTypeFragment();
                fragmentManager.beginTransaction()
                        .add(R.id.flContainer, fragment)
                        .commitAllowingStateLoss();
            }
        }
    }

    /**
     * @Description :Disable the Drawer Menu
     * @param isDisable: True for disable drawer menu
     *                    False for enable drawer menu
     */
    private void disableDrawer(boolean isDisable) {
        if (isDisable) {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * @param uri
     * @Description Fragment Callbacks/Listeners
     * @Uri scheme and @Uri are content provider & provider data received by Uri
     * @UseCase:
     * - // For List Shows
     * onFragmentInteraction(Uri.fromParts("NZF://", "show_list", "" + Data));
     * - // For Region Selection
     * onFragmentInteraction(Uri.fromParts("NZF://", "select_region", ""));
     * - // For On AppSearch
     * onFragmentInteraction(Uri.fromParts("NZF://", "search_on_app", ""));
     * onFragmentInteraction(Uri.fromParts("NZF://", "select_favorite", "" + new FavouriteFragment()));
     * - //For Home Fragment
     * onFragmentInteraction(Uri.fromParts("NZF://", "show_home", ""));
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
        if (uri.getSchemeSpecificPart().contentEquals("open_drawer")) {
            drawer.openDrawer(Gravity.START);
        } else if (uri.getSchemeSpecificPart().contentEquals("fish_type")) {
            String shows = uri.getFragment();
            // A missing or empty fragment opens FishTypeFragment with 0. Any other value must
            // parse as an integer.
            int data = (shows != null && shows.length() > 0) ? Integer.parseInt(shows) : 0;
            FishTypeFragment fragment = FishTypeFragment.newInstance(data);
            fragmentManager.beginTransaction()
                    .replace(R.id.flContainer, fragment)
                    .addToBackStack("fish_type")
                    .commitAllowingStateLoss();
        } else if (uri.getSchemeSpecificPart().contentEquals("fish_details")) {
            String fishID = uri.getFragment();
            // The fish ID must be present in the URI fragment. "search_favourite" (case ignored)
            // opens the favourites search list. Any other value is used as a fish ID for the
            // region currently selected.
            if(fishID.equalsIgnoreCase("search_favourite")){
                FishListFragment fragment = FishListFragment.newInstance(0,0,true,true);
                fragmentManager.beginTransaction()
                        .replace(R.id.flContainer, fragment)
                        .addToBackStack("search_fish")
                        .commitAllowingStateLoss();
            }else{
                DBHelper dbHelper = new DBHelper(getApplicationContext());
                ArrayList<Fish> fishes = dbHelper.getFishDataByID("" + SharedPreferenceUtil.getMapSelection(), fishID);
                dbHelper.close();
                FishPagerFragment fragment = FishPagerFragment.newInstance(fishes, 0);
                fragmentManager.beginTransaction()
                        .replace(R.id.flContainer, fragment)
                        .addToBackStack("fish_details")
                        .commitAllowingStateLoss();
            }


        } else if (uri.getSchemeSpecificPart().contentEquals("search_fish")) {
            FishListFragment fragment = FishListFragment.newInstance(0, 0,true, false);
            fragmentManager.beginTransaction()
                    .replace(R.id.flContainer, fragment)
                    .addToBackStack("search_fish")
                    .commitAllowingStateLoss();
        }else if (uri.getSchemeSpecificPart().contentEquals("search_on_app")) {
            SearchFromApp fragment = new SearchFromApp();
            fragmentManager.beginTransaction()
                    .replace(R.id.flContainer, fragment)
                    .addToBackStack("search_on_app")
                    .commitAllowingStateLoss();
        } else if (uri.getSchemeSpecificPart().contentEquals("show_home")) {
            FishTypeFragment fragment = new FishTypeFragment();
            // The stack is cleared synchronously, so the replace below lands on an empty back
            // stack and back from home leaves the activity.
            fragmentManager.popBackStackImmediate(null,FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager.beginTransaction().replace(R.id.flContainer, fragment).commitAllowingStateLoss();
            // Releases the lock set for the disclaimer in loadHomeFragment.
            disableDrawer(false);
        } else if (uri.getSchemeSpecificPart().contentEquals("select_favorite")) {
            FavouriteFragment fragment = new FavouriteFragment();
            fragmentManager.beginTransaction()
                    .replace(R.id.flContainer, fragment)
                    .addToBackStack("select_favorite")
                    .commitAllowingStateLoss();
        } else if (uri.getSchemeSpecificPart().contentEquals("select_region")) {
            SelectRegionFragment fragment = new SelectRegionFragment();
            fragmentManager.beginTransaction()
                    .replace(R.id.flContainer, fragment)
                    .addToBackStack("select_region")
                    .commitAllowingStateLoss();
        } else if (uri.getSchemeSpecificPart().contentEquals("select_region_fresh")) {
            SelectRegionFragment fragment = new SelectRegionFragment();

            fragmentManager.beginTransaction()
                    .replace(R.id.flContainer, fragment)
                    .addToBackStack("select_region")
                    .commitAllowingStateLoss();

        } else if (uri.getSchemeSpecificPart().contentEquals("legal_disc")) {
            DisclaimerFragment fragment = new DisclaimerFragment();
            fragmentManager.beginTransaction()
                    .replace(R.id.flContainer, fragment)
                    .addToBackStack("legal_disc")
                    .commitAllowingStateLoss();
        } else if (uri.getSchemeSpecificPart().contentEquals("show_list")) {
            // Stays null for IDs the switch does not list, so only the range check below can
            // navigate.
            NZFragment fragment = null;
            // The URI fragment must be a decimal integer. A missing or non-numeric fragment throws
            // NumberFormatException here.
            int showID = Integer.parseInt(uri.getFragment());
            switch (showID) {
                case 501: //Report
                    fragment = DetailFragment.newInstance(501);
                    break;
                case 502://Sign Up
                    fragment = DetailFragment.newInstance(502);
                    break;
                case 503://Fishing News
                    fragment = DetailFragment.newInstance(503);
                    break;
                case ListFragment.LIST_FISHING_METHOD://Fishing Methods
                    fragment = ListFragment.newInstance(ListFragment.LIST_FISHING_METHOD);
                    break;
                case ListFragment.LIST_FISHING_METHOD_SET_LINE:
                    fragment = ListFragment.newInstance(ListFragment.LIST_FISHING_METHOD_SET_LINE);
                    break;
                case 1101:
                    fragment = DetailFragment.newInstance(1101);
                    break;
                // 1102, 1203 and 1303 all open the closures list with the note layout.
                case 1102:
                case 1203:
                case 1303:
                case ListFragment.LIST_CR_RECORDS://Closures
                    fragment = ListFragment.newInstance(ListFragment.LIST_CR_RECORDS, R.layout.fragment_list_with_note);
                    break;
                case ListFragment.LIST_FISHING_METHOD_SET_NET:
                    fragment = ListFragment.newInstance(ListFragment.LIST_FISHING_METHOD_SET_NET);
                    break;
                case 1201:
                    fragment = DetailFragment.newInstance(1201);
                    break;
                case 1202:
                    fragment = DetailFragment.newInstance(1202);
                    break;
                case ListFragment.LIST_FISHING_METHOD_POTTING:
                    fragment = ListFragment.newInstance(ListFragment.LIST_FISHING_METHOD_POTTING);
                    break;
                case 1301:
                    fragment = DetailFragment.newInstance(1301);
                    break;
                case 1302:
                    fragment = DetailFragment.newInstance(1302);
                    break;
                case ListFragment.LIST_FISH_HANDLING://Fish Handling
                    fragment = ListFragment.newInstance(ListFragment.LIST_FISH_HANDLING);
                    break;
                case 2100:
                    fragment = DetailFragment.newInstance(2100);
                    break;
                case 2200:
                    fragment = DetailFragment.newInstance(2200);
                    break;
                case ListFragment.LIST_MEASURING_FISH: //Measuring catch
                    fragment = ListFragment.newInstance(ListFragment.LIST_MEASURING_FISH);
                    break;
                case 3100:
                    fragment = DetailFragment.newInstance(3100);
                    break;
                case 3200:
                    fragment = DetailFragment.newInstance(3200);
                    break;
                case 3300:
                    fragment = DetailFragment.newInstance(3300);
                    break;
                case ListFragment.LIST_Bag_Limit: //Bag Limit
                    fragment = ListFragment.newInstance(ListFragment.LIST_Bag_Limit);
                    break;
                case ListFragment.LIST_TA_RECORDS://Toxin
                    fragment = ListFragment.newInstance(ListFragment.LIST_TA_RECORDS, R.layout.fragment_list_with_note);
                    break;
                default:
                    break;
            }
            if (fragment != null) {
                fragmentManager.beginTransaction()
                        .replace(R.id.flContainer, fragment)
                        .addToBackStack("list_view")
                        .commitAllowingStateLoss();
            }

            /**
             * IDs above 10000 open a closure detail (type 1),
             * IDs above 100000 open a toxin detail (type 2);
             * the base value is subtracted to get the item ID.
             * */
            if (showID > ListFragment.LIST_CR_RECORDS && showID < ListFragment.LIST_TA_RECORDS) {
                showID -= ListFragment.LIST_CR_RECORDS;
                CRDetailFragment finalFragment = CRDetailFragment.newInstance(CRDetailFragment.CR_RECORD_TYPE, showID);
                fragmentManager.beginTransaction()
                        .replace(R.id.flContainer, finalFragment)
                        .addToBackStack("cr_detail")
                        .commitAllowingStateLoss();
            } else if (showID > ListFragment.LIST_TA_RECORDS) {
                showID -= ListFragment.LIST_TA_RECORDS;
                CRDetailFragment finalFragment = CRDetailFragment.newInstance(CRDetailFragment.TA_RECORD_TYPE, showID);
                fragmentManager.beginTransaction()
                        .replace(R.id.flContainer, finalFragment)
                        .addToBackStack("ta_detail")
                        .commitAllowingStateLoss();
            }
        } else if (uri.getSchemeSpecificPart().contentEquals("bag_limit")) {
            BaglimitFragment fragment = new BaglimitFragment();
            fragmentManager.beginTransaction()
                    .replace(R.id.flContainer, fragment)
                    .addToBackStack("bag_limit")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * @param context
     * @Description checkUpdate function is called to update the new data from the API server
     */
    private void checkUpdate(Context context) {
        // Without a network the user gets an error message and no download is started.
        if (NetworkProvider.isNetworkPresent(HomeActivity.this)) {
            DialogProvider.showDialog(HomeActivity.this, "",
                    getString(R.string.checking_update_msg));
            // This code creates a DownloadHelper instance with specific parameters and sets up an OnResultsListener to handle the results.
            // Then, it executes the downloadHelper to perform the file download operation.
            DownloadHelper downloadHelper = new DownloadHelper(HomeActivity.this,
                    AppConstants.getDownloadContentURL(), AppConstants.getRootPath(context), AppConstants.getZipName());
            downloadHelper.setOnResultsListener(this);
            downloadHelper.execute();

        } else {
            DialogProvider.appMessage(HomeActivity.this,
                    getString(R.string.network_error), getString(R.string.err_connection_failed));
        }
    }

    /**
     * @param context
     * @param result  - save file path
     * @Description called when data successfully downloaded, the unzipping process is then initiated to unfold the downloaded zip file.
     */
    public void onDownloadSuccess(Context context, String result) {
        try {
            DialogProvider.dismissProgress();
            // The zip is located through AppConstants rather than the result argument and is
            // extracted into its own parent directory.
            File dataFile = new File(AppConstants.getZipPath(context));
            if (dataFile.exists()) {
                // The destination ends with "/" so that extracted entries land beside the zip
                // file.
                UnzipUtil unzip = new UnzipUtil(dataFile, dataFile.getParent() + "/");
                unzip.setOnExtractListener(this);
                unzip.execute();
            }
        } catch (Exception exc) {
            // Any failure only closes the progress dialog. No error message is shown in this case.
            DialogProvider.dismissProgress();
        }
    }

    /**
     * @param context
     * @param error
     * @Description If data doesn't download successfully
     * then delete the file from the folder
     */
    public void onDownloadError(Context context, String error) {

        try {
            DialogProvider.dismissProgress();
            File dataFile = new File(AppConstants.getZipPath(context));
            if (dataFile.exists()) {
                // A partial or failed zip is deleted so that a later check does not pick up a
                // stale file.
                dataFile.delete();
            }
            DialogProvider.appMessage(HomeActivity.this, getString(R.string.err_download_title), getString(R.string.err_download_msg));
        } catch (Exception exc) {

            DialogProvider.dismissProgress();
        }
    }

    /**
     * @param result
     * @Description onExtractSuccess
     * called on successful ZIP file extraction.
     * When a ZIP file is successfully extracted, this callback method is invoked by the software.
     */
    public void onExtractSuccess(String result) {
        // Download, extract and import run in sequence. This call starts the last stage, and the
        // importer reports back through onDataImportSuccess.
        DataImporter dataImporter = new DataImporter(HomeActivity.this, HomeActivity.this);
        dataImporter.execute();
    }

    /**
     * @param error
     *
     * @Description onExtractError
     * -- called on ZIP file extraction error.
     * -- When an error occurs during the extraction of the downloaded ZIP file, this callback method is invoked by the application.
     */
    public void onExtractError(String error) {
        try {
            //Remove current zip file
            File extractFile = new File(AppConstants.getZipPath(HomeActivity.this));
            if (extractFile.exists()) {
                extractFile.delete();
            }
            DialogProvider.dismissProgress();
            DialogProvider.appMessage(HomeActivity.this, getString(R.string.err_extract_title), getString(R.string.err_extract_msg));
        } catch (Exception e) {
            DialogProvider.dismissProgress();
        }
    }

    /**
     * @Description showRegionMessage
     * call to show info message if available for the region
     */
    private void showRegionMessage() {
        DBHelper dbHelper = new DBHelper(this);
        String alertInfo[] = dbHelper.getRegionAlertDetails("" + SharedPreferenceUtil.getMapSelection());
        dbHelper.close();
        // The alert details must be exactly two entries: the HTML message first and an optional
        // link second. An empty message means no dialog is shown.
        if (alertInfo == null
                || alertInfo.length != 2
                || alertInfo[0] == null
                || alertInfo[0].length() == 0) {
            return;
        }
        final Dialog dialog = new Dialog(HomeActivity.this);
        dialog.setContentView(R.layout.custom_alert);
        //Buttons
        TextView btnOk = dialog.findViewById(R.id.okButton);
        TextView btnMore = dialog.findViewById(R.id.moreButton);
        TextView tvTitle = dialog.findViewById(R.id.Heading);
        WebView wbDetails = dialog.findViewById(R.id.detail);
        tvTitle.setText(getString(R.string.title_selected_region_notice));
        // HTML from the database is loaded with no base URL.
        wbDetails.loadDataWithBaseURL(null, alertInfo[0], "text/html; charset=UTF-8", "utf8", null);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                try {
                    DBHelper dbHelper = new DBHelper(HomeActivity.this);
                    // The notice is recorded as shown for the current region only when OK or More
                    // is pressed.
                    dbHelper.setRegionMessageShown("" + SharedPreferenceUtil.getMapSelection());
                    dbHelper.close();
                } catch (Exception ex) {

                }
            }
        });
        if (alertInfo[1] != null && alertInfo[1].length() > 0) {
            btnMore.setVisibility(View.VISIBLE);
            btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    DBHelper dbHelper = new DBHelper(HomeActivity.this);
                    dbHelper.setRegionMessageShown("" + SharedPreferenceUtil.getMapSelection());
                    dbHelper.close();
                    try {
                        String url = alertInfo[1];
                        if (!url.startsWith("http://") && !url.startsWith("https://"))
                            url = "http://" + url;
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(browserIntent);
                    } catch (Exception ex2) {

                    }
                }
            });
        }
        // Showing a dialog on a finishing activity fails because its window is going away, so the
        // dialog is skipped.
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * @Description showRegionMessage
     * call to show info message if available for the region
     * @param regionID: form GPS
     */
    private void showRegionMessage(int regionID) {
        DBHelper dbHelper = new DBHelper(getApplicationContext());
        String alertInfo[] = dbHelper.getRegionAlertDetails("" + regionID);
        dbHelper.close();

        if (alertInfo == null
                || alertInfo.length != 2
                || alertInfo[0] == null
                || alertInfo[0].length() == 0) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setTitle(getString(R.string.title_selected_region_notice))
                .setMessage(Html.fromHtml(alertInfo[0]))
                .setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        try {
                            DBHelper dbHelper = new DBHelper(HomeActivity.this);
                            // onLocationChanged stores regionID as the map selection before
                            // calling this method, so this marks the same region whose notice was
                            // shown.
                            dbHelper.setRegionMessageShown("" + SharedPreferenceUtil.getMapSelection());
                            dbHelper.close();
                        } catch (Exception ex) {

                        }
                    }
                });
        if (alertInfo[1] != null && alertInfo[1].length() > 0) {

            builder.setNegativeButton(getString(R.string.btn_more), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    DBHelper dbHelper = new DBHelper(HomeActivity.this);
                    dbHelper.setRegionMessageShown("" + SharedPreferenceUtil.getMapSelection());
                    dbHelper.close();
                    try {
                        String url = alertInfo[1];
                        if (!url.startsWith("http://") && !url.startsWith("https://"))
                            url = "http://" + url;

                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(browserIntent);
                    } catch (Exception ex) {

                    }
                }
            });
        }
        AlertDialog dialog = builder.create();
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        DialogProvider.dismissProgress();
        try {
            // Any exception from show is swallowed, for example when the activity window is no
            // longer valid.
            builder.create().show();
        } catch (Exception ex) {

        }
    }

    /**
     * @Description the method is for Auto check update when you open app
     */
    private void autoCheckUpdate() {
        String updateDateTime = SharedPreferenceUtil.getBackgroundProcessTime();
        if (updateDateTime != null && updateDateTime.length() > 0) {
            // Both strings are assumed to hold a 10-character date, one separator character, then
            // the time, as produced by R.string.pattern_update_date. A stored value shorter than
            // 11 characters throws StringIndexOutOfBoundsException, which the ParseException catch
            // does not handle.
            String date = updateDateTime.substring(0, 10);
            String time = updateDateTime.substring(11, updateDateTime.length());
            String currentDateTime = getCurrentDateAndTime();
            String currentDate = currentDateTime.substring(0, 10);
            String currentTime = currentDateTime.substring(11, currentDateTime.length());
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.pattern_update_date));
                Date firstDate = sdf.parse(date + " " + time);
                Date secondDate = sdf.parse(currentDate + " " + currentTime);

                long diff = secondDate.getTime() - firstDate.getTime();
                // The hour count is truncated, not rounded. A gap of 7,199,999 ms is 1.9999997
                // hours, which gives 1, so no check is made. A negative gap (stored time in the
                // future) gives a negative count and also skips the check.
                int hours = (int) (diff / (1000.0 * 60 * 60));

                // Set the hour for 6 AM
                Calendar sixAm = Calendar.getInstance();
                sixAm.set(Calendar.HOUR_OF_DAY, 6);

                // Set the hour for 6 PM
                Calendar sixPm = Calendar.getInstance();
                sixPm.set(Calendar.HOUR_OF_DAY, 18);

                // The check runs only when at least 2 whole hours have passed since the stored
                // time and the current time falls inside today's window. Calendar.getInstance()
                // keeps the current minutes and seconds when only HOUR_OF_DAY is set. At 10:25 the
                // window is therefore about 06:25–18:25, not 06:00–18:00.
                if (hours >= 2 && (secondDate.after(sixAm.getTime()) && secondDate.before(sixPm.getTime()))) {
                    checkUpdate(HomeActivity.this);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            // With no stored background time, for example on first run, an update check starts
            // right away.
            checkUpdate(HomeActivity.this);
        }
    }

    /**
     * @return date and Time
     * @Description the method is used for create a date and current time
     */
    private String getCurrentDateAndTime() {
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat(getString(R.string.pattern_update_date));
        return dateFormat.format(date);
    }

    /**
     * @param isImported
     * @Description onDataImportSuccess
     * -- This method is called when Sqlite data inserted/updated successfully succeeded in data downloading processing in background
     */
    public void onDataImportSuccess(Boolean isImported) {
        // The progress dialog is closed whether or not the import changed any data.
        DialogProvider.dismissProgress();
        // The menu title and the region notice are refreshed only when the importer reports that
        // data was actually imported.
        if (isImported) {
            String lastUpdated = SharedPreferenceUtil.getUpdatedDate(HomeActivity.this);
            if (lastUpdated != null && navUpdate != null) {
                navUpdate.setTitle(getString(R.string.lbl_menu_update, "[last " + lastUpdated + "]"));
            }
            showRegionMessage();
        }
    }
    //*************************************************************************
    //*************************************************************************

    // GPS Request
    private void requestLocation() {
//		  GPS_DISTANCE - Minimum distance between location updates, in meters
//        GPS_TIME_INTERVAL - minimum time interval between location updates, in milliseconds
        if (locationManager == null) {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        }
        // Only the GPS provider is used. When it is disabled the request is skipped and tried
        // again on the next tick.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // Both fine and coarse permission must be granted. With only coarse granted, no
            // updates are ever requested.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, GPS_TIME_INTERVAL, GPS_DISTANCE, this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Either permission alone counts as a grant here, even though requestLocation needs both.
        boolean fineLocation = false, coarseLocation = false;
        // An empty result array, as when the request is interrupted, leaves both flags false and
        // takes the denied path.
        for (int i = 0; i < grantResults.length; i++) {
            if (permissions[i].equals(android.Manifest.permission.ACCESS_FINE_LOCATION) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                Log.d("LocationRequestResult", "ACCESS_FINE_LOCATION GRANT ");
                fineLocation = true;
            }
            if (permissions[i].equals(android.Manifest.permission.ACCESS_COARSE_LOCATION) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                Log.d("LocationRequestResult", "ACCESS_COARSE_LOCATION GRANT ");
                coarseLocation = true;

            }
        }
        if (!fineLocation && !coarseLocation) {
            Log.d("LocationRequestResult", "GRANT Denied");
        } else {
            Log.d("LocationRequestResult", "GRANT PERMISSION");


            // Starts a request loop right after the grant, so a fix is attempted without waiting
            // for the next 10-minute tick.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HomeActivity.this.requestLocation();

                    handler.postDelayed(this, HANDLER_DELAY);
                }
            }, START_HANDLER_DELAY);

        }
    }

    @Override
    public void onLocationChanged(Location location) {

        // Starts at -1, meaning no region found.
        int currentRegionIndex = -1;
        if(location != null){
            double currentLat = location.getLatitude();

            double currentLon = location.getLongitude();
            // Western longitudes are shifted into the 0–360 range, so -176.5 becomes 183.5. Points
            // just either side of the 180° meridian then stay next to each other numerically
            // (179.9 and 180.1) and are not split between +179.9 and -179.9 before the region
            // test.
            if( currentLon < 0 ) currentLon =  360.0 +  currentLon;
            // Regions are tested from 8 down to 1 and the first hit wins. If a point falls inside
            // two region shapes, the higher index is stored. Reversing the loop changes which
            // region overlapping areas resolve to.
            for (int i = 8; i >= 1; i--) {
                if (SelectRegionFragment.checkPointInRegion(String.valueOf(i), currentLat, currentLon)) {
                    currentRegionIndex = i;
                    break;
                }
            }
        }
        // -1 means the location was null or matched none of regions 1–8. In that case the stored
        // selection and name are left untouched and no dialog is shown.
        if (currentRegionIndex != -1) {
            // The index is stored first. The branches below pair each index from 1 to 8 with the
            // region name read back for the message at the end.
            SharedPreferenceUtil.setMapSelection(currentRegionIndex);
            if (currentRegionIndex == 1) {
                SharedPreferenceUtil.setMapSelection(1);
                SharedPreferenceUtil.setRegionName("Auckland And Kermadec");
            }
            if (currentRegionIndex == 2) {
                SharedPreferenceUtil.setMapSelection(2);
                SharedPreferenceUtil.setRegionName("Central");
            }
            if (currentRegionIndex == 3) {
                SharedPreferenceUtil.setMapSelection(3);
                SharedPreferenceUtil.setRegionName("Challenger");
            }
            if (currentRegionIndex == 4) {
                SharedPreferenceUtil.setMapSelection(4);
                SharedPreferenceUtil.setRegionName("Fiordland");
            }
            if (currentRegionIndex == 5) {
                SharedPreferenceUtil.setMapSelection(5);
                SharedPreferenceUtil.setRegionName("South East");
            }
            if (currentRegionIndex == 6) {
                SharedPreferenceUtil.setMapSelection(6);
                SharedPreferenceUtil.setRegionName("Southland");
            }
            if (currentRegionIndex == 7) {
                SharedPreferenceUtil.setMapSelection(7);
                SharedPreferenceUtil.setRegionName("Kaikōura");
            }
            if (currentRegionIndex == 8) {
                SharedPreferenceUtil.setMapSelection(8);
                SharedPreferenceUtil.setRegionName("Chatham Rise");
            }
            showRegionMessage(currentRegionIndex);
            // Shows the stored region name, which is the one just set for currentRegionIndex.
            DialogProvider.appMessage(this, "Location", "" + SharedPreferenceUtil.getRegionName() );
        }
        // Updates are removed after every callback, including a null location or no region match.
        // Each registration therefore yields at most one fix, and the handler loop registers again
        // every HANDLER_DELAY.
        locationManager.removeUpdates(this);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

}
