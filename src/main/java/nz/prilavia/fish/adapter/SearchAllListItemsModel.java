/*
 * Immutable search-row model: the constructor keeps the id, title, type, key points and view type
 * in final fields, and the getters return them unchanged, so a row's content and its layout kind
 * are fixed once the row is built.
 */
package nz.prilavia.fish.adapter;

/** A closure (view_type 2) or toxin alert (view_type 4) row of the app search. */
public class SearchAllListItemsModel {

    private final int cr_id; // cr_id or ta_id
    private final String title;
    private final String type;
    private final String key_points;
    private final int view_type;

    public SearchAllListItemsModel(int id, int region_id, String title, String content, String type,
                                   String key_points, int ordering, int view_type) {
        this.cr_id = id;
        this.title = title;
        this.type = type;
        this.key_points = key_points;
        this.view_type = view_type;
    }

    public int getCr_id() {
        return cr_id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getKey_points() {
        return key_points;
    }

    public int getView_type() {
        return view_type;
    }
}
