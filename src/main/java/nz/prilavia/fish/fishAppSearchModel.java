/*
 * Holds one fish search result as eighteen string fields plus an int view_type, and is Parcelable
 * so it can travel in Intents and Bundles. The Parcel constructor reads the fields in exactly the
 * order writeToParcel writes them, with view_type last. Adding, removing or reordering a field
 * means changing both methods together. getLegalSize and getDailyLimit build display values from
 * the regional value, then the national one, then fixed text.
 */
package nz.prilavia.fish;

import android.os.Parcel;
import android.os.Parcelable;

public class fishAppSearchModel implements Parcelable {
    /**
     * All values are kept as strings. getLegalSize and getDailyLimit treat null and empty the
     * same, and writeString and readString carry null values through a Parcel round trip.
     */
    private String fish_type_id;
    private String fish_type_video;
    private String fish_type_video_url;
    private String fish_type_video_title;
    private String fish_id;
    private String fish_keyword;
    private String fish_keyname;
    private String fish_image;
    private String fish_scientific_name;
    private String fish_mori_name;
    private String fish_national_daily;
    private String fish_national_size;
    private String region_size;
    private String region_daily;
    private String region_bag;
    private String region_part_of_area_bag_limit;
    private String fish_minimum_set_net_mesh_size;
    private String fish_extra_note;
    /**
     * The only non-string field. It is written and read last, with writeInt and readInt.
     */
    private int view_type;

    /**
     * Required by Parcelable. Android calls createFromParcel, which goes through the Parcel
     * constructor, to rebuild an instance, and newArray to size typed arrays, whose slots start as
     * null.
     */
    public static final Creator<fishAppSearchModel> CREATOR = new Creator<fishAppSearchModel>() {
        @Override
        public fishAppSearchModel createFromParcel(Parcel in) {
            return new fishAppSearchModel(in);
        }

        @Override
        public fishAppSearchModel[] newArray(int size) {
            return new fishAppSearchModel[size];
        }
    };

    public int getView_type() {
        return view_type;
    }

    public void setView_type(int view_type) {
        this.view_type = view_type;
    }

    public String getFish_type_id() {
        return fish_type_id;
    }

    public void setFish_type_id(String fish_type_id) {
        this.fish_type_id = fish_type_id;
    }

    public String getFish_type_video() {
        return fish_type_video;
    }

    public void setFish_type_video(String fish_type_video) {
        this.fish_type_video = fish_type_video;
    }

    public String getFish_type_video_url() {
        return fish_type_video_url;
    }

    public void setFish_type_video_url(String fish_type_video_url) {
        this.fish_type_video_url = fish_type_video_url;
    }

    public String getFish_type_video_title() {
        return fish_type_video_title;
    }

    public void setFish_type_video_title(String fish_type_video_title) {
        this.fish_type_video_title = fish_type_video_title;
    }

    public String getFish_id() {
        return fish_id;
    }

    public void setFish_id(String fish_id) {
        this.fish_id = fish_id;
    }

    public String getFish_keyword() {
        return fish_keyword;
    }

    public void setFish_keyword(String fish_keyword) {
        this.fish_keyword = fish_keyword;
    }

    public String getFish_keyname() {
        return fish_keyname;
    }

    public void setFish_keyname(String fish_keyname) {
        this.fish_keyname = fish_keyname;
    }

    public String getFish_image() {
        return fish_image;
    }

    public void setFish_image(String fish_image) {
        this.fish_image = fish_image;
    }

    public String getFish_scientific_name() {
        return fish_scientific_name;
    }

    public void setFish_scientific_name(String fish_scientific_name) {
        this.fish_scientific_name = fish_scientific_name;
    }

    public String getFish_mori_name() {
        return fish_mori_name;
    }

    public void setFish_mori_name(String fish_mori_name) {
        this.fish_mori_name = fish_mori_name;
    }

    public String getFish_national_daily() {
        return fish_national_daily;
    }

    public void setFish_national_daily(String fish_national_daily) {
        this.fish_national_daily = fish_national_daily;
    }

    public String getFish_national_size() {
        return fish_national_size;
    }

    public void setFish_national_size(String fish_national_size) {
        this.fish_national_size = fish_national_size;
    }

    public String getRegion_size() {
        return region_size;
    }

    public void setRegion_size(String region_size) {
        this.region_size = region_size;
    }

    public String getRegion_daily() {
        return region_daily;
    }

    public void setRegion_daily(String region_daily) {
        this.region_daily = region_daily;
    }

    public String getRegion_bag() {
        return region_bag;
    }

    public void setRegion_bag(String region_bag) {
        this.region_bag = region_bag;
    }

    public String getRegion_part_of_area_bag_limit() {
        return region_part_of_area_bag_limit;
    }

    public void setRegion_part_of_area_bag_limit(String region_part_of_area_bag_limit) {
        this.region_part_of_area_bag_limit = region_part_of_area_bag_limit;
    }

    /**
     * The accessors for the mesh size and the extra note drop the fish_ prefix used by their field
     * names, so callers must use these names.
     */
    public String getMinimumSetNetMeshSize() {
        return fish_minimum_set_net_mesh_size;
    }

    public void setMinimumSetNetMeshSize(String fish_minimum_set_net_mesh_size) {
        this.fish_minimum_set_net_mesh_size = fish_minimum_set_net_mesh_size;
    }

    public String getExtraNote() {
        return fish_extra_note;
    }

    public void setExtraNote(String fish_extra_note) {
        this.fish_extra_note = fish_extra_note;
    }

    /**
     * Takes every field in declaration order, with view_type last. All nineteen arguments are
     * stored as given, with no null or empty checks.
     */
    public fishAppSearchModel(String fish_type_id, String fish_type_video, String fish_type_video_url, String fish_type_video_title,
                              String fish_id, String fish_keyword, String fish_keyname, String fish_image, String fish_scientific_name,
                              String fish_mori_name, String fish_national_daily, String fish_national_size, String region_size,
                              String region_daily, String region_bag, String region_part_of_area_bag_limit, String fish_minimum_set_net_mesh_size, String fish_extra_note,int view_type) {
        this.fish_type_id = fish_type_id;
        this.fish_type_video = fish_type_video;
        this.fish_type_video_url = fish_type_video_url;
        this.fish_type_video_title = fish_type_video_title;
        this.fish_id = fish_id;
        this.fish_keyword = fish_keyword;
        this.fish_keyname = fish_keyname;
        this.fish_image = fish_image;
        this.fish_scientific_name = fish_scientific_name;
        this.fish_mori_name = fish_mori_name;
        this.fish_national_daily = fish_national_daily;
        this.fish_national_size = fish_national_size;
        this.region_size = region_size;
        this.region_daily = region_daily;
        this.region_bag = region_bag;
        this.region_part_of_area_bag_limit = region_part_of_area_bag_limit;
        this.fish_minimum_set_net_mesh_size = fish_minimum_set_net_mesh_size;
        this.fish_extra_note = fish_extra_note;
        this.view_type = view_type;
    }

    /**
     * Reads the eighteen strings and then the int in the same order writeToParcel wrote them. A
     * Parcel has no field names, so any mismatch shifts values into the wrong fields.
     */
    protected fishAppSearchModel(Parcel in) {
        fish_type_id = in.readString();
        fish_type_video = in.readString();
        fish_type_video_url = in.readString();
        fish_type_video_title = in.readString();
        fish_id = in.readString();
        fish_keyword = in.readString();
        fish_keyname = in.readString();
        fish_image = in.readString();
        fish_scientific_name = in.readString();
        fish_mori_name = in.readString();
        fish_national_daily = in.readString();
        fish_national_size = in.readString();
        region_size = in.readString();
        region_daily = in.readString();
        region_bag = in.readString();
        region_part_of_area_bag_limit = in.readString();
        fish_minimum_set_net_mesh_size = in.readString();
        fish_extra_note = in.readString();
        view_type = in.readInt();
    }

    /**
     * A non-empty region value wins, then the national value, then fixed text. Example:
     * region_size null and fish_national_size "30" gives "30". region_size "35" gives "35"
     * whatever the national value is. Both null or empty gives "No min.size". A single space
     * counts as non-empty and is returned as is.
     */
    public String getLegalSize() {
        if (getRegion_size() != null && getRegion_size().length() > 0)
            return getRegion_size();
        if (getFish_national_size() != null && getFish_national_size().length() > 0)
            return getFish_national_size();
        return "No min.size";
    }

    /**
     * Uses the same fallback as getLegalSize over region_daily and fish_national_daily. Example:
     * region_daily "" and fish_national_daily "10" gives "10". When both are null or empty, it
     * returns the same "No min.size" text.
     */
    public String getDailyLimit() {
        if (getRegion_daily() != null && getRegion_daily().length() > 0)
            return getRegion_daily();
        if (getFish_national_daily() != null && getFish_national_daily().length() > 0)
            return getFish_national_daily();
        return "No min.size";
    }

    /**
     * Zero tells Android that the parcel carries no file descriptors; only strings and an int are
     * written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used. Each field is written in declaration order with view_type last, and
     * writeString accepts null, so unset fields come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fish_type_id);
        dest.writeString(fish_type_video);
        dest.writeString(fish_type_video_url);
        dest.writeString(fish_type_video_title);
        dest.writeString(fish_id);
        dest.writeString(fish_keyword);
        dest.writeString(fish_keyname);
        dest.writeString(fish_image);
        dest.writeString(fish_scientific_name);
        dest.writeString(fish_mori_name);
        dest.writeString(fish_national_daily);
        dest.writeString(fish_national_size);
        dest.writeString(region_size);
        dest.writeString(region_daily);
        dest.writeString(region_bag);
        dest.writeString(region_part_of_area_bag_limit);
        dest.writeString(fish_minimum_set_net_mesh_size);
        dest.writeString(fish_extra_note);
        dest.writeInt(view_type);
    }
}
