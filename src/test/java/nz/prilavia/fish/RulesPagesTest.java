package nz.prilavia.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import nz.prilavia.fish.activity.HomeActivity;
import nz.prilavia.fish.utils.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class RulesPagesTest {

    @Test
    public void fishingMethodsOpenTheirListsPagesAndLinks() {
        HomeActivity home = AppHost.agreeAndPickRegion(0);
        Fragment screen = open(home, R.id.nav_fishing_methods);
        assertEquals("Fishing methods", Steps.text(screen, R.id.txtTitle));
        assertEquals(Arrays.asList("Set lines", "Set nets", "Potting"), Steps.rows(home));
        // One row taps the methods list once: row 1 of the three methods leads to a screen titled
        // "Set nets".
        assertEquals("Set nets", Steps.text(open(home, R.id.nav_fishing_methods, 1), R.id.txtTitle));

        assertPage(home, "set_line_rules/set_line_rules.html", R.id.nav_fishing_methods, 0, 0);
        assertPage(home, "netting/set-net-rules.html", R.id.nav_fishing_methods, 1, 0);
        // Potting's row 0 is the pot rules page checked further down, so construction sits at row
        // 1.
        assertPage(home, "potting/pot-construction.html", R.id.nav_fishing_methods, 2, 1);
        // Each pair is a method row and then a row on that method's screen; all three lead to the
        // closures screen, at row 1 under set lines and row 2 under nets and potting.
        for (int[] closures : new int[][]{{0, 1}, {1, 2}, {2, 2}}) {
            screen = open(home, R.id.nav_fishing_methods, closures);
            assertEquals("Closures and restrictions", Steps.text(screen, R.id.txtTitle));
        }

        WebView web = assertPage(home, "netting/set-net-tips.html", R.id.nav_fishing_methods, 1, 1);
        // Only the #gotoNetRules fragment matters here: the link goes to the screen's
        // WebViewClient, and the same WebView must then have loaded the set net rules page.
        Steps.follow(web, "file:///x.html#gotoNetRules");
        assertContent(home, "netting/set-net-rules.html", Steps.url(web));
        web = assertPage(home, "potting/pot-rules-and-daily-limits.html", R.id.nav_fishing_methods, 2, 0);
        Steps.follow(web, "file:///x.html#gotoPotConstruction");
        assertContent(home, "potting/pot-construction.html", Steps.url(web));
    }

    @Test
    public void fiordlandGetsItsOwnPotRules() {
        // Region 3 gets a Fiordland-only pot rules page at the same menu path where region 0 gets
        // the general page.
        HomeActivity home = AppHost.agreeAndPickRegion(3);
        assertPage(home, "potting/pot-rules-and-daily-limits-fiordland.html", R.id.nav_fishing_methods, 2, 0);
    }

    @Test
    public void fishHandlingAndMeasuringOpenTheirPages() {
        HomeActivity home = AppHost.agreeAndPickRegion(0);
        assertPage(home, "fish_handling/tips.html", R.id.nav_fish_handling, 0);
        assertPage(home, "fish_handling/checklist.html", R.id.nav_fish_handling, 1);
        assertPage(home, "measuring/finfish.html", R.id.nav_measuring, 0);
        assertPage(home, "measuring/crayfish.html", R.id.nav_measuring, 1);
        assertPage(home, "measuring/shellfish.html", R.id.nav_measuring, 2);
    }

    @Test
    public void bagLimitsShowsItsPageTitleAndRegion() {
        HomeActivity home = AppHost.agreeAndPickRegion(1);
        // Bag limits opens straight from the menu, and its WebView is webBagDetail, so assertPage,
        // which reads webDetail, does not fit.
        Fragment screen = Steps.menu(home, R.id.nav_bag_limit);
        assertEquals("Bag limits", Steps.text(screen, R.id.txtTitle));
        assertEquals("Central", Steps.text(screen, R.id.txtLocation));
        assertContent(home, "bag-limits.html", Steps.url(Steps.web(screen, R.id.webBagDetail)));
    }

    @Test
    public void reportSignUpAndNewsOpenTheirPages() {
        HomeActivity home = AppHost.agreeAndPickRegion(0);
        assertPage(home, "report_a_poacher.html", R.id.nav_report);
        assertPage(home, "signup-newsletter.html", R.id.nav_sign_up);
        Fragment screen = Steps.menu(home, R.id.nav_fishing_news);
        // The news page is remote: its URL comes from a string resource rather than the content
        // folder.
        assertEquals(home.getString(R.string.news_url), Steps.url(Steps.web(screen, R.id.webDetail)));
    }

    /**
     * With no rows this returns the screen the menu item shows; otherwise each row must be a valid
     * position on the screen reached by the tap before it.
     */
    private static Fragment open(HomeActivity home, int navId, int... rows) {
        Fragment screen = Steps.menu(home, navId);
        for (int row : rows) {
            screen = Steps.tap(home, row);
        }
        return screen;
    }

    private static WebView assertPage(HomeActivity home, String page, int navId, int... rows) {
        WebView web = Steps.web(open(home, navId, rows), R.id.webDetail);
        assertContent(home, page, Steps.url(web));
        return web;
    }

    /** The URL is the page in the installed content, and the page is there. */
    private static void assertContent(HomeActivity home, String page, String url) {
        // The page path is plainly appended to root, so the URL check and the existence check name
        // the same file, e.g. root + "bag-limits.html".
        String root = AppConstants.getRootPath(home);
        assertEquals("file://" + root + page, url);
        assertTrue(new File(root + page).exists());
    }
}
