/*
 * Draws one tappable image per region and keeps the chosen region in shared preferences and in
 * SelectRegionFragment. The stored map selection is 1-based, with values above 0 meaning a region
 * is chosen. The row at position selection minus one shows its imageList image, and every other
 * row shows the matching unselected image from SelectRegionFragment. A tap first notifies the
 * click listener, then stores the selection, the region name and regionID for positions 0 to 7,
 * then redraws all rows.
 */
package nz.prilavia.fish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import nz.prilavia.fish.R;
import nz.prilavia.fish.fragment.SelectRegionFragment;
import nz.prilavia.fish.regionAdapterClickListener;
import nz.prilavia.fish.utils.SharedPreferenceUtil;

public class RegionListAdapter extends RecyclerView.Adapter<RegionListAdapter.ViewHolder> {

    Context context;
    int[] imageList;
    regionAdapterClickListener regionAdapterClickListener;

    public RegionListAdapter(int[] imageList, Context context, regionAdapterClickListener regionAdapterClickListener) {
        this.imageList = imageList;
        this.context = context;
        this.regionAdapterClickListener = regionAdapterClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.region_list_view, parent, false);
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // regionNames and regionButtonUnSelected are indexed by the same position, so both must be
        // at least as long as imageList.
        holder.img.setContentDescription(SelectRegionFragment.regionNames[position]);

        // The stored selection is position plus 1. For example, a stored 3 shows imageList[2] at
        // position 2 and unselected images elsewhere. Any value of 0 or less shows unselected
        // images in every row.
        if (SharedPreferenceUtil.getMapSelection() > 0) {
            if (SharedPreferenceUtil.getMapSelection() == position + 1) {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.autoClone();
                Glide.with(context).applyDefaultRequestOptions(requestOptions).load(imageList[position]).into(holder.img);
            } else {
                RequestOptions requestOptions = new RequestOptions();
                requestOptions.autoClone();
                Glide.with(context).applyDefaultRequestOptions(requestOptions).load(SelectRegionFragment.regionButtonUnSelected[position]).into(holder.img);
            }
        } else {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.autoClone();
            Glide.with(context).applyDefaultRequestOptions(requestOptions).load(SelectRegionFragment.regionButtonUnSelected[position]).into(holder.img);

        }
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before preferences and regionID change, so anything it reads
                // from them still holds the previous selection.
                regionAdapterClickListener.onregionAdapterClickListener(position);
                // Maps positions 0 to 7 to selections and regionIDs 1 to 8, each with its own
                // name. A tap at a position of 8 or more changes none of these values.
                if (position == 0) {
                    SharedPreferenceUtil.setMapSelection(1);
                    SharedPreferenceUtil.setRegionName("Auckland And Kermadec");
                    SelectRegionFragment.regionID = 1;
                }
                if (position == 1) {
                    SharedPreferenceUtil.setMapSelection(2);
                    SharedPreferenceUtil.setRegionName("Central");
                    SelectRegionFragment.regionID = 2;
                }
                if (position == 2) {
                    SharedPreferenceUtil.setMapSelection(3);
                    SharedPreferenceUtil.setRegionName("Challenger");
                    SelectRegionFragment.regionID = 3;
                }
                if (position == 3) {
                    SharedPreferenceUtil.setMapSelection(4);
                    SharedPreferenceUtil.setRegionName("Fiordland");
                    SelectRegionFragment.regionID = 4;
                }
                if (position == 4) {
                    SharedPreferenceUtil.setMapSelection(5);
                    SharedPreferenceUtil.setRegionName("South East");
                    SelectRegionFragment.regionID = 5;
                }
                if (position == 5) {
                    SharedPreferenceUtil.setMapSelection(6);
                    SharedPreferenceUtil.setRegionName("Southland");
                    SelectRegionFragment.regionID = 6;
                }
                if (position == 6) {
                    SharedPreferenceUtil.setMapSelection(7);
                    SharedPreferenceUtil.setRegionName("Kaikōura");
                    SelectRegionFragment.regionID = 7;
                }
                if (position == 7) {
                    SharedPreferenceUtil.setMapSelection(8);
                    SharedPreferenceUtil.setRegionName("Chatham Rise");
                    SelectRegionFragment.regionID = 8;
                }
                // Redraws every row, so the old selection goes back to its unselected image and
                // the new one shows its imageList image.
                notifyDataSetChanged();
            }
        });

    }


    @Override
    public int getItemCount() {
        // The region count comes only from imageList's length.
        return imageList.length;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;

        public ViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.imageId);
        }
    }

}
