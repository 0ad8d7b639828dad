/*
 * Robolectric tests of the fish screens, run on the data FishScreens loads. They cover the region
 * 1 fin fish list and the detail pages in their pager, and the image gallery with its popup. They
 * also cover the video button for a local file, a deleted file and a web address, and search by
 * English or Maori name. Results are read from the shown views, from Robolectric's record of
 * started activities, dialogs and logs. Where loading or filtering finishes after the click,
 * AppHost.waitFor polls until the expected state shows.
 */
package nz.prilavia.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;

import nz.prilavia.fish.activity.HomeActivity;
import nz.prilavia.fish.fragment.ImagePopUp;
import nz.prilavia.fish.fragment.ListFragment;
import nz.prilavia.fish.utils.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class FishTest {

    @Test
    public void finFishListAndDetailsOfTheRegion() throws Exception {
        HomeActivity home = FishScreens.start();
        FishScreens.view(home).findViewById(R.id.llFinFish).performClick();
        RecyclerView list = FishScreens.view(home).findViewById(R.id.list);
        // Kahawai is a fin fish but only in region 2, and Rock lobster is not a fin fish, so three
        // rows show in their region order.
        assertEquals(List.of("Snapper", "Blue cod", "Trevally"), FishScreens.texts(list, R.id.txtPrimary));
        // Opening the list logs a screen-view event naming the fragment class and the Finfish
        // screen.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log ->
                log.msg.contains("screen_class=FishListFragment") && log.msg.contains("screen_name=Finfish")));

        FishScreens.tap(list, "Blue cod");
        ViewPager pager = FishScreens.view(home).findViewById(R.id.pager);
        // Blue cod is the second row, so the pager opens on position 1.
        assertEquals(1, pager.getCurrentItem());
        View cod = FishScreens.page(home, 1);
        assertEquals("Blue cod (Rawaru)", text(cod, R.id.txtNameHeader));
        assertEquals("Parapercis colias", text(cod, R.id.txtSciName));
        assertEquals("33 cm", text(cod, R.id.txtSizeLimit));
        // Blue cod has an empty daily value in region 1, shown as No Limit.
        assertEquals("No Limit", text(cod, R.id.txtDialyLimit));
        TextView bag = cod.findViewById(R.id.txtPartOfAreaLong);
        // Its bag of 20 is part of an area limit, so the long text holds the count and ends with
        // the rules address.
        assertTrue(bag.getText().toString().matches(".*20.*www.mpi.prilavia.nz/fishingrules"));
        ((Spanned) bag.getText()).getSpans(0, bag.length(), ClickableSpan.class)[0].onClick(bag);
        // Clicking the text's link span starts the rules page with a scheme and a source query
        // added.
        assertEquals("http://www.mpi.prilavia.nz/fishingrules?utm_source=FishAppAndroid",
                shadowOf(home).getNextStartedActivity().getDataString());
        // Blue cod's empty mesh size and note hide those views, and llSNA is hidden on its page
        // though visible on Snapper's.
        assertEquals(View.GONE, cod.findViewById(R.id.txtMinimumSetNet).getVisibility());
        assertEquals(View.GONE, cod.findViewById(R.id.txtNote).getVisibility());
        assertEquals(View.GONE, cod.findViewById(R.id.llSNA).getVisibility());

        // Page 0 already exists beside the current page 1, so it can be read without scrolling.
        View snapper = FishScreens.page(home, 0);
        assertEquals("7", text(snapper, R.id.txtDialyLimit));
        // A part_of_area_bag_limit of no shows as No.
        assertEquals("No", text(snapper, R.id.txtPartOfArea));
        assertEquals("100 mm", text(snapper, R.id.txtMinimumSetNet));
        WebView note = snapper.findViewById(R.id.txtNote);
        // Only the end of the loaded HTML is compared, as the note may come after other markup.
        assertTrue(shadowOf(note).getLastLoadDataWithBaseURL().data.endsWith("<p>Snapper note</p>"));
        assertEquals(View.VISIBLE, snapper.findViewById(R.id.llSNA).getVisibility());

        // Page 2 is only created once the pager moves there.
        pager.setCurrentItem(2);
        View trevally = FishScreens.page(home, 2);
        assertEquals("Trevally (Araara)", text(trevally, R.id.txtNameHeader));
        // Trevally's empty region values fall back to the national size and daily limit: 25 cm and
        // 20.
        assertEquals("25 cm", text(trevally, R.id.txtSizeLimit));
        assertEquals("20", text(trevally, R.id.txtDialyLimit));
        trevally.findViewById(R.id.btnClosures).performClick();
        assertTrue(AppHost.shown(home) instanceof ListFragment);
    }

    @Test
    public void galleryShowsImagesAndPopup() throws Exception {
        HomeActivity home = FishScreens.start();
        View snapper = FishScreens.openFinFish(home, "Snapper");
        ImageView main = snapper.findViewById(R.id.ivFishImage);
        RecyclerView gallery = snapper.findViewById(R.id.imageListView);
        // Two images: the fish's own image plus its one gallery row.
        assertEquals(2, gallery.getAdapter().getItemCount());
        // The main image loads after the page shows; the wide 40 by 20 snapper.png gives shape 1.
        AppHost.waitFor(() -> shape(main) == 1);

        main.performClick();
        // The popup is the latest dialog and must hold a drawable.
        ImagePopUp popup = (ImagePopUp) ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertTrue(((ImageView) popup.findViewById(R.id.imgPopUp)).getDrawable() != null);

        // Tapping the second gallery row swaps the main image for the 20 by 40 gallery PNG, shape
        // -1.
        AppHost.item(gallery, 1).performClick();
        AppHost.waitFor(() -> shape(main) == -1);
    }

    @Test
    public void playVideoFromFileOrUrl() throws Exception {
        HomeActivity home = FishScreens.start();
        // An empty file will do; whether it exists decides between playing it and the removed-file
        // message.
        File video = new File(AppConstants.getRootPath(home) + "videos/fin.mp4");
        video.getParentFile().mkdirs();
        video.createNewFile();
        // Points the Finfish type's video at that file; the Finfish type has id 1, which the fin
        // fish use as their type id.
        FishScreens.apply(home, "{'fish_type':[" + finType("videos/fin.mp4", "") + "],'deleted_fish':[]}");
        View snapper = FishScreens.openFinFish(home, "Snapper");

        snapper.findViewById(R.id.ibPlayVideo).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("video/*", intent.getType());
        // The file is handed out as a content URI whose path follows the root folder.
        assertEquals("content://nz.prilavia.fish.provider/root/videos/fin.mp4", intent.getDataString());

        // With the file gone, the same button shows a dialog instead of starting an activity.
        video.delete();
        snapper.findViewById(R.id.ibPlayVideo).performClick();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("File deleted or removed", message.getText().toString());

        // With no file but a web address, the address itself is started; the detail is reopened so
        // it reads the changed type.
        FishScreens.apply(home, "{'fish_type':[" + finType("", "http://127.0.0.1/fin.mp4") + "],'deleted_fish':[]}");
        FishScreens.view(home).findViewById(R.id.ivRight).performClick();
        FishScreens.openFinFish(home, "Snapper").findViewById(R.id.ibPlayVideo).performClick();
        assertEquals("http://127.0.0.1/fin.mp4", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void searchByNameOrMaoriName() throws Exception {
        HomeActivity home = FishScreens.start();
        // The placeholder opens the search screen, which lists all four fish before any text is
        // typed.
        FishScreens.view(home).findViewById(R.id.edtSearchPlaceHolder).performClick();
        View screen = FishScreens.view(home);
        EditText search = screen.findViewById(R.id.edtSearch);
        RecyclerView list = screen.findViewById(R.id.list);
        assertEquals(4, list.getAdapter().getItemCount());

        // Matching ignores case and covers the Maori name too: COD finds Blue cod and kour finds
        // Koura, the Rock lobster.
        search.setText("COD");
        AppHost.waitFor(() -> FishScreens.texts(list, R.id.txtPrimary).equals(List.of("Blue cod")));
        search.setText("kour");
        AppHost.waitFor(() -> FishScreens.texts(list, R.id.txtPrimary).equals(List.of("Rock lobster")));
        search.setText("zzz");
        // No match shows the empty state, naming the query.
        AppHost.waitFor(() -> screen.findViewById(R.id.nosearchMain).getVisibility() == View.VISIBLE);
        assertEquals("No Result for zzz", text(screen, R.id.noResultFoundText));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** 1 for a wide image, -1 for a tall one, 0 for none or the placeholder shape. */
    private static int shape(ImageView view) {
        Drawable d = view.getDrawable();
        // For example, 40 by 20 gives 1 and 20 by 40 gives -1.
        return d == null ? 0 : Integer.compare(d.getIntrinsicWidth(), d.getIntrinsicHeight());
    }

    /**
     * A Finfish type row with the given video file and address, either of which may be empty.
     */
    private static String finType(String file, String url) {
        return "{'id':1,'video_file':'" + file + "','video_url':'" + url + "','fish_type_name':'Finfish',"
                + "'created_date':'','ordering':'1','updated_date':'','major_type':'','video_title':''}";
    }
}
