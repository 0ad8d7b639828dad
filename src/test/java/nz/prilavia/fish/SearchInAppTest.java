/*
 * Types a word into the in-app search and checks which fish, closure and toxin alert records are
 * listed and which screen each result opens. The first test loads its own records through
 * DBData.setJson. Each search call reopens the search from the menu, because tapping a result
 * leaves the search screen, and then waits until six rows are listed, the count that "blue" yields
 * over these records. The second test relies on the bundled content matching nothing.
 */
package nz.prilavia.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import nz.prilavia.fish.activity.HomeActivity;
import nz.prilavia.fish.database.DBData;
import nz.prilavia.fish.fragment.CRDetailFragment;
import nz.prilavia.fish.fragment.FishPagerFragment;

@RunWith(RobolectricTestRunner.class)
public class SearchInAppTest {

    @Test
    public void aWordListsMatchingFishClosuresAndAlertsThatOpenTheirDetails() throws JSONException {
        HomeActivity home = AppHost.agreeAndPickRegion(0);
        // Each set has one record with "Blue" and one without; inRegion puts fish 40 and 41 in
        // region 1, so the name alone decides which rows match.
        assertTrue(DBData.setJson(home, Steps.json(
                "closures_and_restrictions", new JSONArray().put(Steps.record(5, 1, "Blue bay closure", 1))
                        .put(Steps.record(12, 1, "Red rock closure", 2)),
                "toxin_alerts", new JSONArray().put(Steps.record(5, 1, "Blue bay toxin alert", 1))
                        .put(Steps.record(12, 1, "Red rock toxin alert", 2)),
                "fish", new JSONArray().put(fish(40, "Blue cod")).put(fish(41, "Red gurnard")),
                "fish_in_region", new JSONArray().put(inRegion(40)).put(inRegion(41)))));

        search(home, "blue");
        // Section headers are rows too, so the three matches sit at positions 1, 3 and 5 and the
        // headers at 0, 2 and 4; "blue" finds "Blue cod", so case does not matter.
        assertEquals(Arrays.asList("Fish", "Blue cod", "Closures and restrictions", "Blue bay closure",
                "Marine biotoxin alerts", "Blue bay toxin alert"), Steps.rows(home));
        assertDetail(Steps.tap(home, 3), "Closures and restrictions", "Blue bay closure");
        // The previous tap replaced the search screen, so the search is opened and run again
        // before each further tap.
        search(home, "blue");
        assertDetail(Steps.tap(home, 5), "Marine biotoxin alerts", "Blue bay toxin alert");
        search(home, "blue");
        // A fish result opens the fish pager rather than a closure or alert detail screen.
        assertTrue(Steps.tap(home, 1) instanceof FishPagerFragment);
    }

    @Test
    public void nothingToListShowsNoResult() {
        // the bundled content has no fish, closures or alerts
        HomeActivity home = AppHost.agreeAndPickRegion(0);
        EditText edit = open(home);
        edit.setText("zzz");
        // With nothing to match the list never fills, so the wait is on the no-result view
        // instead.
        AppHost.waitFor(() -> home.findViewById(R.id.nosearchMain).getVisibility() == View.VISIBLE);
        edit.setText("");
        // Idling the main looper lets the app act on the emptied field before the row count is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, Steps.list(home).getAdapter().getItemCount());
    }

    /** Opens the search from the menu and types the word. */
    private static void search(HomeActivity home, String word) {
        EditText edit = open(home);
        edit.setText(word);
        // The fixed count of six fits only the "blue" query over the first test's records; other
        // words or data would never meet this wait.
        AppHost.waitFor(() -> Steps.list(home).getAdapter().getItemCount() == 6);
    }

    /** Opens the search from the menu; returns the search field. */
    private static EditText open(HomeActivity home) {
        // The search screen first shows a placeholder; clicking it brings up edtSearch, which is
        // looked up on the activity and waited for because it may not exist yet.
        Steps.menu(home, R.id.nav_search_into_app).requireView().findViewById(R.id.edtSearchPlaceHolder).performClick();
        return AppHost.waitFor(() -> home.findViewById(R.id.edtSearch));
    }

    private static void assertDetail(Fragment screen, String title, String record) {
        assertTrue(screen instanceof CRDetailFragment);
        assertEquals(title, Steps.text(screen, R.id.txtTitle));
        assertEquals(record, Steps.text(screen, R.id.txtSubTitle));
    }

    private static JSONObject fish(int id, String name) throws JSONException {
        // The name goes into both keyword and keyname; every other text field is an empty string.
        return Steps.json("id", id, "keyword", name, "keyname", name, "mori_name", "", "fish_type_id", 1,
                "fish_image", "", "scientific_name", "", "common_alt_name", "", "accumulation", "",
                "national_daily", "", "national_size", "", "fish_image_updated", "", "created_date", "",
                "updated_date", "");
    }

    private static JSONObject inRegion(int fishId) throws JSONException {
        // The record id equals the fish id, and every fish is placed in region 1 with order and
        // ordering 1.
        return Steps.json("id", fishId, "fish_id", fishId, "region_id", 1, "order", 1, "ordering", 1, "size", "",
                "daily", "", "bag", "", "part_of_area_bag_limit", "", "minimum_set_net_mesh_size", "",
                "extra_note", "", "created_date", "", "updated_date", "");
    }
}
