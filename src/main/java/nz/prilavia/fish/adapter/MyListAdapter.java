/*
 * Shows a strip of gallery images in which one image at a time is drawn with a selected border.
 * The chosen index lives in the static selectedPosition. A tap on an image updates that index,
 * redraws every row so the borders follow it, and then passes the view and position to the
 * listener given to setClickListener.
 */
package nz.prilavia.fish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import nz.prilavia.fish.OnItemClickListener;
import nz.prilavia.fish.R;
import nz.prilavia.fish.fragment.data.FishGalleryModel;

public class MyListAdapter extends RecyclerView.Adapter<MyListAdapter.ViewHolder> {

    /**
     * Static, so every MyListAdapter instance shares it; -1 means no image is selected. It keeps
     * its value across adapter re-creation.
     */
    public static int selectedPosition = -1;
    Context context;
    ArrayList<FishGalleryModel> listdata;
    OnItemClickListener clickListener;

    public MyListAdapter(ArrayList<FishGalleryModel> listdata, Context context) {
        this.listdata = listdata;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View listItem = layoutInflater.inflate(R.layout.image_list_view, parent, false);
        return new ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final FishGalleryModel myListData = listdata.get(position);
        if (selectedPosition == position) {
            holder.imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.selected_image_border));

        } else {
            holder.imageView.setBackground(ContextCompat.getDrawable(context, R.drawable.unselected_image_border));

        }
        // The model's image value goes to Glide unchanged, without any root path prefix.
        Glide.with(holder.imageView.getContext()).load(myListData.getFg_fish_image()).apply(new RequestOptions().placeholder(R.drawable.fish_place_holder)).into(holder.imageView);

    }


    @Override
    public int getItemCount() {
        return listdata.size();
    }


    public void setClickListener(OnItemClickListener itemClickListener) {
        this.clickListener = itemClickListener;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.img);
            imageView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The new index is stored before notifyDataSetChanged, so the rebind draws the
            // selected border on the tapped image only. The listener must already be set through
            // setClickListener, since it is called without a null check.
            selectedPosition = getPosition();
            notifyDataSetChanged();


            clickListener.onClick(v, getPosition());


        }
    }
}
