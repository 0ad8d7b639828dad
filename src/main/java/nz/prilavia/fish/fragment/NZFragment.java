package nz.prilavia.fish.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import nz.prilavia.fish.R;
import nz.prilavia.fish.utils.SharedPreferenceUtil;

/**
 * A simple {@link Fragment} subclass.
 */
public class NZFragment extends Fragment {

    /**
     * Not null only between onAttach and onDetach. onButtonPressed checks for null, but the header
     * click handlers call it directly, so they depend on the fragment being attached.
     */
    protected OnFragmentInteractionListener mListener;

    public NZFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Default layout, used only by subclasses that do not override this method.
        View view = inflater.inflate(R.layout.fragment_disclaimer, container, false);
        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // Attaching to a host without the listener fails right away instead of at the first
            // click.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    protected void setTitle(String title, View view) {
        TextView tv = view.findViewById(R.id.txtTitle);
        if (tv != null) {
            tv.setText(title);
        }
    }
    /**
     * Returns the text currently shown in txtTitle, or "" when the layout has none.
     */
    protected String  getTitle( View view) {
        String title = "";
        TextView tv = view.findViewById(R.id.txtTitle);
        if (tv != null) {
            title = String.valueOf(tv.getText());
        }
        return title;
    }

    protected void showCurrentRegion(View view) {
        TextView tv = view.findViewById(R.id.txtLocation);
        if (tv != null) {
            tv.setText(SharedPreferenceUtil.getRegionName());
        }
    }

    protected void setRightClose(View view) {
        ImageView rightClose = view.findViewById(R.id.ivRight);
        if (rightClose != null) {
            rightClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uri.fromParts takes scheme, scheme-specific part and fragment, so the host
                    // gets the action name "show_home" as the scheme-specific part and an empty
                    // fragment.
                    mListener.onFragmentInteraction(Uri.fromParts("NZF://", "show_home", ""));
                }
            });
        }
    }
    protected void hideRightClose(View view) {
        ImageView rightClose = view.findViewById(R.id.ivRight);
        if (rightClose != null) {
            rightClose.setVisibility(View.INVISIBLE);
        }
    }
    protected void hideLeftMenu(View view) {
        ImageView leftMenu = view.findViewById(R.id.ivLeft);
        if (leftMenu != null) {
            leftMenu.setVisibility(View.INVISIBLE);
        }
    }

    protected void setLeftMenu(View view) {
        ImageView leftMenu = view.findViewById(R.id.ivLeft);
        if (leftMenu != null) {
            leftMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onFragmentInteraction(Uri.fromParts("NZF://", "open_drawer", ""));
                }
            });
        }
    }

    /**
     * Hiding uses GONE, not INVISIBLE, so the hidden text takes no layout space.
     */
    protected void showNoRecords(View view, boolean isVisible) {
        TextView noRecord = view.findViewById(R.id.txtNoRecords);

        if (noRecord != null) {
            if(isVisible){
                noRecord.setVisibility(View.VISIBLE);

            }else{
                noRecord.setVisibility(View.GONE);
            }
        }
    }

    /**
     * resId must be a format string that takes the region name as its single argument, passed
     * through getString(resId, region).
     */
    protected void showNote(View view, int resId) {
        TextView txtNote = view.findViewById(R.id.txtNote);
        if (txtNote != null) {
            String region = SharedPreferenceUtil.getRegionName();
            txtNote.setText(getString(resId, region));
        }
    }
    /**
     * Cast of getActivity(); it returns null when the fragment is not attached to an activity.
     */
    protected AppCompatActivity getAppCompatActivity() {
        return ((AppCompatActivity) getActivity());
    }

}
