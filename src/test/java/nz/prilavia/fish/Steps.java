package nz.prilavia.fish;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import nz.prilavia.fish.activity.HomeActivity;

/** What the rules, closures and search tests read off the screen and the update JSON they load. */
final class Steps {

    private Steps() {
    }

    /** Picks the item from the menu; returns the screen it shows. */
    static Fragment menu(HomeActivity home, int navId) {
        AppHost.chooseFromMenu(home, navId);
        return AppHost.shown(home);
    }

    /** Taps a row of the shown list; returns the screen it leads to. */
    static Fragment tap(HomeActivity home, int row) {
        AppHost.tap(list(home), row);
        return AppHost.shown(home);
    }

    static RecyclerView list(HomeActivity home) {
        return AppHost.shown(home).requireView().findViewById(R.id.list);
    }

    /** The text of each row of the shown list (a header row is a TextView itself). */
    static List<String> rows(HomeActivity home) {
        // Rows are read through their view holders, which exist only once laid out. A row that is
        // not laid out gives null.
        RecyclerView list = AppHost.laidOut(list(home));
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView text = row.findViewById(R.id.txtPrimary);
            // A header row has no txtPrimary. If a row is neither a header nor has txtPrimary, the
            // cast fails.
            rows.add(String.valueOf((text != null ? text : (TextView) row).getText()));
        }
        return rows;
    }

    static String text(Fragment screen, int id) {
        return String.valueOf(((TextView) screen.requireView().findViewById(id)).getText());
    }

    static WebView web(Fragment screen, int id) {
        return screen.requireView().findViewById(id);
    }

    static String url(WebView web) {
        // Only the URL is checked; the page itself is not rendered.
        return shadowOf(web).getLastLoadedUrl();
    }

    /** Delivers a tapped link of the page to the client the screen set, as the host does. */
    static void follow(WebView web, String url) {
        // The client's return value is ignored. What url() then shows is whatever the client
        // loaded itself.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    /** A closure or toxin alert record of the update JSON; its page names its title. */
    static JSONObject record(int id, int region, String title, int ordering) throws JSONException {
        // The page body contains the title, so a detail screen can be matched to its record.
        return json("id", id, "region_id", region, "title", title, "content",
                "<html><body><p>About " + title + "</p></body></html>", "key_points", "", "type", "", "ordering", ordering);
    }

    /** A JSON object of name, value pairs. */
    static JSONObject json(Object... pairs) throws JSONException {
        JSONObject o = new JSONObject();
        // The pairs must alternate name and value. An odd count throws on the last name, a
        // non-String name fails the cast, and a repeated name keeps the later value.
        for (int i = 0; i < pairs.length; i += 2) {
            o.put((String) pairs[i], pairs[i + 1]);
        }
        return o;
    }
}
