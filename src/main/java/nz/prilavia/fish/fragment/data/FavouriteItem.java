/*
 * Immutable record of five strings that Android can carry between components inside a Parcel.
 * writeToParcel flattens the fields, and the protected Parcel constructor, reached through
 * CREATOR, reads them back. Both use the order id, type, icon, title, link, which is not the
 * declaration order, so the two must always change together.
 */
package nz.prilavia.fish.fragment.data;

import android.os.Parcel;
import android.os.Parcelable;

public class FavouriteItem implements Parcelable {
    public final String id;
    public final String icon;
    public final String title;
    public final String link;
    public final String type;

    public static final Creator<FavouriteItem> CREATOR = new Creator<FavouriteItem>() {
        @Override
        public FavouriteItem createFromParcel(Parcel in) {
            return new FavouriteItem(in);
        }

        @Override
        public FavouriteItem[] newArray(int size) {
            return new FavouriteItem[size];
        }
    };


    /**
     * Arguments run id, type, icon, title, link. Since every parameter is a String, passing icon
     * and type swapped still compiles.
     */
    public FavouriteItem(String id, String type, String icon, String title, String link) {
        this.id = id;
        this.type = type;
        this.icon  = icon;
        this.title = title;
        this.link = link;
    }

    protected FavouriteItem(Parcel in) {
        id = in.readString();
        type = in.readString();
        icon = in.readString();
        title = in.readString();
        link = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    @Override
    public String toString() {
        // Omits type and link: id "7", title "Snapper" and icon "s.png" give "7-Snapper-s.png".
        return id + "-" + title + "-" + icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(icon);
        dest.writeString(title);
        dest.writeString(link);
    }
}
