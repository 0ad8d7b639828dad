/*
 * Lets the user choose a fishing region, either by tapping a row in the region list or by taking
 * the device's last known location and finding the region outline that contains it. The map
 * overlay always follows the selection stored in SharedPreferenceUtil, where 0 means none and 1..8
 * a region. A location match is passed to the host activity as a LocationListener, which stores
 * the region; the header, map and list are then refreshed from that stored state. A list tap shows
 * that region's map at once and posts navigation to the home screen.
 */
package nz.prilavia.fish.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import nz.prilavia.fish.R;
import nz.prilavia.fish.adapter.RegionListAdapter;
import nz.prilavia.fish.regionAdapterClickListener;
import nz.prilavia.fish.utils.SharedPreferenceUtil;

public class SelectRegionFragment extends NZFragment implements regionAdapterClickListener {

    /**
     * Index r holds the unselected button for region r + 1, in the same order as regionNames and
     * REGIONS.
     */
    public static int[] regionButtonUnSelected = {R.drawable.btn_region_bottom1_unselected,
            R.drawable.btn_region_bottom2_unselected, R.drawable.btn_region_bottom3_unselected,
            R.drawable.btn_region_bottom4_unselected, R.drawable.btn_region_bottom5_unselected,
            R.drawable.btn_region_bottom6_unselected, R.drawable.btn_region_bottom7_unselected,
            R.drawable.btn_region_bottom8_unselected};
    // the names RegionListAdapter stores for regions 1..8, written on their buttons
    public static String[] regionNames = {"Auckland And Kermadec", "Central", "Challenger", "Fiordland", "South East",
            "Southland", "Kaikōura", "Chatham Rise"};
    public static int regionID;

    // map image for the selection: 0 = none, 1..8 = region
    private static final int[] MAPS = {R.drawable.map_overlay, R.drawable.mapoverlay_1, R.drawable.mapoverlay_2,
            R.drawable.mapoverlay_3, R.drawable.mapoverlay_4, R.drawable.mapoverlay_5, R.drawable.mapoverlay_6,
            R.drawable.mapoverlay_7, R.drawable.mapoverlay_8};

    // Coarse outlines of recreational fishing regions 1..8 (lat, lon 0..360 pairs), after the public map: 1 Tirua Pt to
    // Cape Runaway with the Kermadecs, 2 the rest of the North Island, 3 Clarence Pt round to Awarua Pt, 4 Fiordland,
    // 5 Conway R to Waipapa Pt, 6 Southland and Stewart Is, 7 Clarence Pt to Conway R, 8 the Chatham Rise out past
    // the Chatham Is. They share edges, no overlaps.
    private static final double[][] REGIONS = {
            {-38.5, 171.0, -33.5, 171.0, -28.5, 181.0, -28.5, 183.0, -32.0, 183.0, -37.0, 179.5, -37.53, 177.98,
                    -38.2, 177.5, -38.6, 176.0, -38.38, 174.63},
            {-38.38, 174.63, -38.6, 176.0, -38.2, 177.5, -37.53, 177.98, -37.0, 179.5, -41.8, 177.5, -41.9, 175.3,
                    -41.6, 174.55, -40.6, 174.45, -39.8, 171.0, -38.5, 171.0},
            {-40.6, 174.45, -41.6, 174.55, -41.9, 175.3, -42.3, 175.3, -42.17, 173.93, -42.5, 172.8, -42.95, 171.6,
                    -43.6, 170.2, -44.1, 169.3, -44.26, 168.08, -44.0, 167.0, -40.0, 170.0, -39.8, 171.0},
            {-44.26, 168.08, -44.1, 169.3, -45.2, 168.5, -45.9, 167.9, -46.25, 167.4, -46.6, 167.0, -45.8, 165.8,
                    -44.0, 167.0},
            {-42.62, 173.47, -43.0, 175.0, -44.5, 176.0, -47.3, 170.5, -47.2, 169.0, -46.66, 168.85, -46.1, 169.3,
                    -45.2, 168.5, -44.1, 169.3, -43.6, 170.2, -42.95, 171.6, -42.5, 172.8},
            {-45.2, 168.5, -46.1, 169.3, -46.66, 168.85, -47.2, 169.0, -47.6, 168.5, -47.5, 167.0, -46.6, 167.0,
                    -46.25, 167.4, -45.9, 167.9},
            {-42.17, 173.93, -42.3, 175.3, -43.0, 175.0, -42.62, 173.47, -42.5, 172.8},
            {-43.0, 175.0, -42.5, 186.0, -45.5, 186.0, -44.5, 176.0}};

    ImageView imgMap;
    RecyclerView regionList;

    public SelectRegionFragment() {
    }

    /**
     * Ray-casting test: it counts how often a ray from the point toward larger longitudes crosses
     * the region's outline, and an odd count means inside. lon must be on the same 0..360 scale as
     * REGIONS.
     */
    public static boolean checkPointInRegion(String regionId, double lat, double lon) {
        // Region ids are 1-based text, so "1" picks REGIONS[0]; text that is not an integer throws
        // NumberFormatException.
        int r = Integer.parseInt(regionId) - 1;
        // Ids such as "0" or "9" match no outline and return false instead of failing on the array
        // index.
        if (r < 0 || r >= REGIONS.length) {
            return false;
        }
        double[] p = REGIONS[r];
        boolean inside = false;
        // Each vertex is a lat/lon pair, so i steps by 2. j starts at the last vertex, so the
        // closing edge back to the first vertex is tested first, and the update gives j the old i
        // before i moves on.
        for (int i = 0, j = p.length - 2; i < p.length; j = i, i += 2) {
            // An edge counts when it straddles the point's latitude and passes east of the point.
            // For region 8 and the point (-44, 180), only the edge from (-42.5, 186) to (-45.5,
            // 186) straddles -44; its longitude there is 186 > 180, so inside flips once, to true.
            // When both ends share a latitude the first test is false, so the division is never
            // evaluated.
            if ((p[i] > lat) != (p[j] > lat)
                    && lon < (p[j + 1] - p[i + 1]) * (lat - p[i]) / (p[j] - p[i]) + p[i + 1]) {
                inside = !inside;
            }
        }
        return inside;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_select_region, container, false);
        setTitle(getString(R.string.title_select_region), view);
        showCurrentRegion(view);
        setLeftMenu(view);
        hideRightClose(view);

        imgMap = view.findViewById(R.id.imgMap);
        // The stored selection, 0..8, indexes MAPS directly, and 0 gives the blank overlay.
        imgMap.setImageResource(MAPS[SharedPreferenceUtil.getMapSelection()]);

        regionList = view.findViewById(R.id.regionList);
        regionList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the selected-button images for regions 1..8 in order, with this
        // fragment as its click listener.
        regionList.setAdapter(new RegionListAdapter(new int[]{R.drawable.btn_region_bottom1,
                R.drawable.btn_region_bottom2_sel, R.drawable.btn_region_bottom3_sel, R.drawable.btn_region_bottom4_sel,
                R.drawable.btn_region_bottom5_sel, R.drawable.btn_region_bottom6_sel, R.drawable.btn_region_bottom7_sel,
                R.drawable.btn_region_bottom8_sel}, getContext(), this));

        view.findViewById(R.id.btnLocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Location location = getLastLocation();
                if (location != null) {
                    double lon = location.getLongitude();
                    // Location reports -180..180, so adding 360 to a western value moves it onto
                    // the 0..360 scale of REGIONS, e.g. -177.92 becomes 182.08.
                    if (lon < 0) lon = 360.0 + lon;
                    // Regions are checked from 8 down to 1, and the search stops at the first
                    // outline that contains the point.
                    for (int i = 8; i >= 1; i--) {
                        if (checkPointInRegion(String.valueOf(i), location.getLatitude(), lon)) {
                            // HomeActivity stores the region and its name
                            ((LocationListener) getActivity()).onLocationChanged(location);
                            // These reads come from the stored state, so they must follow the
                            // activity's onLocationChanged call.
                            showCurrentRegion(view);
                            imgMap.setImageResource(MAPS[SharedPreferenceUtil.getMapSelection()]);
                            regionList.getAdapter().notifyDataSetChanged();
                            return;
                        }
                    }
                }
                Toast.makeText(getContext(), R.string.msg_region_not_detected, Toast.LENGTH_SHORT).show();
            }
        });
        return view;
    }

    private Location getLastLocation() {
        Context context = requireContext();
        boolean fine = ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        // Either permission is enough; with neither, the null result sends onClick to the
        // not-detected message.
        if (!fine && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // the GPS provider needs the fine permission; the network one does with the coarse
        Location location = fine ? locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
        if (location == null) {
            // This falls back to the network provider when GPS gave no fix or the fine permission
            // is missing.
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        return location;
    }

    @Override
    public void onregionAdapterClickListener(int pos) {
        // pos is the 0-based list position and MAPS[0] is the blank overlay, so pos 0 shows region
        // 1's map.
        imgMap.setImageResource(MAPS[pos + 1]);
        // the adapter stores the new selection after this call returns
        imgMap.post(new Runnable() {
            @Override
            public void run() {
                onButtonPressed(Uri.fromParts("NZF://", "show_home", ""));
            }
        });
    }
}
