/*
 * Plain holder for one gallery image record: three int identifiers, an image string and two
 * timestamps kept as text. It is not Parcelable, so passing it between Android components needs
 * another route. Values come in through the six-argument constructor and are read or replaced
 * through getter and setter pairs with no validation.
 */
package nz.prilavia.fish.fragment.data;

public class FishGalleryModel {

    /**
     * Fields are package-private, so classes in this package can read and write them directly,
     * bypassing the setters.
     */
    int fgid;
    int fg_DB_ID;
    int fg_fish_master_id;
    String fg_fish_image;
    String created_at;
    String updated_at;

    public FishGalleryModel(int fgid, int fg_DB_ID, int fg_fish_master_id, String fg_fish_image, String created_at, String updated_at) {
        this.fgid = fgid;
        this.fg_DB_ID = fg_DB_ID;
        this.fg_fish_master_id = fg_fish_master_id;
        this.fg_fish_image = fg_fish_image;
        this.created_at = created_at;
        this.updated_at = updated_at;
    }

    public int getFgid() {
        return fgid;
    }

    public void setFgid(int fgid) {
        this.fgid = fgid;
    }

    public int getFg_DB_ID() {
        return fg_DB_ID;
    }

    public void setFg_DB_ID(int fg_DB_ID) {
        this.fg_DB_ID = fg_DB_ID;
    }

    public int getFg_fish_master_id() {
        return fg_fish_master_id;
    }

    public void setFg_fish_master_id(int fg_fish_master_id) {
        this.fg_fish_master_id = fg_fish_master_id;
    }

    public String getFg_fish_image() {
        return fg_fish_image;
    }

    public void setFg_fish_image(String fg_fish_image) {
        this.fg_fish_image = fg_fish_image;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
