/*
 * Unit tests for SelectRegionFragment.checkPointInRegion: a known point lands in its own region
 * and not in another, a point out at sea matches none of regions 1 to 8, and a western longitude
 * is accepted in the 0 to 360 form.
 */
package nz.prilavia.fish;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import nz.prilavia.fish.fragment.SelectRegionFragment;

@RunWith(RobolectricTestRunner.class)
public class CheckPointInRegionTest {

    @Test
    public void pointsFallInTheirOwnRegionOnly() {
        // Auckland is region 1, Milford Sound region 4
        assertTrue(SelectRegionFragment.checkPointInRegion("1", -36.85, 174.76));
        // The same Auckland point must fail for region 4, so a true result above cannot come from
        // an outline that matches everything.
        assertFalse(SelectRegionFragment.checkPointInRegion("4", -36.85, 174.76));
        assertTrue(SelectRegionFragment.checkPointInRegion("4", -44.67, 167.93));
        assertFalse(SelectRegionFragment.checkPointInRegion("1", -44.67, 167.93));
    }

    @Test
    public void openSeaIsInNoRegion() {
        for (int i = 1; i <= 8; i++) {
            // Longitude 160 lies west of every outline, since the smallest longitude in REGIONS is
            // 165.8, so no region may match.
            assertFalse(SelectRegionFragment.checkPointInRegion("" + i, -40.0, 160.0));
        }
    }

    @Test
    public void longitudePast180IsGivenAs0To360() {
        // Raoul Island in the Kermadecs, 177.92 W
        assertTrue(SelectRegionFragment.checkPointInRegion("1", -29.27, 360.0 - 177.92));
    }
}
