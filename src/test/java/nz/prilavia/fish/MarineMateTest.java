/*
 * Tests the menu entry for the companion app: it starts a market view intent, and when no activity
 * takes the intent a toast says the market could not be launched.
 */
package nz.prilavia.fish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import nz.prilavia.fish.activity.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class MarineMateTest {

    @Test
    public void menuOpensTheMarketOrSaysItCannot() {
        // Picking a region first gets past setup so the menu can be used.
        HomeActivity home = AppHost.agreeAndPickRegion(0);
        Steps.menu(home, R.id.nav_get_mm_app);
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=nz.prilavia.waikatoregion.marinemate", market.getDataString());

        // no app takes the intent: startActivity throws ActivityNotFoundException
        shadowOf(home.getApplication()).checkActivities(true);
        Steps.menu(home, R.id.nav_get_mm_app);
        assertEquals("Couldn't launch the market", ShadowToast.getTextOfLatestToast());
    }
}
