/*
 * Gets the app past the disclaimer into region 1 and imports a fixed set of made-up fish, regions
 * and one gallery row through DBData.setJson. start calls load before writing two blank PNGs at
 * the paths that data names, and load alone is reused after a restart. The other helpers reach the
 * shown fragment, a pager page, the texts of laid-out list rows and a tap on a named row. The JSON
 * templates use single quotes, which apply turns into double quotes before parsing.
 */
package nz.prilavia.fish;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import nz.prilavia.fish.activity.HomeActivity;
import nz.prilavia.fish.database.DBData;
import nz.prilavia.fish.fragment.FishPagerFragment;
import nz.prilavia.fish.utils.AppConstants;

/** Steps the fish tests share: the app past the disclaimer in region 1, with made-up fish from the update JSON. */
final class FishScreens {

    /**
     * One fish row; %3$s reuses the keyword as keyname, so each call passes eight arguments: id,
     * type id, keyword, Maori name, scientific name, national size, national daily limit and
     * image.
     */
    private static final String FISH = "{'id':%s,'fish_type_id':%s,'keyword':'%s','keyname':'%3$s','mori_name':'%s',"
            + "'scientific_name':'%s','national_size':'%s','national_daily':'%s','fish_image':'%s','created_date':'',"
            + "'common_alt_name':'','accumulation':'','fish_image_updated':'','updated_date':''}";
    /**
     * One fish placed in a region; ten arguments, in the order of the keys.
     */
    private static final String IN_REGION = "{'id':%s,'fish_id':%s,'region_id':%s,'order':%s,'size':'%s','daily':'%s',"
            + "'bag':'%s','part_of_area_bag_limit':'%s','minimum_set_net_mesh_size':'%s','extra_note':'%s',"
            + "'created_date':'','updated_date':'','ordering':'0'}";

    private FishScreens() {
    }

    /** Agrees to the disclaimer, taps region 1 and loads the fish; returns on the fish types screen. */
    static HomeActivity start() throws Exception {
        HomeActivity home = AppHost.agreeAndPickRegion(0);
        load(home);
        String root = AppConstants.getRootPath(home);
        png(root + "fish_images/snapper.png", 40, 20);
        png(root + "gallery/snapper1.png", 20, 40);
        return home;
    }

    static void load(HomeActivity home) throws Exception {
        // Fish 11 to 14 are of type 1, the fin fish, and 21 of type 2; only Trevally has national
        // limits and only Snapper an image.
        String fish = String.join(",",
                String.format(FISH, 11, 1, "Snapper", "Tamure", "Pagrus auratus", "", "", "fish_images/snapper.png"),
                String.format(FISH, 12, 1, "Blue cod", "Rawaru", "Parapercis colias", "", "", ""),
                String.format(FISH, 13, 1, "Trevally", "Araara", "Pseudocaranx georgianus", "25 cm", "20", ""),
                String.format(FISH, 14, 1, "Kahawai", "Kahawai", "Arripis trutta", "", "", ""),
                String.format(FISH, 21, 2, "Rock lobster", "Koura", "Jasus edwardsii", "", "", ""));
        // Region 1 holds Snapper, Blue cod and Trevally in that order, plus Rock lobster; Kahawai
        // is only in region 2, matching the three fin fish and four search results the tests
        // expect.
        String inRegion = String.join(",",
                String.format(IN_REGION, 101, 11, 1, 1, "30 cm", "7", "", "no", "100 mm", "<p>Snapper note</p>"),
                String.format(IN_REGION, 102, 12, 1, 2, "33 cm", "", "20", "yes", "", ""),
                String.format(IN_REGION, 103, 13, 1, 3, "", "", "", "", "", ""),
                String.format(IN_REGION, 104, 14, 2, 1, "", "", "", "", "", ""),
                String.format(IN_REGION, 105, 21, 1, 1, "", "", "", "", "", ""));
        // The one gallery image of Snapper, the tall PNG that start writes.
        String gallery = "{'id':1,'fish_master_id':11,'fish_image':'gallery/snapper1.png','created_at':'','updated_at':''}";
        apply(home, "{'fish':[" + fish + "],'fish_in_region':[" + inRegion + "],'fish_gallery':[" + gallery + "]}");
    }

    /** Applies update JSON written with single quotes, as the update job does. */
    static void apply(HomeActivity home, String json) throws Exception {
        // Quotes are swapped without escaping, so no value may contain an apostrophe.
        DBData.setJson(home, new JSONObject(json.replace('\'', '"')));
    }

    /** From the fish types screen: Fin fish, then the fish; returns its detail page. */
    static View openFinFish(HomeActivity home, String name) {
        view(home).findViewById(R.id.llFinFish).performClick();
        tap(view(home).findViewById(R.id.list), name);
        ViewPager pager = view(home).findViewById(R.id.pager);
        // The current item is read after the tap, so the page returned is the tapped fish's.
        return page(home, pager.getCurrentItem());
    }

    /**
     * A fragment pager adapter tags each page as android:switcher:<pager id>:<position>, so only
     * pages the pager has already created are found.
     */
    static View page(HomeActivity home, int position) {
        FishPagerFragment pager = (FishPagerFragment) AppHost.shown(home);
        return pager.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position)
                .getView();
    }

    static View view(HomeActivity home) {
        return AppHost.shown(home).getView();
    }

    /** The texts of a list's rows, read from the view with the given id in each row. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // The list is laid out first so its child views exist; only laid-out rows are read, not
        // every adapter item.
        AppHost.laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Taps the row of a fish list showing this name. */
    static void tap(RecyclerView list, String name) {
        // The name must be among the laid-out rows, since indexOf gives -1 otherwise.
        AppHost.item(list, texts(list, R.id.txtPrimary).indexOf(name)).performClick();
    }

    private static void png(String path, int width, int height) throws Exception {
        File file = new File(path);
        // Parent folders are made first so the write has somewhere to go; the image is blank and
        // only its width and height matter to the tests.
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
    }
}
