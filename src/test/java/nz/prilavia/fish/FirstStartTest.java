/*
 * Robolectric tests of the first launch and of the screens shown before a region is chosen. A
 * fresh install must put the database and pages in place, record content version 2.2, and show the
 * disclaimer with the drawer locked. A second start must copy nothing again. Agreeing must lead to
 * region selection. The disclaimer opened from the menu must be read-only. Back must close an open
 * drawer without finishing the activity.
 */
package nz.prilavia.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import nz.prilavia.fish.activity.HomeActivity;
import nz.prilavia.fish.fragment.DisclaimerFragment;
import nz.prilavia.fish.fragment.SelectRegionFragment;
import nz.prilavia.fish.utils.AppConstants;
import nz.prilavia.fish.utils.SharedPreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    @Test
    public void freshInstallInstallsContentAndShowsDisclaimer() {
        HomeActivity home = AppHost.start();
        String root = AppConstants.getRootPath(home);
        File page = new File(root + "netting/set-net-rules.html");
        assertTrue(home.getDatabasePath("NZFishing").exists());
        assertTrue(page.exists());
        // Neither the archive file nor a db folder may remain in the root once setup is done.
        assertFalse(new File(root + AppConstants.FILE_NAME).exists());
        assertFalse(new File(root + "db").exists());
        assertEquals("2.2", SharedPreferenceUtil.getDBVersion());
        // The forced-copy flag is already set after a fresh install.
        assertTrue(SharedPreferenceUtil.wasForcedContentCopyFor37());
        assertTrue(AppHost.shown(home) instanceof DisclaimerFragment);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // The drawer stays locked closed on the disclaimer; after a region is picked it is
        // unlocked, as RegionTest checks.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));

        // second start: the setup is skipped, nothing is copied again
        page.delete();
        home = AppHost.start();
        // The deleted page staying deleted shows the content was not copied a second time.
        assertFalse(page.exists());
        assertTrue(AppHost.shown(home) instanceof DisclaimerFragment);
    }

    @Test
    public void agreeOpensRegionSelectionAndPrivacyOpensItsPage() {
        HomeActivity home = AppHost.start();
        // The privacy button starts an ACTION_VIEW intent for the privacy address rather than
        // showing it in the app.
        home.findViewById(R.id.btPrivacy).performClick();
        Intent privacy = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(AppConstants.PRIVACY_URL, privacy.getDataString());

        // Agreeing is stored in preferences and replaces the disclaimer with the region list.
        home.findViewById(R.id.btnAgree).performClick();
        assertTrue(SharedPreferenceUtil.isDisclaimerAgreed());
        assertTrue(AppHost.shown(home) instanceof SelectRegionFragment);
    }

    @Test
    public void legalDisclaimerFromMenuHasNoAgreeButton() {
        // Region position 3 is picked only to get past setup; the menu then reopens the disclaimer
        // in its read-only form.
        HomeActivity home = AppHost.agreeAndPickRegion(3);
        AppHost.chooseFromMenu(home, R.id.nav_legal_disclaimer);
        assertTrue(AppHost.shown(home) instanceof DisclaimerFragment);
        View screen = AppHost.shown(home).getView();
        assertEquals(home.getString(R.string.title_disclaimer),
                ((TextView) screen.findViewById(R.id.txtTitle)).getText().toString());
        // Opened from the menu, the agree button is gone while the left and right header buttons
        // show.
        assertEquals(View.GONE, screen.findViewById(R.id.btnAgree).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ivLeft).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ivRight).getVisibility());
    }

    @Test
    public void backWithDrawerOpenClosesIt() {
        HomeActivity home = AppHost.agreeAndPickRegion(0);
        // The left header button opens the drawer; it opens after the click returns, so the test
        // polls with waitFor.
        AppHost.shown(home).getView().findViewById(R.id.ivLeft).performClick();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        AppHost.waitFor(() -> drawer.isDrawerOpen(Gravity.START));
        // Back first closes the open drawer and must not finish the activity.
        home.onBackPressed();
        AppHost.waitFor(() -> !drawer.isDrawerOpen(Gravity.START));
        assertFalse(home.isFinishing());
    }
}
