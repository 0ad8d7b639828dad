package nz.prilavia.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import nz.prilavia.fish.activity.HomeActivity;
import nz.prilavia.fish.fragment.DisclaimerFragment;
import nz.prilavia.fish.utils.AppConstants;
import nz.prilavia.fish.utils.SharedPreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class FirstStartTest {

    @Test
    public void freshInstallInstallsContentAndShowsDisclaimer() {
        HomeActivity home = AppHost.start();
        String root = AppConstants.getRootPath(home);
        assertTrue(home.getDatabasePath("NZFishing").exists());
        assertTrue(new File(root + "netting/set-net-rules.html").exists());
        assertFalse(new File(root + AppConstants.FILE_NAME).exists());
        assertEquals("2.2", SharedPreferenceUtil.getDBVersion());
        assertTrue(SharedPreferenceUtil.wasForcedContentCopyFor37());
        assertTrue(AppHost.shown(home) instanceof DisclaimerFragment);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.START));
    }
}
