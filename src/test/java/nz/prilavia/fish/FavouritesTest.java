/*
 * Robolectric tests of the favourites screen, driven through the FishScreens and AppHost steps.
 * The first test adds fish from a list and from a detail page, and toggles one back off. It then
 * removes one by long press, answering the confirm dialog both ways. The second test checks that a
 * saved favourite outlasts a forced content recopy. Each check reopens the favourites from the
 * menu through favourites(), so the grid is read afresh after every change. In every assertion the
 * first caption is the add tile, not a fish.
 */
package nz.prilavia.fish;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import nz.prilavia.fish.activity.HomeActivity;
import nz.prilavia.fish.utils.SharedPreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Test
    public void addFromListAndDetailAndRemoveByLongPress() throws Exception {
        // Starts past the disclaimer in region 1 with the made-up fish loaded; with no favourites
        // yet only the add tile shows.
        HomeActivity home = FishScreens.start();
        assertEquals(List.of("Add favourite"), favourites(home));
        // Cell 0 is the add tile and opens a fish list; tapping Snapper there adds it and brings
        // the favourites grid back, which the next line reads at once.
        AppHost.item(grid(home), 0).performClick();
        FishScreens.tap(FishScreens.view(home).findViewById(R.id.list), "Snapper");
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Add favourite", "Snapper"), FishScreens.texts(grid(home), R.id.txtCaption));

        // The star is checked by the resource its drawable was made from: the unselected icon
        // before the tap, the selected one after.
        ImageButton button = blueCodFavouriteButton(home);
        assertEquals(R.drawable.ic_add_favourite, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        assertEquals(R.drawable.ic_add_favourite_select, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Add favourite", "Snapper", "Blue cod"), favourites(home));

        // Fetched again because favourites() left the detail page; the earlier button belongs to a
        // page no longer shown.
        button = blueCodFavouriteButton(home);
        // Tapping the selected star again takes Blue cod back out, so the grid returns to its
        // state before it was added.
        button.performClick();
        assertEquals(R.drawable.ic_add_favourite, shadowOf(button.getDrawable()).getCreatedFromResId());
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Add favourite", "Snapper"), favourites(home));

        // Position 1 is Snapper, the first fish after the add tile; the negative answer keeps it
        // and the positive one removes it.
        longPressAndAnswer(home, 1, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("Add favourite", "Snapper"), favourites(home));
        longPressAndAnswer(home, 1, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Add favourite"), favourites(home));
    }

    @Test
    public void favouritesSurviveContentRecopy() throws Exception {
        HomeActivity home = FishScreens.start();
        // Opening the favourites first puts the grid on screen, so its cell 0 can be tapped next.
        favourites(home);
        AppHost.item(grid(home), 0).performClick();
        FishScreens.tap(FishScreens.view(home).findViewById(R.id.list), "Blue cod");

        // An older stored version followed by a fresh start makes startup copy the content again,
        // after which the version reads 2.2.
        SharedPreferenceUtil.setDBVersion("2.1");
        home = AppHost.start();
        assertEquals("2.2", SharedPreferenceUtil.getDBVersion());
        // The fish rows are loaded again after the recopy; Blue cod still being listed shows the
        // favourite outlasted it.
        FishScreens.load(home);
        assertEquals(List.of("Add favourite", "Blue cod"), favourites(home));
    }

    /** Opens the favourites from the menu and returns the captions of its grid. */
    private static List<String> favourites(HomeActivity home) {
        AppHost.chooseFromMenu(home, R.id.nav_favorite_fish);
        return FishScreens.texts(grid(home), R.id.txtCaption);
    }

    /** Closes the screen, opens Blue cod from the fin fish and returns its favourite button. */
    private static ImageButton blueCodFavouriteButton(HomeActivity home) {
        // openFinFish must begin on the fish types screen, which closing the current screen
        // reveals.
        FishScreens.view(home).findViewById(R.id.ivRight).performClick();
        return FishScreens.openFinFish(home, "Blue cod").findViewById(R.id.ibAddToFavourite);
    }

    /**
     * Only valid while the favourites screen is shown; on any other screen the lookup finds no
     * grid.
     */
    private static RecyclerView grid(HomeActivity home) {
        return FishScreens.view(home).findViewById(R.id.grdFavourite);
    }

    /**
     * Long-presses a cell, answers the confirm dialog with the given DialogInterface button, then
     * idles the main looper so the removal and its toast finish before the caller checks.
     */
    private static void longPressAndAnswer(HomeActivity home, int position, int answer) {
        AppHost.item(grid(home), position).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(answer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
