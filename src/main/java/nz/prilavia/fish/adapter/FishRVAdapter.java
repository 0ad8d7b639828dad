/*
 * Lists fish rows for two flows, and its text filter lets a search box narrow the list in place.
 * The isFavouriteFlow flag picks the row layout and decides whether a tap saves the fish as a
 * favourite or opens its details. Rows read from mFilteredValues, which begins as the full list
 * mValues and is swapped by the filter's publishResults. publishResults also switches the owning
 * fragment between its recycler view and its linearLayout, and that layout is shown when nothing
 * matches. Each row's text depends on primaryContent, and its image falls back to a placeholder
 * file.
 */
package nz.prilavia.fish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

import nz.prilavia.fish.R;
import nz.prilavia.fish.fragment.FishListFragment;
import nz.prilavia.fish.fragment.data.Fish;
import nz.prilavia.fish.listener.FishItemListener;
import nz.prilavia.fish.utils.AppConstants;

public class FishRVAdapter extends RecyclerView.Adapter<FishRVAdapter.ViewHolder> implements Filterable {
    private final Context mContext;
    /**
     * Set once in the constructor; it fixes both the inflated layout and the click action for
     * every row.
     */
    private final boolean isFavouriteFlow;
    private final FishItemListener mListener;
    /**
     * Starts as the same list object as mValues; getItemCount and onBindViewHolder read only this
     * list, never mValues directly.
     */
    private ArrayList<Fish> mFilteredValues;
    private ArrayList<Fish> mValues;
    private int itemLayout;
    private int primaryContent = 0;
    FishListFragment fragment;

    public FishRVAdapter(Context context, ArrayList<Fish> items, FishItemListener listener, boolean isFavouriteFlow, int primaryContent, FishListFragment fragment) {
        mValues = items;
        this.mFilteredValues = mValues;
        this.mListener = listener;
        this.mContext = context;
        this.isFavouriteFlow = isFavouriteFlow;
        if (isFavouriteFlow) {
            itemLayout = R.layout.list_item_with_image;
        } else {
            itemLayout = R.layout.list_item_with_image_arrow;
        }
        this.primaryContent = primaryContent;
        this.fragment = fragment;
    }

    @Override
    public FishRVAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(itemLayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FishRVAdapter.ViewHolder holder, final int position) {
        // Binds nothing when position is past the current filtered list, leaving the holder as it
        // was.
        if (position >= mFilteredValues.size()) {
            return;
        }
        holder.mItem = mFilteredValues.get(position);
        String text = "";
        // Chooses what follows the keyword. For example, SHOW_LEGAL_SIZE gives "keyword -
        // legalSize", SHOW_DAILY_LIMIT gives "keyword - dailyLimit", and any other value,
        // including the default 0, shows the keyword alone.
        switch (primaryContent) {
            case FishListFragment.SHOW_LEGAL_SIZE:
                text = mFilteredValues.get(position).getFish_keyword() + " - " + mFilteredValues.get(position).getLegalSize();
                break;
            case FishListFragment.SHOW_DAILY_LIMIT:
                text = mFilteredValues.get(position).getFish_keyword() + " - " + mFilteredValues.get(position).getDailyLimit();
                break;
            default:
                text = mFilteredValues.get(position).getFish_keyword();
        }
        holder.txtPrimary.setText(text);

        String imageFile = holder.mItem.getFish_image();
        // Falls back to a placeholder file name under the same root path in two cases: when the
        // fish has no image name, and when the named file is not on disk. Glide's placeholder
        // drawable covers the load itself.
        if (imageFile == null || imageFile.length() <= 0) {
            imageFile = "fish_place_holder.png";
        }
        File file = new File(AppConstants.getRootPath(mContext) + imageFile);
        if (!file.exists()) {
            imageFile = "fish_place_holder.png";
        }
        Glide.with(mContext).load(AppConstants.getRootPath(mContext) + imageFile).apply(new RequestOptions().placeholder(R.drawable.fish_place_holder)).into(holder.imgLogo);

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard, which the search box may have left open, before acting
                // on the tap.
                InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    if (isFavouriteFlow) {
                        mListener.saveFishAsFavourite(holder.mItem);
                    } else {
                        // position indexes mFilteredValues, not mValues, so the listener must
                        // resolve it against getFilteredValues while a search is active.
                        mListener.showFishDetail(position);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mFilteredValues.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                ArrayList<Fish> filteredValues;
                // An empty query restores the full list object itself, not a copy.
                if (charString.isEmpty()) {
                    filteredValues = mValues;
                } else {
                    ArrayList<Fish> filteredList = new ArrayList<>();
                    for (Fish item : mValues) {

                        // Case-insensitive substring match on keyword, keyname or the Maori name.
                        // For example, the query "SNA" keeps any fish whose keyword, keyname or
                        // Maori name contains "sna" in lower case.
                        if (item.getFish_keyword().toLowerCase().contains(charString.toLowerCase()) || item.getFish_keyname().toLowerCase().contains(charString.toLowerCase()) || item.getFish_mori_name().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(item);
                        }
                    }

                    filteredValues = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredValues;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                mFilteredValues = (ArrayList<Fish>) filterResults.values;
                notifyDataSetChanged();
                // With zero matches the fragment's linearLayout is shown and the recycler view is
                // hidden. Any match reverses this.
                if (mFilteredValues.size() < 1) {
                    fragment.linearLayout.setVisibility(View.VISIBLE);
                    fragment.recyclerView.setVisibility(View.GONE);
                } else {
                    fragment.linearLayout.setVisibility(View.GONE);
                    fragment.recyclerView.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    /**
     * Returns the list the current row positions index into, as changed by the last published
     * filter.
     */
    public ArrayList<Fish> getFilteredValues() {
        return mFilteredValues;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView txtPrimary;
        public final ImageView imgLogo;
        public Fish mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            txtPrimary = view.findViewById(R.id.txtPrimary);
            imgLogo = view.findViewById(R.id.imgLogo);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + txtPrimary.getText() + "'";
        }
    }
}
