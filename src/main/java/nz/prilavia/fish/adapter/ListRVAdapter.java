/*
 * Lists text rows, each with an optional image, and reports a tapped row's id to the fragment
 * interaction listener. Rows are read from mFilteredValues, which starts as the full mValues list.
 * The standard text filter swaps that list in publishResults and notifies the view. The filter
 * also carries a separate type-based method that writes mFilteredValues directly. An image is
 * drawn only if the inflated layout has an imgLogo view. It is decoded from the app root path,
 * with a placeholder drawable when the item has no image or the file is missing.
 */
package nz.prilavia.fish.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nz.prilavia.fish.R;
import nz.prilavia.fish.fragment.NZFragment;
import nz.prilavia.fish.fragment.data.ListItems;
import nz.prilavia.fish.utils.AppConstants;

/**
 * {@link RecyclerView.Adapter} that can display a {@link ListItems.ListItem} and makes a call to the
 * specified {@link NZFragment.OnFragmentInteractionListener}.
 */
public class ListRVAdapter extends RecyclerView.Adapter<ListRVAdapter.ViewHolder> implements Filterable {

    private final int mItemLayout;
    private final List<ListItems.ListItem> mValues;
    private final NZFragment.OnFragmentInteractionListener mListener;
    private List<ListItems.ListItem> mFilteredValues;
    private Context context;

    public ListRVAdapter(Context context, List<ListItems.ListItem> items, NZFragment.OnFragmentInteractionListener listener) {
        this.context = context;
        mValues = items;
        this.mFilteredValues = mValues;
        mListener = listener;
        mItemLayout = R.layout.list_item_with_arrow;
    }

    /**
     * Lets the caller pick the row layout; this form does not assign the context field.
     */
    public ListRVAdapter(List<ListItems.ListItem> items, NZFragment.OnFragmentInteractionListener listener, int itemLayout) {
        mValues = items;
        this.mFilteredValues = mValues;
        mListener = listener;
        mItemLayout = itemLayout;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(mItemLayout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mFilteredValues.get(position);
        holder.txtPrimary.setText(mFilteredValues.get(position).text);

        // imgLogo is null when the chosen layout has no R.id.imgLogo view, and then the row shows
        // text only.
        if (holder.imgLogo != null){
            // The placeholder is used in two cases: when the item has no image name, and when the
            // named file is absent from the root path. Otherwise the file is decoded in full with
            // BitmapFactory on the calling thread during bind.
            if (mFilteredValues.get(position).image == null || mFilteredValues.get(position).image.length() <= 0){
                holder.imgLogo.setImageResource(R.drawable.fish_place_holder);
            } else {
                File file = new File(AppConstants.getRootPath(context) + mFilteredValues.get(position).image);
                if (file.exists()){
                    Bitmap bm = BitmapFactory.decodeFile(AppConstants.getRootPath(context) + mFilteredValues.get(position).image);
                    holder.imgLogo.setImageBitmap(bm);
                } else {
                    holder.imgLogo.setImageResource(R.drawable.fish_place_holder);
                }
            }
        }

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onFragmentInteraction(Uri.fromParts("NZF://", "show_list", holder.mItem.id));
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
            // Keeps items whose type equals typeString, ignoring case, or all items for a null or
            // empty type. Unlike performFiltering it writes mFilteredValues itself and makes no
            // notify call.
            public FilterResults performFilteringByType(String typeString) {
                if (typeString == null || typeString.length() == 0) {
                    mFilteredValues = mValues;
                } else {
                    List<ListItems.ListItem> filteredList = new ArrayList<>();
                    for (ListItems.ListItem item : mValues) {

                        if (item.type.equalsIgnoreCase(typeString)) {
                            filteredList.add(item);
                        }
                    }

                    mFilteredValues = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = mFilteredValues;
                return filterResults;
            }

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<ListItems.ListItem> filteredValues;
                if (charString.isEmpty()) {
                    filteredValues = mValues;
                } else {
                    List<ListItems.ListItem> filteredList = new ArrayList<>();
                    for (ListItems.ListItem item : mValues) {
                        // Case-insensitive substring match on the row text only. For example, the
                        // query "KING" keeps a row whose text contains "king" in lower case.
                        if (item.text.toLowerCase().contains(charString.toLowerCase())) {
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
                // Replaces the list that row positions index into, then redraws every row.
                mFilteredValues = (ArrayList<ListItems.ListItem>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView txtPrimary;
        public final ImageView imgLogo;
        public ListItems.ListItem mItem;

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
