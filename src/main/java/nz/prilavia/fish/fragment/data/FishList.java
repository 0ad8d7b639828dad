/*
 * Wraps a list of Fish so the whole list can travel through a Parcel as one object. It is written
 * with writeTypedList and rebuilt with createTypedArrayList and Fish.CREATOR.
 */
package nz.prilavia.fish.fragment.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FishList implements Parcelable{
    /**
     * Public and mutable. A null list is written as a null marker and comes back null rather than
     * empty.
     */
    public ArrayList<Fish> fishArrayList;

    public FishList(ArrayList<Fish> list) {
        this.fishArrayList = list;
    }

    protected FishList(Parcel in) {
        this.fishArrayList = in.createTypedArrayList(Fish.CREATOR);
    }

    public static final Creator<FishList> CREATOR = new Creator<FishList>() {
        @Override
        public FishList createFromParcel(Parcel in) {
            return new FishList(in);
        }

        @Override
        public FishList[] newArray(int size) {
            return new FishList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match createTypedArrayList in the Parcel constructor
        dest.writeTypedList(fishArrayList);
    }
}
