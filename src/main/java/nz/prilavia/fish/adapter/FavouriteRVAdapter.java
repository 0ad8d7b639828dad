/*
 * Shows the user's favourites as a list of titled icons and turns taps into navigation and long
 * presses into removal requests. Row 0 always shows the add-favourite button image in place of its
 * item's icon. Other rows load their icon from the app root path plus the item's icon name. A tap
 * sends mListener a Uri carrying the item id. A long press hands the item and its bound position
 * to removeFavouriteListener, and deleteAt is what drops the row from the list and the screen.
 */
package nz.prilavia.fish.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import nz.prilavia.fish.R;
import nz.prilavia.fish.fragment.NZFragment;
import nz.prilavia.fish.fragment.data.FavouriteItem;
import nz.prilavia.fish.listener.RemoveFavouriteListener;
import nz.prilavia.fish.utils.AppConstants;

public class FavouriteRVAdapter extends RecyclerView.Adapter<FavouriteRVAdapter.ViewHolder> {

    private Context context;

    /**
     * Holds the caller's own list reference, not a copy, so deleteAt's removals also show in the
     * caller's list.
     */
    private List<FavouriteItem> mValues;
    private final NZFragment.OnFragmentInteractionListener mListener;
    private final NZFragment mFragment;
    private final RemoveFavouriteListener removeFavouriteListener;

    public FavouriteRVAdapter(Context context, NZFragment mFragment, List<FavouriteItem> items, NZFragment.OnFragmentInteractionListener mListener, RemoveFavouriteListener removeFavouriteListener) {
        this.context = context;
        mValues = items;
        this.mListener = mListener;
        this.mFragment = mFragment;
        this.removeFavouriteListener = removeFavouriteListener;
    }

    @Override
    public FavouriteRVAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.favourite_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Removes the entry first so that the index passed to notifyItemRemoved matches the list the
     * RecyclerView reads next. The range change then rebinds the rows after it, whose click
     * listeners captured old positions. Example: with 5 items, deleteAt(1) leaves 4 and marks
     * range (1, 4) as changed.
     */
    public void deleteAt(int index) {
        mValues.remove(index);
        notifyItemRemoved(index);
        notifyItemRangeChanged(index, mValues.size());
    }

    @Override
    public void onBindViewHolder(final FavouriteRVAdapter.ViewHolder holder, final int position) {

        holder.mItem = mValues.get(position);

        holder.txtCaption.setText(mValues.get(position).getTitle());
        // The first slot still gets its title from the list, but its image is always the
        // add-favourite button drawable instead of a stored icon.
        if (position == 0){
            Glide.with(mFragment).load(R.drawable.btn_add_favourite).into(holder.ivIcon);
        } else {
            Glide.with(mFragment).load(AppConstants.getRootPath(context)+holder.mItem.getIcon()).apply(new RequestOptions().placeholder(R.drawable.fish_place_holder)).into(holder.ivIcon);
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onFragmentInteraction(Uri.fromParts("NZF", "fish_details", holder.mItem.getId() + ""));
                }
            }
        });

        holder.mView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // position is the one captured at bind time, so it is only current if deleteAt's
                // range rebinding has run since the last removal.
                removeFavouriteListener.removeFavourite(holder.mItem, position);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView txtCaption;
        public final ImageView ivIcon;
        public FavouriteItem mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            txtCaption = view.findViewById(R.id.txtCaption);
            ivIcon = view.findViewById(R.id.ivIcon);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + txtCaption.getText() + "'";
        }
    }
}
