/*
 * Shows saved favourite fish in a grid whose first tile is a fixed "add favourite" entry; the
 * search placeholder opens fish search through the host. loadFavourites rebuilds favouriteItems
 * from DBHelper's favourites cursor. It runs in onCreate and again in onCreateView when
 * HomeActivity.isFavouriteUpdated is set. The adapter gets this same list instance. The fragment
 * is passed to the adapter as its RemoveFavouriteListener; removeFavourite asks for confirmation,
 * deletes the database row and removes the tile at the given position.
 */
package nz.prilavia.fish.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import nz.prilavia.fish.R;
import nz.prilavia.fish.activity.HomeActivity;
import nz.prilavia.fish.adapter.FavouriteRVAdapter;
import nz.prilavia.fish.database.DBHelper;
import nz.prilavia.fish.fragment.data.FavouriteItem;
import nz.prilavia.fish.listener.RemoveFavouriteListener;

public class FavouriteFragment extends NZFragment implements RemoveFavouriteListener {

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Used when the fragment has no arguments; newInstance replaces it with the requested column
     * count.
     */
    private int mColumnCount = 2;

    private ArrayList<FavouriteItem> favouriteItems = new ArrayList<>();
    private FavouriteRVAdapter favouriteRVAdapter;

    /**
     * Marker passed as both the id and the image of the first tile, which sets it apart from
     * database rows.
     */
    private static String ADD_FAVOURITE = "search_favourite";

    public FavouriteFragment() {
    }

    @SuppressWarnings("unused")
    public static FavouriteFragment newInstance(int columnCount) {
        FavouriteFragment fragment = new FavouriteFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
        // The list is filled in onCreate and survives view re-creation; onCreateView reloads it
        // only when the shared flag is set.
        loadFavourites();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourite_list, container, false);

        setLeftMenu(view);
        setRightClose(view);
        showCurrentRegion(view);
        ImageView imgLocation = view.findViewById(R.id.imgLocation);
        imgLocation.setColorFilter(Color.parseColor("#58c3eb"));

        // Static flag shared with HomeActivity; it is cleared before reloading, so one update
        // causes one reload.
        if (HomeActivity.isFavouriteUpdated) {
            HomeActivity.isFavouriteUpdated = false;
            loadFavourites();
        }

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "favourite");
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        // Set the adapter
        View recyclerView = view.findViewById(R.id.grdFavourite);
        // The adapter is created only when the view is a RecyclerView; otherwise
        // favouriteRVAdapter is not set by this call.
        if (recyclerView instanceof RecyclerView) {
            Context context = recyclerView.getContext();
            RecyclerView recycler_view = (RecyclerView) recyclerView;
            recycler_view.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            favouriteRVAdapter = new FavouriteRVAdapter(getContext(), this,
                    favouriteItems, mListener, this);
            recycler_view.setAdapter(favouriteRVAdapter);
        }

        view.findViewById(R.id.edtSearchPlaceHolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onFragmentInteraction(Uri.fromParts("NZF", "search_fish", ""));
            }
        });
        return view;
    }

    private void loadFavourites() {
        // Clearing and then adding the marker first keeps it at position 0, with database rows
        // from position 1 on.
        favouriteItems.clear();
        //add FAB mode
        favouriteItems.add(new FavouriteItem(
                ADD_FAVOURITE,
                "fish",
                ADD_FAVOURITE,
                getString(R.string.lbl_add_fav), ""
        ));

        DBHelper dbHelper = new DBHelper(getAppCompatActivity());
        Cursor cursorFavourite = dbHelper.getFavourites();
        if (cursorFavourite != null) {
            // move cursor to first row
            if (cursorFavourite.moveToFirst()) {
                do {
                    // Each row is read by column name into a "fish" tile, with the stored keyword
                    // in the slot where the marker tile has its label.
                    String fish_id = cursorFavourite.getString(cursorFavourite.getColumnIndex("fish_id"));
                    String fish_image = cursorFavourite.getString(cursorFavourite.getColumnIndex("fish_image"));
                    String keyword = cursorFavourite.getString(cursorFavourite.getColumnIndex("keyword"));

                    favouriteItems.add(new FavouriteItem(
                            fish_id,
                            "fish",
                            fish_image,
                            keyword,
                            ""
                    ));

                } while (cursorFavourite.moveToNext());
            }
            // The cursor and the helper are closed once every row has been copied into items as
            // strings.
            cursorFavourite.close();
        }
        dbHelper.close();
    }

    @Override
    public void removeFavourite(final FavouriteItem item, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getAppCompatActivity());
        builder.setTitle(getString(R.string.title_remove_favourite));
        builder.setMessage(getString(R.string.message_remove_favourite));
        builder.setPositiveButton(getString(R.string.btn_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Deletes the row by the item's id, then removes the tile at the position given
                // when the dialog was opened, then shows a toast.
                dialog.cancel();
                DBHelper db = new DBHelper(getAppCompatActivity());
                db.deleteFavourite(item.getId());
                db.close();
                favouriteRVAdapter.deleteAt(position);
                Toast.makeText(getAppCompatActivity(), getString(R.string.snack_deleted), Toast.LENGTH_SHORT).show();
            }
        });

        builder.setNegativeButton(getString(R.string.btn_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Choosing no only closes the dialog; the row and the tile stay.
                dialog.dismiss();
            }
        });
        builder.show();

    }

}
