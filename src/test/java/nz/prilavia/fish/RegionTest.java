/*
 * Robolectric tests of choosing the fishing region: by tapping the list, from the menu, from a
 * location update and from the last known location. They also check that a recreated home stops
 * its location requests, and that the region notices follow a location or an update import. The
 * local start() gets past the update-check dialog, agree() past the disclaimer, and shownWith
 * finds a showing alert by its message. Regions are checked through the stored map selection, one
 * more than the list position: position 3 is map 4, Fiordland.
 */
package nz.prilavia.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileWriter;
import java.time.Duration;

import nz.prilavia.fish.activity.HomeActivity;
import nz.prilavia.fish.database.DBData;
import nz.prilavia.fish.fragment.FishTypeFragment;
import nz.prilavia.fish.fragment.SelectRegionFragment;
import nz.prilavia.fish.utils.AppConstants;
import nz.prilavia.fish.utils.SharedPreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class RegionTest {

    @Test
    public void pickRegionFromList() {
        HomeActivity home = start();
        SelectRegionFragment regions = agree(home);
        // Each row's content description is its region name.
        assertEquals("Fiordland", holder(regions, 3).getContentDescription());
        holder(regions, 3).performClick();
        // The map shows the tapped region's overlay at once, before the screen moves on.
        assertEquals(R.drawable.mapoverlay_4, drawableId(regions.getView().findViewById(R.id.imgMap)));
        assertEquals(4, SharedPreferenceUtil.getMapSelection());
        assertEquals("Fiordland", SharedPreferenceUtil.getRegionName());
        // Picking a region moves on to the fish types screen, which names the region; the move
        // happens after the click, so waitFor polls for it.
        Fragment shown = AppHost.waitFor(() -> AppHost.shown(home) instanceof FishTypeFragment ? AppHost.shown(home) : null);
        assertEquals("Fiordland", text(shown.getView(), R.id.txtLocation));
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // With a region chosen the drawer is unlocked.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.START));
    }

    @Test
    public void changeRegionFromMenu() {
        HomeActivity home = AppHost.agreeAndPickRegion(3);
        AppHost.chooseFromMenu(home, R.id.nav_select_region);
        SelectRegionFragment regions = regionScreen(home);
        // The current region's row asks for its selected image and the others for the unselected
        // one.
        assertEquals(R.drawable.btn_region_bottom4_sel, image(holder(regions, 3)));
        assertEquals(R.drawable.btn_region_bottom5_unselected, image(holder(regions, 4)));
        // Position 4 stores map 5.
        holder(regions, 4).performClick();
        assertEquals(5, SharedPreferenceUtil.getMapSelection());
        assertEquals("South East", SharedPreferenceUtil.getRegionName());
    }

    @Test
    public void regionFromLocation() {
        HomeActivity home = start();
        // This point lies in Fiordland, so map 4 is stored and a dialog naming it shows.
        home.onLocationChanged(at(-45.0, 167.5));
        assertEquals(4, SharedPreferenceUtil.getMapSelection());
        assertEquals("Fiordland", SharedPreferenceUtil.getRegionName());
        assertNotNull(shownWith("Fiordland"));
        shownWith("Fiordland").dismiss();
        // out at sea, far from every region
        home.onLocationChanged(at(-20.0, -150.0));
        // A point far from every region leaves map 4 stored and brings up no Fiordland dialog.
        assertEquals(4, SharedPreferenceUtil.getMapSelection());
        assertNull(shownWith("Fiordland"));
        // the Chatham Islands
        home.onLocationChanged(at(-43.95, -176.55));
        // This point is past the date line with a negative longitude, and it still maps to Chatham
        // Rise, map 8.
        assertEquals(8, SharedPreferenceUtil.getMapSelection());
        assertEquals("Chatham Rise", SharedPreferenceUtil.getRegionName());
    }

    @Test
    public void btnLocationUsesLastKnownLocation() {
        HomeActivity home = start();
        // Both location permissions are granted so the location button may read the last fix.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        SelectRegionFragment regions = agree(home);
        LocationManager lm = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        // This fix lies in Central, map 2, which the label and map overlay show.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(-41.3, 174.8));
        View view = regions.getView();
        view.findViewById(R.id.btnLocation).performClick();
        assertEquals(2, SharedPreferenceUtil.getMapSelection());
        assertEquals("Central", text(view, R.id.txtLocation));
        assertEquals(R.drawable.mapoverlay_2, drawableId(view.findViewById(R.id.imgMap)));
        assertNotNull(shownWith("Central"));
        // A fix outside every region gives a toast and leaves the region as it was.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(-20.0, -150.0));
        view.findViewById(R.id.btnLocation).performClick();
        assertEquals(home.getString(R.string.msg_region_not_detected), ShadowToast.getTextOfLatestToast());
        assertEquals(2, SharedPreferenceUtil.getMapSelection());
        // approximate location only: the network provider's fix
        shadowOf(home.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With fine access denied the network fix is used, moving to Fiordland, map 4.
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, at(-45.0, 167.5));
        view.findViewById(R.id.btnLocation).performClick();
        assertEquals(4, SharedPreferenceUtil.getMapSelection());
    }

    @Test
    public void recreatedHomeLeavesNoLocationRequestBehind() {
        // Granted before start, so the new home registers itself for location updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        HomeActivity home = start();
        LocationManager lm = (LocationManager) home.getSystemService(Context.LOCATION_SERVICE);
        assertTrue(shadowOf(lm).getLocationUpdateListeners().contains(home));
        // Recreating destroys this instance; after the idle no location listener may still be this
        // instance.
        home.recreate();
        // past the next round of the location requests
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(11));
        assertFalse(shadowOf(lm).getLocationUpdateListeners().contains(home));
    }

    @Test
    public void regionAlertShowsOnceAfterLocation() throws Exception {
        // a plain tap on a region shows no alert: the location and the update import do
        HomeActivity home = start();
        // Imports a notice for region 4 with no link; it shows when a location lands in region 4.
        DBData.setJson(home, update("4", "Test notice one", null));
        home.onLocationChanged(at(-45.0, 167.5));
        AlertDialog alert = shownWith("Test notice one");
        // With no link the negative button is hidden.
        assertEquals(View.GONE, alert.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dismissal and anything the button posts run before the next location.
        shadowOf(Looper.getMainLooper()).idle();
        // The same region again shows nothing, since the notice is shown once.
        home.onLocationChanged(at(-45.0, 167.5));
        assertNull(shownWith("Test notice one"));
    }

    @Test
    public void regionAlertAfterUpdateMoreOpensUrl() throws Exception {
        HomeActivity home = start();
        home.onLocationChanged(at(-45.0, 167.5));
        // onExtractSuccess imports the data.json written here in the root folder.
        try (FileWriter out = new FileWriter(AppConstants.getRootPath(home) + "data.json")) {
            out.write(update("4", "Test notice two", "www.mpi.prilavia.nz/notice").toString());
        }
        // the update job's step after unzipping: import the JSON, then show the region's alert
        home.onExtractSuccess("");
        // This notice dialog is custom, so it is found by its Heading view rather than by a
        // message.
        Dialog alert = AppHost.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.Heading) != null
                ? ShadowDialog.getLatestDialog() : null);
        assertEquals(home.getString(R.string.title_selected_region_notice), text(alert.getWindow().getDecorView(), R.id.Heading));
        assertEquals("Test notice two", shadowOf((WebView) alert.findViewById(R.id.detail))
                .getLastLoadDataWithBaseURL().data);
        alert.findViewById(R.id.moreButton).performClick();
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The link stored without a scheme is started with http added.
        assertEquals("http://www.mpi.prilavia.nz/notice", browser.getDataString());
        // Tapping More also closes the dialog.
        assertFalse(alert.isShowing());
        // The notice seen once does not come back on the next location.
        home.onLocationChanged(at(-45.0, 167.5));
        assertNull(shownWith("Test notice two"));
    }

    private static HomeActivity start() {
        HomeActivity home = AppHost.start();
        // the automatic update check finds no content server here and says so
        AppHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? ShadowDialog.getLatestDialog() : null)
                .dismiss();
        return home;
    }

    /**
     * Taps agree on the disclaimer and returns the region screen once it shows.
     */
    private static SelectRegionFragment agree(HomeActivity home) {
        AppHost.shown(home).requireView().findViewById(R.id.btnAgree).performClick();
        return regionScreen(home);
    }

    private static SelectRegionFragment regionScreen(HomeActivity home) {
        return AppHost.waitFor(() -> AppHost.shown(home) instanceof SelectRegionFragment
                ? (SelectRegionFragment) AppHost.shown(home) : null);
    }

    /**
     * pos is zero-based, one less than the stored map number.
     */
    private static View holder(SelectRegionFragment regions, int pos) {
        return AppHost.item(regions.getView().findViewById(R.id.regionList), pos);
    }

    /**
     * 0 when the image has no drawable, else the resource it was made from.
     */
    private static int drawableId(View view) {
        ImageView image = (ImageView) view;
        return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** The drawable a row's image was asked for: Glide keeps its request, naming the model, on the view. */
    private static int image(View row) {
        String request = String.valueOf(row.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        // The tag's text holds [model=<id>, and the regex keeps only those digits; a tag in any
        // other shape makes parseInt throw.
        return Integer.parseInt(request.replaceAll(".*\\[model=(\\d+),.*", "$1"));
    }

    private static String text(View parent, int id) {
        return String.valueOf(((TextView) parent.findViewById(id)).getText());
    }

    /**
     * Idles first so pending dialogs are shown; only a showing AlertDialog whose message equals
     * the given text counts, otherwise null is returned.
     */
    private static AlertDialog shownWith(String message) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                TextView tv = d.findViewById(android.R.id.message);
                if (tv != null && message.equals(String.valueOf(tv.getText()))) {
                    return (AlertDialog) d;
                }
            }
        }
        return null;
    }

    /**
     * Only latitude and longitude are set, under the gps provider name.
     */
    private static Location at(double lat, double lon) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }

    /**
     * Update JSON with one alert_in_region entry, including alert_url only when a link is given,
     * plus the last response time.
     */
    private static JSONObject update(String region, String msg, String url) throws Exception {
        JSONObject alert = new JSONObject().put("region_id", region).put("alert_msg", msg);
        if (url != null) {
            alert.put("alert_url", url);
        }
        return new JSONObject().put("alert_in_region", new JSONArray().put(alert))
                .put("last_response_date", "2024-01-01 00:00:00");
    }
}
