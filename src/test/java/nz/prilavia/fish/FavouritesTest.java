package nz.prilavia.fish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import nz.prilavia.fish.activity.HomeActivity;
import nz.prilavia.fish.utils.SharedPreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Test
    public void addFromListAndDetailAndRemoveByLongPress() throws Exception {
        HomeActivity home = FishScreens.start();
        assertEquals(List.of("Add favourite"), favourites(home));
        FishScreens.item(grid(home), 0).performClick();
        FishScreens.tap(FishScreens.view(home).findViewById(R.id.list), "Snapper");
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Add favourite", "Snapper"), FishScreens.texts(grid(home), R.id.txtCaption));

        ImageButton button = blueCodFavouriteButton(home);
        assertEquals(R.drawable.ic_add_favourite, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        assertEquals(R.drawable.ic_add_favourite_select, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Add favourite", "Snapper", "Blue cod"), favourites(home));

        button = blueCodFavouriteButton(home);
        button.performClick();
        assertEquals(R.drawable.ic_add_favourite, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Add favourite", "Snapper"), favourites(home));

        longPressAndAnswer(home, 1, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("Add favourite", "Snapper"), favourites(home));
        longPressAndAnswer(home, 1, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Add favourite"), favourites(home));
    }

    @Test
    public void favouritesSurviveContentRecopy() throws Exception {
        HomeActivity home = FishScreens.start();
        favourites(home);
        FishScreens.item(grid(home), 0).performClick();
        FishScreens.tap(FishScreens.view(home).findViewById(R.id.list), "Blue cod");

        SharedPreferenceUtil.setDBVersion("2.1");
        home = AppHost.start();
        assertEquals("2.2", SharedPreferenceUtil.getDBVersion());
        FishScreens.load(home);
        assertEquals(List.of("Add favourite", "Blue cod"), favourites(home));
    }

    /** Opens the favourites from the menu and returns the captions of its grid. */
    private static List<String> favourites(HomeActivity home) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        FishScreens.view(home).findViewById(R.id.ivLeft).performClick();
        AppHost.waitFor(() -> frame(drawer) && drawer.isDrawerOpen(GravityCompat.START));
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_favorite_fish, 0);
        AppHost.waitFor(() -> frame(drawer) && !drawer.isDrawerVisible(GravityCompat.START));
        return FishScreens.texts(grid(home), R.id.txtCaption);
    }

    /** Lets time pass and runs the drawer's slide, which the host (drawing no frames) leaves to the draw pass. */
    private static boolean frame(DrawerLayout drawer) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        drawer.computeScroll();
        return true;
    }

    /** Closes the screen, opens Blue cod from the fin fish and returns its favourite button. */
    private static ImageButton blueCodFavouriteButton(HomeActivity home) {
        FishScreens.view(home).findViewById(R.id.ivRight).performClick();
        return FishScreens.openFinFish(home, "Blue cod").findViewById(R.id.ibAddToFavourite);
    }

    private static RecyclerView grid(HomeActivity home) {
        return FishScreens.view(home).findViewById(R.id.grdFavourite);
    }

    private static void longPressAndAnswer(HomeActivity home, int position, int answer) {
        FishScreens.item(grid(home), position).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(answer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
