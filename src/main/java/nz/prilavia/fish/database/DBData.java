/*
 * Applies one sync payload to the local database and image folders. For each known key it upserts
 * the listed records through DBHelper, removes records by id, deletes listed image files, updates
 * region alert messages and stores the last sync date. Sections run in a fixed order, and an
 * absent key simply skips its section. Every upsert follows one pattern: a short-lived DBHelper
 * checks whether the id exists and is closed, then a fresh helper updates or adds the row from the
 * JSON fields. setJson reports whether the present sections parsed, and deleteImage limits file
 * removal to paths under the app root.
 */
package nz.prilavia.fish.database;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import nz.prilavia.fish.utils.AppConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBData {

    /**
     * Returns false without touching anything when the payload has fewer than two top-level keys,
     * so {} or a lone last_response_date is ignored. A JSONException from a missing field or a
     * wrong type stops processing at that point and returns false. Rows and files changed by
     * earlier sections stay changed, because nothing here rolls them back.
     */
    public static boolean setJson(Context mContext, JSONObject objects) {

        if (objects.length() > 1) {

            try {

                // closures_and_restrictions Table
                if (objects.has("closures_and_restrictions")) {
                    JSONArray closures_and_restrictions = objects.getJSONArray("closures_and_restrictions");
                    for (int i = 0; i < closures_and_restrictions.length(); i++) {
                        JSONObject obj = closures_and_restrictions.getJSONObject(i);

                        DBHelper helper = new DBHelper(mContext);
                        // The existence check decides between update and add, so an id that
                        // arrives twice in one payload is added the first time and updated the
                        // second.
                        boolean has = helper.hasCRRecord(obj.getString("id"));
                        helper.close();
                        if (has) {
                            helper = new DBHelper(mContext);
                            // ordering is read with getInt for this table, so a non-numeric value
                            // throws and ends the whole sync with false.
                            helper.updateCRRecord(obj.getString("id"),
                                    obj.getString("region_id"),
                                    obj.getString("title"),
                                    obj.getString("content"),
                                    obj.getString("key_points"),
                                    obj.getString("type"),
                                    obj.getInt("ordering"));

                        } else {

                            helper = new DBHelper(mContext);
                            helper.addCRRecord(obj.getString("id"),
                                    obj.getString("region_id"),
                                    obj.getString("title"),
                                    obj.getString("content"),
                                    obj.getString("key_points"),
                                    obj.getString("type"),
                                    obj.getInt("ordering"));
                        }


                    }
                }

                //CR delete
                if (objects.has("deleted_closures_and_restrictions")) {
                    // These deletes run after the upserts above, so an id present in both
                    // closures_and_restrictions and deleted_closures_and_restrictions ends up
                    // removed.
                    JSONArray deleted_closures_and_restrictions = objects.getJSONArray("deleted_closures_and_restrictions");
                    for (int i = 0; i < deleted_closures_and_restrictions.length(); i++) {
                        DBHelper helper = new DBHelper(mContext);
                        helper.deleteCRRecord(deleted_closures_and_restrictions.getString(i));
                    }
                }

                //delete closure images
                if (objects.has("deleted_closures_images")) {
                    JSONArray deleted_closures_images = objects.getJSONArray("deleted_closures_images");
                    for (int i = 0; i < deleted_closures_images.length(); i++) {
                        // The subfolder prefix places closure image names under closure_images.
                        // deleteImage still rejects any name that resolves outside the root.
                        deleteImage(mContext, "closure_images/" + deleted_closures_images.getString(i));
                    }
                }

                //toxin_alerts Table
                if (objects.has("toxin_alerts")) {
                    // Toxin alerts use the same check-then-update-or-add steps, keyed by
                    // hasTARecord, and ordering is again read as an int.
                    JSONArray toxin_alerts = objects.getJSONArray("toxin_alerts");
                    for (int i = 0; i < toxin_alerts.length(); i++) {
                        JSONObject obj = toxin_alerts.getJSONObject(i);
                        DBHelper helper = new DBHelper(mContext);
                        boolean has = helper.hasTARecord(obj.getString("id"));
                        helper.close();
                        if (has) {
                            helper = new DBHelper(mContext);
                            helper.updateTARecord(obj.getString("id"),
                                    obj.getString("region_id"),
                                    obj.getString("title"),
                                    obj.getString("content"),
                                    obj.getString("key_points"),
                                    obj.getString("type"),
                                    obj.getInt("ordering"));
                        } else {
                            helper = new DBHelper(mContext);
                            helper.addTARecord(obj.getString("id"),
                                    obj.getString("region_id"),
                                    obj.getString("title"),
                                    obj.getString("content"),
                                    obj.getString("key_points"),
                                    obj.getString("type"),
                                    obj.getInt("ordering"));
                        }

                    }
                }

                //TA delete
                if (objects.has("deleted_toxin_alerts")) {
                    JSONArray deleted_toxin_alerts = objects.getJSONArray("deleted_toxin_alerts");
                    for (int i = 0; i < deleted_toxin_alerts.length(); i++) {
                        DBHelper helper = new DBHelper(mContext);
                        helper.deleteTARecord(deleted_toxin_alerts.getString(i));
                    }
                }
                //delete toxin_alerts images

                if (objects.has("deleted_toxin_alerts_images")) {
                    JSONArray deleted_toxin_alerts_images = objects.getJSONArray("deleted_toxin_alerts_images");
                    for (int i = 0; i < deleted_toxin_alerts_images.length(); i++) {
                        // Toxin images live in their own toxin_alerts_images subfolder.
                        deleteImage(mContext, "toxin_alerts_images/" + deleted_toxin_alerts_images.getString(i));
                    }
                }


                //fish_in_region Table delete
                if (objects.has("deleted_fish_in_region")) {
                    // The fish-related deletes come before the fish_type, fish and fish_in_region
                    // upserts, which is the reverse of the closure order. So an id that is both
                    // deleted and re-sent in one payload ends up present again.
                    JSONArray deleted_fish_in_region = objects.getJSONArray("deleted_fish_in_region");
                    for (int i = 0; i < deleted_fish_in_region.length(); i++) {
                        DBHelper helper = new DBHelper(mContext);
                        helper.deleteFishInRegion(deleted_fish_in_region.getString(i));
                    }
                }


                //fish Table delete
                if (objects.has("deleted_fish")) {
                    JSONArray deleted_fish = objects.getJSONArray("deleted_fish");
                    for (int i = 0; i < deleted_fish.length(); i++) {
                        DBHelper helper = new DBHelper(mContext);
                        helper.deleteFish(deleted_fish.getString(i));
                    }
                }

                //fish_type Table delete
                if (objects.has("deleted_fish_type")) {
                    JSONArray deleted_fish_type = objects.getJSONArray("deleted_fish_type");
                    for (int i = 0; i < deleted_fish_type.length(); i++) {
                        DBHelper helper = new DBHelper(mContext);
                        helper.deleteFishType(deleted_fish_type.getString(i));
                    }
                }

                //fish_type Table
                if (objects.has("fish_type")) {
                    // Fish types are upserted before fish, and fish before fish_in_region. A
                    // payload carrying a new type, its fish and their region rows therefore writes
                    // each fish_type_id and fish_id target before the rows that hold those ids.
                    JSONArray fish_type = objects.getJSONArray("fish_type");
                    for (int i = 0; i < fish_type.length(); i++) {
                        JSONObject obj = fish_type.getJSONObject(i);
                        DBHelper helper = new DBHelper(mContext);
                        boolean has = helper.hasFishTypeId(obj.getString("id"));
                        helper.close();
                        if (has) {
                            helper = new DBHelper(mContext);
                            // Every fish_type field, ordering included, is read as a string and
                            // passed in the order this DBHelper method takes it.
                            helper.updateFishType(obj.getString("created_date"),
                                    obj.getString("id"),
                                    obj.getString("ordering"),
                                    obj.getString("updated_date"),
                                    obj.getString("fish_type_name"),
                                    obj.getString("video_file"),
                                    obj.getString("major_type"),
                                    obj.getString("video_url"),
                                    obj.getString("video_title")
                            );
                        } else {

                            helper = new DBHelper(mContext);
                            helper.addFishTypeMaster(obj.getString("created_date"),
                                    obj.getString("id"),
                                    obj.getString("ordering"),
                                    obj.getString("updated_date"),
                                    obj.getString("fish_type_name"),
                                    obj.getString("video_file"),
                                    obj.getString("major_type"),
                                    obj.getString("video_url"),
                                    obj.getString("video_title")
                            );
                        }

                    }
                }

                //fish Table
                if (objects.has("fish")) {
                    JSONArray fish = objects.getJSONArray("fish");
                    for (int i = 0; i < fish.length(); i++) {
                        JSONObject obj = fish.getJSONObject(i);
                        DBHelper helper = new DBHelper(mContext);
                        boolean has = helper.hasFishId(obj.getString("id"));
                        helper.close();
                        if (has) {
                            helper = new DBHelper(mContext);
                            // All fourteen fish fields must be present. A missing one, such as
                            // mori_name, throws and ends the sync with false.
                            helper.updateFish(obj.getString("created_date"),
                                    obj.getString("common_alt_name"),
                                    obj.getString("keyword"),
                                    obj.getString("keyname"),
                                    obj.getString("accumulation"),
                                    obj.getString("national_daily"),
                                    obj.getString("id"),
                                    obj.getString("fish_image_updated"),
                                    obj.getString("fish_type_id"),
                                    obj.getString("fish_image"),
                                    obj.getString("updated_date"),
                                    obj.getString("national_size"),
                                    obj.getString("scientific_name"),
                                    obj.getString("mori_name")
                            );
                        } else {
                            helper = new DBHelper(mContext);
                            helper.addFishMaster(obj.getString("created_date"),
                                    obj.getString("common_alt_name"),
                                    obj.getString("keyword"),
                                    obj.getString("keyname"),
                                    obj.getString("accumulation"),
                                    obj.getString("national_daily"),
                                    obj.getString("id"),
                                    obj.getString("fish_image_updated"),
                                    obj.getString("fish_type_id"),
                                    obj.getString("fish_image"),
                                    obj.getString("updated_date"),
                                    obj.getString("national_size"),
                                    obj.getString("scientific_name"),
                                    obj.getString("mori_name")
                            );
                        }
                    }
                }

                //alert_in_region Update
                if (objects.has("alert_in_region")) {
                    JSONArray alert_in_region = objects.getJSONArray("alert_in_region");
                    for (int i = 0; i < alert_in_region.length(); i++) {
                        JSONObject obj = alert_in_region.getJSONObject(i);
                        DBHelper helper = new DBHelper(mContext);
                        // alert_url is optional: when it is present the three-argument
                        // UpdateRegionMaster is called, and otherwise the two-argument overload is
                        // used.
                        if (obj.has("alert_url")) {
                            helper.UpdateRegionMaster(
                                    obj.getString("region_id"),
                                    obj.getString("alert_msg"),
                                    obj.getString("alert_url"));
                        } else {
                            helper.UpdateRegionMaster(
                                    obj.getString("region_id"),
                                    obj.getString("alert_msg"));
                        }
                    }
                }

                //fish_in_region Table
                if (objects.has("fish_in_region")) {
                    JSONArray fish_in_region = objects.getJSONArray("fish_in_region");
                    for (int i = 0; i < fish_in_region.length(); i++) {
                        JSONObject obj = fish_in_region.getJSONObject(i);
                        DBHelper helper = new DBHelper(mContext);
                        boolean has = helper.hasFishInRegionId(obj.getString("id"));
                        helper.close();
                        if (has) {
                            helper = new DBHelper(mContext);
                            // order and ordering are separate keys, and both are required.
                            helper.updateFishInRegion(obj.getString("created_date"),
                                    obj.getString("id"),
                                    obj.getString("part_of_area_bag_limit"),
                                    obj.getString("updated_date"),
                                    obj.getString("order"),
                                    obj.getString("fish_id"),
                                    obj.getString("bag"),
                                    obj.getString("region_id"),
                                    obj.getString("ordering"),
                                    obj.getString("daily"),
                                    obj.getString("size"),
                                    obj.getString("minimum_set_net_mesh_size"),
                                    obj.getString("extra_note")
                            );
                        } else {
                            helper = new DBHelper(mContext);
                            helper.addFishInRegionMaster(obj.getString("created_date"),
                                    obj.getString("id"),
                                    obj.getString("part_of_area_bag_limit"),
                                    obj.getString("updated_date"),
                                    obj.getString("order"),
                                    obj.getString("fish_id"),
                                    obj.getString("bag"),
                                    obj.getString("region_id"),
                                    obj.getString("ordering"),
                                    obj.getString("daily"),
                                    obj.getString("size"),
                                    obj.getString("minimum_set_net_mesh_size"),
                                    obj.getString("extra_note")
                            );
                        }
                    }
                }

                // The sync date is saved before the gallery sections run, so a JSON error in those
                // sections still leaves this date stored even though setJson returns false.
                if (objects.has("last_response_date")) {
                    DBHelper helper = new DBHelper(mContext);
                    helper.updateLastSyncDate(objects.getString("last_response_date"));
                }

                //fish_gallery Table
                if (objects.has("fish_gallery")) {
                    // Gallery rows use the keys created_at and updated_at rather than the
                    // created_date and updated_date used by the other tables.
                    JSONArray fish_in_region = objects.getJSONArray("fish_gallery");
                    for (int i = 0; i < fish_in_region.length(); i++) {
                        JSONObject obj = fish_in_region.getJSONObject(i);
                        DBHelper helper = new DBHelper(mContext);
                        boolean has = helper.hasFGRecord(obj.getString("id"));
                        helper.close();
                        if (has) {
                            helper = new DBHelper(mContext);
                            helper.updateFGRecord(
                                    obj.getString("id"),
                                    obj.getString("fish_master_id"),
                                    obj.getString("fish_image"),
                                    obj.getString("created_at"),
                                    obj.getString("updated_at")
                            );
                        } else {
                            helper = new DBHelper(mContext);
                            helper.addFGRecord(
                                    obj.getString("id"),
                                    obj.getString("fish_master_id"),
                                    obj.getString("fish_image"),
                                    obj.getString("created_at"),
                                    obj.getString("updated_at")
                            );
                        }
                    }
                }

                //fish_gallery delete
                if (objects.has("deleted_fish_gallery")) {
                    // Gallery deletes run after the gallery upserts, so a deleted id wins over a
                    // re-sent one.
                    JSONArray deleted_fish_gallery = objects.getJSONArray("deleted_fish_gallery");
                    for (int i = 0; i < deleted_fish_gallery.length(); i++) {
                        DBHelper helper = new DBHelper(mContext);
                        helper.deleteFGRecord(deleted_fish_gallery.getString(i));
                    }
                }




            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }


            // Reached once every present section has run without a JSONException.
            return true;
        }

        return false;
    }


    /**
     * Removes one image file below the app root path. It ignores a null or empty name, and any
     * name whose canonical path does not sit strictly inside the root directory.
     */
    private static void deleteImage(Context mContext, String imageName) {
        if (imageName == null || imageName.length() == 0)
            return;

        String rootPath = AppConstants.getRootPath(mContext);
        File imageFile = new File(rootPath + imageName);
        try {
            // Canonical paths resolve "..", so a name like closure_images/../../x.png that climbs
            // above the root fails the prefix check and nothing is deleted. Appending the
            // separator also stops a sibling folder whose name merely starts with the root's name
            // from matching.
            String basePath = new File(rootPath).getCanonicalPath();
            if (!imageFile.getCanonicalPath().startsWith(basePath + File.separator))
                return;
        } catch (IOException e) {
            e.printStackTrace();
            // If either path cannot be resolved, the file is left alone.
            return;
        }
        // Nothing is done when the file is already gone.
        if (imageFile.exists())
            imageFile.delete();
    }

}
