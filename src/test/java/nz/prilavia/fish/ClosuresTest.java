/*
 * Robolectric tests that run the whole app through AppHost and Steps for the closures and
 * toxin-alert screens. After the disclaimer and a region pick, records are written with
 * DBData.setJson and the menu opens the list. The tests then check the title, note, row order,
 * detail page, a link to another record and a mailto link. A region with no records must show a
 * visible empty message instead.
 */
package nz.prilavia.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import nz.prilavia.fish.activity.HomeActivity;
import nz.prilavia.fish.database.DBData;

@RunWith(RobolectricTestRunner.class)
public class ClosuresTest {

    @Test
    public void closuresListTheRegionsRecordsAndOpenThem() throws JSONException {
        assertRecords(R.id.nav_closures, "closure", "Closures and restrictions", "closure_id");
    }

    @Test
    public void toxinAlertsListTheRegionsRecordsAndOpenThem() throws JSONException {
        assertRecords(R.id.nav_toxin, "toxin alert", "Marine biotoxin alerts", "toxin_id");
    }

    @Test
    public void regionWithoutRecordsSaysSo() throws JSONException {
        // Position 2 is region 3, and load adds no records for it.
        HomeActivity home = AppHost.agreeAndPickRegion(2);
        load(home);
        assertNoRecords(Steps.menu(home, R.id.nav_closures), "No Closures & Restrictions found for this region");
        assertNoRecords(Steps.menu(home, R.id.nav_toxin), "No Marine Biotoxin Alerts found for this region");
    }

    /** Closures and toxin alerts: in region 1, 12 comes before 5 by its ordering; 7 is in region 2. */
    private static void load(HomeActivity home) throws JSONException {
        JSONArray closures = new JSONArray();
        JSONArray alerts = new JSONArray();
        for (String kind : new String[]{"closure", "toxin alert"}) {
            JSONArray records = kind.equals("closure") ? closures : alerts;
            // Each kind gets the same three records, so both screens are checked against identical
            // data.
            records.put(Steps.record(5, 1, "Bay " + kind, 2));
            records.put(Steps.record(12, 1, "Harbour " + kind, 1));
            records.put(Steps.record(7, 2, "Far " + kind, 0));
        }
        // One setJson call writes both arrays; a false result means the data was not applied.
        assertTrue(DBData.setJson(home, Steps.json("closures_and_restrictions", closures, "toxin_alerts", alerts)));
    }

    private static void assertRecords(int navId, String kind, String title, String link) throws JSONException {
        // Position 0 is region 1, Auckland And Kermadec, which the note checked below names.
        HomeActivity home = AppHost.agreeAndPickRegion(0);
        load(home);
        Fragment screen = Steps.menu(home, navId);
        assertEquals(title, Steps.text(screen, R.id.txtTitle));
        assertEquals(title + " for the Auckland And Kermadec region.", Steps.text(screen, R.id.txtNote));
        // Record 7 belongs to region 2 and is left out; Harbour's ordering of 1 puts it before
        // Bay's 2.
        assertEquals(Arrays.asList("Harbour " + kind, "Bay " + kind), Steps.rows(home));

        // Tapping row 0 opens the detail screen for record 12.
        screen = Steps.tap(home, 0);
        assertEquals(title, Steps.text(screen, R.id.txtTitle));
        assertEquals("Harbour " + kind, Steps.text(screen, R.id.txtSubTitle));
        WebView web = Steps.web(screen, R.id.webDetail);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("About Harbour " + kind));

        // A link whose query gives record 5 under the kind's id key loads that record into the
        // same screen.
        Steps.follow(web, "https://x.nz/page?" + link + "=5");
        assertEquals("Bay " + kind, Steps.text(screen, R.id.txtSubTitle));
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("About Bay " + kind));

        // no mail app here: the link is left to the page
        shadowOf(home.getApplication()).checkActivities(true);
        Steps.follow(web, "mailto:info@mpi.prilavia.nz");
        // The subtitle still reading Bay shows that the mailto link did not change the record
        // shown.
        assertEquals("Bay " + kind, Steps.text(screen, R.id.txtSubTitle));
    }

    private static void assertNoRecords(Fragment screen, String message) {
        // Both the text and the visibility are checked, because the view could hold the message
        // while hidden.
        assertEquals(message, Steps.text(screen, R.id.txtNoRecords));
        assertEquals(View.VISIBLE, screen.requireView().findViewById(R.id.txtNoRecords).getVisibility());
    }
}
