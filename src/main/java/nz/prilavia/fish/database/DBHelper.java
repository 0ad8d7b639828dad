/*
 * Wraps a prebuilt SQLite database that holds fish types, fish, per-region fish limits, region
 * notices, closures and restrictions, toxin alerts, a fish gallery and favourites. On first run,
 * createDataBase copies the bundled database file from the app's root folder into the app's
 * database directory and then adds the fish_gallery table. onCreate and onUpgrade do nothing, so
 * every table comes from that file or from that one CREATE statement. Sync code pairs a has*
 * existence check with the matching add or update for each record, and the delete methods cascade
 * through child rows and media files before removing the parent row. Many methods close the shared
 * connection before returning, while methods that return a Cursor leave it open for the caller to
 * read and close.
 */
package nz.prilavia.fish.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import nz.prilavia.fish.fishAppSearchModel;
import nz.prilavia.fish.fragment.data.FavouriteItem;
import nz.prilavia.fish.fragment.data.Fish;
import nz.prilavia.fish.fragment.data.FishGalleryModel;
import nz.prilavia.fish.utils.AppConstants;
import nz.prilavia.fish.utils.SharedPreferenceUtil;

/**
 * SQLiteOpenHelper keeps one SQLiteDatabase per instance and hands back that same object from
 * getReadableDatabase and getWritableDatabase. When a method here calls close(), the connection
 * closes for every later call on this instance until the next get call reopens it. That is why
 * each method fetches the database again instead of keeping it in a field.
 */
public class DBHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "NZFishing";
    /**
     * Version 2 is passed to SQLiteOpenHelper, but onUpgrade is empty. A copied file that carries
     * a lower user_version is therefore just stamped as version 2, and its tables stay exactly as
     * shipped.
     */
    public static final int DB_VERSION = 2;

    /**
     * The same "_id" name serves two tables. In region_master it is the key that the region alert
     * methods match on. In fish_in_region_master, addFishInRegionMaster and updateFishInRegion
     * write the region id into "_id", and the fish queries filter that table on FIRM._id.
     */
    public static final String REGION_ID = "_id";
    public static final String REGION_NAME = "region_name";
    public static final String REGION_MSG = "regionMsg";
    public static final String REGION_ALERT_URL = "alert_url";
    public static final String REGION_LATITUDE = "latitude";
    public static final String REGION_LONGITUDE = "longitude";
    public static final String REGION_MSG_IS_SHOWN = "isShown";

    // Favourites
    public static final String FV_ID = "id";
    public static final String FV_TYPE = "type";
    public static final String FV_RECORD_ID = "record_id";
    public static final String FV_ICON = "icon";
    public static final String FV_TITLE = "title";
    public static final String FV_LINK = "link";

    //Fish Type Master
    public static final String FISH_TYPE_CREATED_DATE = "created_date";
    /**
     * The "id" column plays two roles. It is the key of fish_type_master, and in fish_master it
     * holds the fish type a fish belongs to: addFishMaster writes its fishMaster_id argument here.
     * The fish queries join the two tables on this shared name.
     */
    public static final String FISH_TYPE_ID = "id";
    public static final String FISH_TYPE_ORDERING = "ordering";
    public static final String FISH_TYPE_UPDATED_DATE = "updated_date";
    public static final String FISH_TYPE_NAME = "fish_type_name";
    public static final String FISH_TYPE_VIDEO_FILE = "video_file";
    public static final String FISH_TYPE_MAJOR_TYPE = "major_type";
    public static final String FISH_TYPE_VIDEO_URL = "video_url";
    public static final String FISH_TYPE_VIDEO_TITLE = "video_title";

    //Fish Master
    public static final String FISH_COMMON_ALT_NAME = "common_alt_name";
    public static final String FISH_KEYWORD = "keyword";
    public static final String FISH_KEYNAME = "keyname";
    public static final String FISH_ACCUMULATION = "accumulation";
    public static final String FISH_NATIONAL_DAILY = "national_daily";
    /**
     * fish_id is the fish's key in fish_master and also the link column in fish_in_region_master.
     * The fish queries join the two tables on it, and deleteFish uses it to find the region rows
     * to remove.
     */
    public static final String FISH_ID = "fish_id";
    public static final String FISH_IMAGE_UPDATED = "fish_image_updated";
    public static final String FISH_IMAGE = "fish_image";
    public static final String FISH_CREATED_DATE = "created_date";
    public static final String FISH_UPDATED_DATE = "updated_date";
    public static final String FISH_NATIONAL_SIZE = "national_size";
    public static final String FISH_SCIENTIFIC_NAME = "scientific_name";
    public static final String FISH_MORI_NAME = "mori_name";

    //Fish In Region Master
    public static final String FISH_IN_REGION_CREATED_DATE = "created_date";
    /**
     * This per-row key is what hasFishInRegionId, updateFishInRegion and deleteFishInRegion match
     * on. It is kept apart from "_id", which in this table holds the region.
     */
    public static final String FISH_IN_REGION_ID = "fish_in_region_id";
    public static final String FISH_IN_REGION_PART_OF_AREA_BAG_LIMIT = "part_of_area_bag_limit";
    public static final String FISH_IN_REGION_UPDATED_DATE = "updated_date";
    /**
     * The fish list queries sort on this column after casting it to numeric, with the fish keyword
     * as the tie-break.
     */
    public static final String FISH_IN_REGION_ORDER = "fish_in_region_order";
    public static final String FISH_IN_REGION_DAILY = "daily";
    public static final String FISH_IN_REGION_BAG = "bag";
    public static final String FISH_IN_REGION_ORDERING = "ordering";
    public static final String FISH_IN_REGION_EXTRA_NOTE = "extra_note";
    public static final String FISH_IN_REGION_SIZE = "size";
    public static final String FISH_IN_REGION_MINIMUM_SET_NET_MESH_SIZE = "minimum_set_net_mesh_size";

    //Regions
    public static final String REGION_DETAIL_ID = "region_id";

    /**
     * The closures and toxin-alert column sets share every name except their id columns. For that
     * reason, getToxinAlert can build its WHERE clause from CR_ constants and still hit the
     * toxin_alerts columns.
     */
    public static final String CR_ID = "cr_id";
    public static final String CR_REGION_ID = "region_id";
    public static final String CR_TITLE = "title";
    public static final String CR_CONTENT = "content";
    public static final String CR_KEY_POINTS = "key_points";
    public static final String CR_TYPE = "type";
    public static final String CR_ORDERING = "ordering";

    public static final String TA_ID = "ta_id";
    public static final String TA_REGION_ID = "region_id";
    public static final String TA_TITLE = "title";
    public static final String TA_CONTENT = "content";
    public static final String TA_KEY_POINTS = "key_points";
    public static final String TA_TYPE = "type";
    public static final String TA_ORDERING = "ordering";

    /**
     * The version name is read only from the row whose version_id is 1; no other row is consulted.
     */
    public static final String APP_VERSION_ID = "version_id";
    public static final String APP_VERSION_NAME = "version_name";

    /**
     * The sync date lives in a single row keyed by last_response_id 1, which updateLastSyncDate
     * writes and getLastSyncDate reads.
     */
    public static final String LAST_RESPONSE_ID = "last_response_id";
    public static final String LAST_RESPONSE_DATE = "last_response_date";

    /**
     * The table names are package-private, so code in the same package can build queries against
     * them. The column names above are public.
     */
    static final String FISH_TYPE_MASTER = "fish_type_master";
    static final String FISH_MASTER = "fish_master";
    static final String FISH_IN_REGION_MASTER = "fish_in_region_master";
    static final String REGION_MASTER = "region_master";
    static final String CLOSURES_RESTRICTIONS_MASTER = "closures_restrictions";
    static final String TOXIN_ALERTS_MASTER = "toxin_alerts";
    static final String APP_VERSION_MASTER = "app_version_master";
    static final String LAST_RESPONSE_MASTER = "last_response_master";
    static final String FAVOURITES = "favourites";
    static final String REGION_DETAIL = "region_detail";

    /**
     * The gallery table is created by createFishingGalleryTable, not shipped in the copied file.
     * The lower-case constants below are its column names.
     */
    static final String Fish_Gallery = "fish_gallery";

    static final String id = "id";
    /**
     * db_id is the record id that addFGRecord, hasFGRecord, updateFGRecord and deleteFGRecord
     * match on. The table's own "id" is an autoincrement value assigned locally, so the two
     * numbers differ.
     */
    static final String db_id = "db_id";
    static final String fish_master_id = "fish_master_id";
    static final String fish_image = "fish_image";
    static final String created_at = "created_at";
    static final String updated_at = "updated_at";



    /**
     * This is static, so the path set by the most recently built helper is the one every instance
     * sees. checkDataBase and copyDataBase read it, so a helper must be constructed before either
     * runs. The value ends in "/" so that DB_NAME can be appended directly.
     */
    private static String DB_PATH = "";
    /**
     * The context is kept for resolving media and database paths through AppConstants.getRootPath
     * and for building the second helper in createDataBase.
     */
    private Context context;

    /**
     * Passing a non-null name makes this a file-backed database named NZFishing.
     * getDatabasePath(...).getParent() yields the app's databases folder, which becomes DB_PATH.
     */
    public DBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
        this.context = context;
    }

    /**
     * Left empty, so opening a database file that does not exist yet produces an empty database
     * with no tables. createDataBase relies on that: it overwrites the empty file with the bundled
     * copy.
     */
    @Override
    public void onCreate(SQLiteDatabase arg0) {

    }

    /**
     * No migration runs here. The schema of the copied file is used as it is, whatever version it
     * carries.
     */
    @Override
    public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {

    }

    /**************************************************************************
     * Copies the database into place if it does not exist yet.
     * @return false if the copy failed
     * @throws IOException
     **************************************************************************/
    public boolean createDataBase() throws IOException {
        // The copy happens only when no file exists at DB_PATH + DB_NAME. An existing file, even
        // an empty or stale one, is kept untouched, and the method returns true.
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            // Opening the database creates the databases directory and an empty file there.
            // Closing it before the copy releases the file, so the FileOutputStream in
            // copyDataBase has a folder to write into and replaces the bytes of a closed file.
            this.getReadableDatabase();
            this.close();
            try {
                copyDataBase();
                // A fresh helper opens a new connection to the copied file, because this
                // instance's connection was opened on the empty file and then closed. The
                // fish_gallery table is then added to that copy.
                DBHelper db = new DBHelper(this.context);
                db.createFishingGalleryTable();
                db.close();
            } catch (IOException e) {
                // Only an IOException from copyDataBase produces false. Any failure while creating
                // the gallery table is swallowed inside createFishingGalleryTable, and the method
                // still returns true.
                return false;
            }
        }
        return true;
    }

    // / Check for DB Exist on device

    public boolean checkDataBase() {
        boolean checkdb = false;
        // Existence of the file is the whole test; its tables and content are not inspected.
        String myPath = DB_PATH + DB_NAME;
        File file = new File(myPath);
        if (file.exists()) {
            checkdb = true;
        }
        return checkdb;
    }

    // / Copy Database from Local directory to Application Specific Area
    private void copyDataBase() throws IOException {
        // The source is the "db" subfolder under the app root path from AppConstants. If that file
        // is missing, the FileInputStream constructor throws FileNotFoundException, which
        // createDataBase turns into false.
        String rootDBpath = AppConstants.getRootPath(context) + "db/" + DB_NAME;
        File dbFile = new File(rootDBpath);
        InputStream myInput = new FileInputStream(dbFile);

        String outFileName = DB_PATH + DB_NAME;

        OutputStream myOutput = new FileOutputStream(outFileName);

        // The file is copied in 1 KB chunks. read returns -1 at end of stream, which ends the
        // loop, and each write copies only the length bytes actually read. For example, a
        // 2500-byte file is written as 1024, 1024 and then 452 bytes.
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        // Flushing before close makes sure the last partial chunk reaches the file before the
        // streams are released.
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    /**
     * Returns the version_name from the row whose version_id is 1. It returns null when that row
     * is absent, when the table does not exist, or on any other exception, because the catch block
     * discards the error.
     */
    public String getAppVersionName() {
        String version_name = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String query = "SELECT " + APP_VERSION_NAME + " FROM "
                    + APP_VERSION_MASTER + " WHERE " + APP_VERSION_ID + " = 1";

            Cursor c = db.rawQuery(query, new String[]{});
            if (c.moveToFirst()) {
                version_name = c.getString(0);
            }
            c.close();
        } catch (Exception e) {
        }

        return version_name;
    }

    /**
     * Builds the fish_gallery table. Every exception is swallowed, so calling this when the table
     * already exists leaves the database unchanged without reporting anything.
     */
    public void createFishingGalleryTable() {

        try {
            SQLiteDatabase database = this.getWritableDatabase();
            // "id" is an AUTOINCREMENT primary key that SQLite fills on insert. "db_id" is NOT
            // NULL, so a gallery insert whose record id is null fails, and SQLiteDatabase.insert
            // reports that by returning -1.
            String query = "CREATE TABLE fish_gallery(\n" +
                    "id INTEGER,\n" +
                    "db_id INTEGER NOT NULL,\n" +
                    "fish_master_id INTEGER,\n" +
                    "fish_image TEXT,\n" +
                    "created_at TEXT,\n" +
                    "updated_at TEXT,\n" +
                    "\tPRIMARY KEY(\"id\" AUTOINCREMENT)\n" +
                    ");";

            database.execSQL(query);
            // Closing here ends this helper's connection. createDataBase closes the helper right
            // after this call anyway.
            database.close();
        } catch (Exception e) {
        }

    }


    /**
     * Returns {message, alert URL} for a region whose notice has not yet been marked shown. If the
     * row is missing, or its isShown is '1', both elements stay null. Any query error also leaves
     * {null, null}, because the exception is swallowed after the array is created.
     */
    public String[] getRegionAlertDetails(String localRegionId) {
        String[] regionAlert = new String[2];
        try {

            SQLiteDatabase db = this.getReadableDatabase();

            // localRegionId is concatenated into the SQL text rather than bound, so it must be a
            // value SQLite can read as a plain literal, such as a numeric id.
            String query = "SELECT " + REGION_MSG + "," + REGION_ALERT_URL
                    + " FROM " + REGION_MASTER + " WHERE " + REGION_ID + " = "
                    + localRegionId + " AND " + REGION_MSG_IS_SHOWN + " != '1'";
            Cursor c = db.rawQuery(query, new String[]{});

            if (c.moveToFirst()) {
                regionAlert[0] = c.getString(0);
                regionAlert[1] = c.getString(1);
            }
            c.close();
            db.close();
        } catch (Exception e) {
        }
        return regionAlert;
    }

    /**
     * Returns just the message text under the same rule as getRegionAlertDetails: it is null once
     * setRegionMessageShown has run for the region, or when no row matches.
     */
    public String showRegionMessage(String localRegionId) {
        String regionAlert = null;
        try {

            SQLiteDatabase db = this.getReadableDatabase();

            String query = "SELECT " + REGION_MSG + " FROM " + REGION_MASTER
                    + " WHERE " + REGION_ID + " = " + localRegionId + " AND "
                    + REGION_MSG_IS_SHOWN + " != '1'";
            Cursor c = db.rawQuery(query, new String[]{});

            if (c.moveToFirst()) {
                regionAlert = c.getString(0);
            }
            c.close();
            db.close();
        } catch (Exception e) {
        }
        return regionAlert;
    }

    /**
     * Setting isShown to 1 makes showRegionMessage and getRegionAlertDetails return nothing for
     * this region until UpdateRegionMaster stores a new message and resets the flag to 0.
     */
    public void setRegionMessageShown(String localRegionId) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        cValues.put(REGION_MSG_IS_SHOWN, 1);
        db.update(REGION_MASTER, cValues, REGION_ID + " = ?",
                new String[]{localRegionId});
        db.close();
    }

    /**
     * Looks up the fish type for a fish: it reads the "id" column of fish_master, which holds the
     * type id, for the row whose fish_id matches. It returns null if no fish matches or the query
     * fails. This overload is distinct from the no-argument getFishType, which returns every type
     * row.
     */
    public String getFishType(String fishId) {
        String fishType = null;
        try {

            SQLiteDatabase db = this.getReadableDatabase();
            String query = "SELECT " + FISH_TYPE_ID + " FROM " + FISH_MASTER
                    + " WHERE " + FISH_ID + " = " + fishId;

            Cursor c = db.rawQuery(query, new String[]{});
            if (c.moveToFirst()) {
                fishType = c.getString(0);
            }
            c.close();
        } catch (Exception e) {
        }

        return fishType;
    }



/*	Synchronising Master -- Region Master Methods
 * 	Application Methods
 * */

    public void addRegionMaster(String regionMaster_region_name,
                                String regionMaster_regionMsg) {
        // Only the name and message are written. The other region_master columns, including the
        // key, get whatever values the table schema assigns on insert.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        cValues.put(REGION_NAME, regionMaster_region_name);
        cValues.put(REGION_MSG, regionMaster_regionMsg);

        db.insert(REGION_MASTER, null, cValues);
        db.close();
    }

    /**
     * Storing a new notice also resets isShown to 0, so the region's message is offered again by
     * showRegionMessage and getRegionAlertDetails.
     */
    public void UpdateRegionMaster(String id, String regionAlert, String url) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        cValues.put(REGION_MSG, regionAlert);
        cValues.put(REGION_MSG_IS_SHOWN, 0);
        cValues.put(REGION_ALERT_URL, url);

        db.update(REGION_MASTER, cValues, REGION_ID + " = ?",
                new String[]{id});
        db.close();
    }

    /**
     * Same as the three-argument form, except that the alert URL is stored as an empty string
     * instead of being left at its old value.
     */
    public void UpdateRegionMaster(String id, String regionAlert) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        cValues.put(REGION_MSG, regionAlert);
        cValues.put(REGION_MSG_IS_SHOWN, 0);
        cValues.put(REGION_ALERT_URL, "");

        db.update(REGION_MASTER, cValues, REGION_ID + " = ?",
                new String[]{id});
        db.close();
    }

	/*	Synchronising Master -- Fish Types Master Methods
	 * 	Application Methods
	 * */

    public void addFishTypeMaster(String fishtype_created_date,
                                  String fishType_id, String fishType_ordering,
                                  String fishType_updated_date,
                                  String fishType_name, String fishType_video_file,
                                  String fishType_major_type, String fishType_video_url,
                                  String fishType_video_title) {

        // Inserts one fish type row with every column supplied by the caller. No check is made for
        // an existing row with the same id; hasFishTypeId is the method that reports whether one
        // exists.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        cValues.put(FISH_TYPE_CREATED_DATE, fishtype_created_date);
        cValues.put(FISH_TYPE_ID, fishType_id);
        cValues.put(FISH_TYPE_ORDERING, fishType_ordering);
        cValues.put(FISH_TYPE_UPDATED_DATE, fishType_updated_date);
        cValues.put(FISH_TYPE_NAME, fishType_name);
        cValues.put(FISH_TYPE_VIDEO_FILE, fishType_video_file);
        cValues.put(FISH_TYPE_MAJOR_TYPE, fishType_major_type);
        cValues.put(FISH_TYPE_VIDEO_URL, fishType_video_url);
        cValues.put(FISH_TYPE_VIDEO_TITLE, fishType_video_title);

        db.insert(FISH_TYPE_MASTER, null, cValues);
        db.close();
    }

	/*	Synchronising Master -- Fish Master Methods
	 * 	Application Methods
	 * 	*/

    public void addFishMaster(String fishMaster_created_date,
                              String fishMaster_common_alt_name, String fishMaster_keyword,
                              String fishMaster_keyname, String fishMaster_accumulation,
                              String fishMaster_national_daily, String fishMaster_fishId,
                              String fishMaster_fishImageUpdated, String fishMaster_id,
                              String fishMaster_fishImage, String fishMaster_updatedDate,
                              String fishMaster_nationalSize, String fishMaster_scientificName,
                              String fishMaster_moriName) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        cValues.put(FISH_CREATED_DATE, fishMaster_created_date);
        cValues.put(FISH_COMMON_ALT_NAME, fishMaster_common_alt_name);
        cValues.put(FISH_KEYWORD, fishMaster_keyword);
        cValues.put(FISH_KEYNAME, fishMaster_keyname);
        cValues.put(FISH_ACCUMULATION, fishMaster_accumulation);
        cValues.put(FISH_NATIONAL_DAILY, fishMaster_national_daily);
        cValues.put(FISH_ID, fishMaster_fishId);
        cValues.put(FISH_IMAGE_UPDATED, fishMaster_fishImageUpdated);
        // The fishMaster_id argument goes into the "id" column, which links this fish to its row
        // in fish_type_master.
        cValues.put(FISH_TYPE_ID, fishMaster_id);
        cValues.put(FISH_IMAGE, fishMaster_fishImage);
        cValues.put(FISH_UPDATED_DATE, fishMaster_updatedDate);
        cValues.put(FISH_NATIONAL_SIZE, fishMaster_nationalSize);
        cValues.put(FISH_SCIENTIFIC_NAME, fishMaster_scientificName);
        cValues.put(FISH_MORI_NAME, fishMaster_moriName);

        db.insert(FISH_MASTER, null, cValues);
        db.close();
    }

	/*	Synchronising Master -- Fish In Region Master
	 * 						- Methods Application Methods	 */

    public void addFishInRegionMaster(String fishInRegion_created_date,
                                      String fishInRegion_id,
                                      String fishInRegion_partOfAreaBagLimit,
                                      String fishInRegion_updatedDate,
                                      String fishInRegion_order,
                                      String fishInRegion_fishId,
                                      String fishInRegion_bag,
                                      String fishInRegion_regionId, String fishInRegion_ordering,
                                      String fishInRegion_daily, String fishInRegion_size,
                                      String fishInRegion_minimumSetNetMeshSize,
                                      String fishInRegion_extraNote) {

        // Inserts one fish-in-region row. Note that the region id is written to "_id" and the fish
        // id to fish_id, the two columns the fish queries join and filter on.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        cValues.put(FISH_IN_REGION_CREATED_DATE, fishInRegion_created_date);
        cValues.put(FISH_IN_REGION_ID, fishInRegion_id);
        cValues.put(FISH_IN_REGION_PART_OF_AREA_BAG_LIMIT,
                fishInRegion_partOfAreaBagLimit);
        cValues.put(FISH_IN_REGION_UPDATED_DATE, fishInRegion_updatedDate);
        cValues.put(FISH_IN_REGION_ORDER, fishInRegion_order);
        cValues.put(FISH_ID, fishInRegion_fishId);
        cValues.put(FISH_IN_REGION_BAG, fishInRegion_bag);
        cValues.put(REGION_ID, fishInRegion_regionId);
        cValues.put(FISH_IN_REGION_ORDERING, fishInRegion_ordering);
        cValues.put(FISH_IN_REGION_DAILY, fishInRegion_daily);
        cValues.put(FISH_IN_REGION_SIZE, fishInRegion_size);
        cValues.put(FISH_IN_REGION_MINIMUM_SET_NET_MESH_SIZE,
                fishInRegion_minimumSetNetMeshSize);
        cValues.put(FISH_IN_REGION_EXTRA_NOTE, fishInRegion_extraNote);

        db.insert(FISH_IN_REGION_MASTER, null, cValues);
        db.close();
    }

    public void addFishGallery(String fishInRegion_created_date,
                                      String fishInRegion_id,
                                      String fishInRegion_partOfAreaBagLimit,
                                      String fishInRegion_updatedDate,
                                      String fishInRegion_order,
                                      String fishInRegion_fishId,
                                      String fishInRegion_bag,
                                      String fishInRegion_regionId, String fishInRegion_ordering,
                                      String fishInRegion_daily, String fishInRegion_size,
                                      String fishInRegion_minimumSetNetMeshSize,
                                      String fishInRegion_extraNote) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        cValues.put(FISH_IN_REGION_CREATED_DATE, fishInRegion_created_date);
        cValues.put(FISH_IN_REGION_ID, fishInRegion_id);
        cValues.put(FISH_IN_REGION_PART_OF_AREA_BAG_LIMIT,
                fishInRegion_partOfAreaBagLimit);
        cValues.put(FISH_IN_REGION_UPDATED_DATE, fishInRegion_updatedDate);
        cValues.put(FISH_IN_REGION_ORDER, fishInRegion_order);
        cValues.put(FISH_ID, fishInRegion_fishId);
        cValues.put(FISH_IN_REGION_BAG, fishInRegion_bag);
        cValues.put(REGION_ID, fishInRegion_regionId);
        cValues.put(FISH_IN_REGION_ORDERING, fishInRegion_ordering);
        cValues.put(FISH_IN_REGION_DAILY, fishInRegion_daily);
        cValues.put(FISH_IN_REGION_SIZE, fishInRegion_size);
        cValues.put(FISH_IN_REGION_MINIMUM_SET_NET_MESH_SIZE,
                fishInRegion_minimumSetNetMeshSize);
        cValues.put(FISH_IN_REGION_EXTRA_NOTE, fishInRegion_extraNote);

        db.insert(FISH_IN_REGION_MASTER, null, cValues);
        db.close();
    }

    /**
     * Returns every fish type row. The database stays open so the Cursor can be read, and the
     * caller must close the Cursor.
     */
    public Cursor getFishType() {
        Cursor fishTypeCursor = null;
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT * FROM " + FISH_TYPE_MASTER;
        fishTypeCursor = db.rawQuery(query, new String[]{});
        return fishTypeCursor;
    }

    /**
     * Despite the name, this selects fish_master rows whose "id" (the fish type link) equals
     * fishTypeId, that is, every fish of one type. The caller owns and closes the returned Cursor.
     */
    public Cursor getRegionFish(String fishTypeId) {
        Cursor fishTypeCursor = null;
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT * FROM " + FISH_MASTER + " WHERE "
                + FISH_MASTER + "." + FISH_TYPE_ID + " = ?";
        fishTypeCursor = db.rawQuery(query, new String[]{fishTypeId});
        return fishTypeCursor;
    }

    // Closures & Restrictions
    public Cursor getCRRecordsTitle(String localRegionId) {
        Cursor cursor = null;
        SQLiteDatabase db = this.getReadableDatabase();

        // SQLite gives the type name LONG numeric affinity, so the cast sorts the text ordering
        // values as numbers. For example, "10", "2", "1" come out as 1, 2, 10 rather than "1",
        // "10", "2".
        String query = "SELECT " + CR_TITLE + "," + CR_ID + " from "
                + CLOSURES_RESTRICTIONS_MASTER + " WHERE " + CR_REGION_ID
                + " = " + localRegionId + " ORDER BY CAST(" + CR_ORDERING
                + " AS LONG)";
        cursor = db.rawQuery(query, new String[]{});
        return cursor;
    }

    /**
     * Matches closures in one region whose title, type or key points contain the search text
     * anywhere. The same bound pattern fills all three placeholders.
     */
    public Cursor getCRRecordsForAppSearch(String localRegionId,
                                           String searchTerms) {
        Cursor cursor = null;
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + CLOSURES_RESTRICTIONS_MASTER
                + " WHERE " + " (" + CR_TITLE + " like ? OR " + CR_TYPE
                + "  like ? OR " + CR_KEY_POINTS
                + "  like ?) AND " + CR_REGION_ID + " = " + localRegionId;
        // With the search text "net", the pattern is "%net%". SQLite LIKE ignores case for ASCII
        // letters by default, and any % or _ typed by the user also acts as a wildcard.
        String pattern = "%" + searchTerms + "%";
        cursor = db.rawQuery(query, new String[]{pattern, pattern, pattern});
        return cursor;

    }

    /**
     * Runs the same three-column substring search as getCRRecordsForAppSearch, but against
     * toxin_alerts. The CR_ constants name columns with the same strings in this table.
     */
    public Cursor getToxinAlert(String localRegionId, String searchTerms) {
        Cursor cursor = null;
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TOXIN_ALERTS_MASTER + " WHERE "
                + " (" + CR_TITLE + " like ? OR " + TA_TYPE
                + "  like ? OR " + CR_KEY_POINTS
                + "  like ?) AND " + CR_REGION_ID + " = " + localRegionId;
        String pattern = "%" + searchTerms + "%";
        cursor = db.rawQuery(query, new String[]{pattern, pattern, pattern});
        return cursor;

    }

    /**
     * Toxin-alert titles and ids for a region, sorted numerically by their ordering text.
     * CR_ORDERING and TA_ORDERING are both "ordering".
     */
    public Cursor getTARecordsTitle(String localRegionId) {
        Cursor cursor = null;
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT " + TA_TITLE + "," + TA_ID + " from "
                + TOXIN_ALERTS_MASTER + " WHERE " + TA_REGION_ID + " = "
                + localRegionId + " ORDER BY CAST(" + CR_ORDERING + " AS LONG)";
        cursor = db.rawQuery(query, new String[]{});
        return cursor;
    }

    /**
     * Builds Fish objects for one region and one fish type. Inner joins drop any fish that lacks a
     * region row or a type row. An empty list comes back when nothing matches.
     */
    public ArrayList<Fish> getFishData(String regionID, String fishTypeId) {
        ArrayList<Fish> fishList = new ArrayList<>();
        Fish fish;

        SQLiteDatabase db = this.getReadableDatabase();

        // FIRM._id holds the region and FTM.id the fish type. These filters sit in the join
        // condition rather than a WHERE clause, which gives the same rows for inner joins. Casting
        // fish_in_region_order to numeric sorts "2" before "10", and keyword breaks ties.
        String query = "SELECT FTM.id,FTM.video_file,FTM.video_url,FTM.video_title," +
                "FM.fish_id,FM.keyword,FM.keyname,FM.fish_image,FM.scientific_name,FM.mori_name," +
                "FM.national_daily,FM.national_size,FIRM.size,FIRM.daily,FIRM.bag," +
                "FIRM.part_of_area_bag_limit,FIRM.minimum_set_net_mesh_size,FIRM.extra_note " +
                "FROM " + FISH_MASTER + " FM INNER JOIN " + FISH_IN_REGION_MASTER + " FIRM ON FM." + FISH_ID + " = FIRM." + FISH_ID + " INNER JOIN " + FISH_TYPE_MASTER + " FTM ON FTM." + FISH_TYPE_ID + " = FM." + FISH_TYPE_ID
                + " AND FIRM._id = ? AND FTM.id = ? ORDER BY cast(FIRM." + FISH_IN_REGION_ORDER + " as numeric),FM." + FISH_KEYWORD + " ASC";

        // The bind order must match the placeholders: regionID goes to FIRM._id, then fishTypeId
        // goes to FTM.id.
        Cursor s = db.rawQuery(query, new String[]{regionID, fishTypeId});
        if (s.moveToFirst()) {
            do {
                // Result columns are looked up by their bare names, such as "id" from FTM.id. This
                // works because no two selected columns share a name; adding one that does would
                // make getColumnIndex return the first match.
                String id = s.getString(s.getColumnIndex(FISH_TYPE_ID));
                String video_file = s.getString(s.getColumnIndex(FISH_TYPE_VIDEO_FILE));
                String video_url = s.getString(s.getColumnIndex(FISH_TYPE_VIDEO_URL));
                String video_title = s.getString(s.getColumnIndex(FISH_TYPE_VIDEO_TITLE));

                String fish_id = s.getString(s.getColumnIndex(FISH_ID));
                String keyWord = s.getString(s.getColumnIndex(FISH_KEYWORD));
                String keyName = s.getString(s.getColumnIndex(FISH_KEYNAME));
                String fish_image = s.getString(s.getColumnIndex(FISH_IMAGE));
                String sci_name = s.getString(s.getColumnIndex(FISH_SCIENTIFIC_NAME));
                String mori_name = s.getString(s.getColumnIndex(FISH_MORI_NAME));

                String national_d = s.getString(s.getColumnIndex(FISH_NATIONAL_DAILY));
                String national_s = s.getString(s.getColumnIndex(FISH_NATIONAL_SIZE));

                String size = s.getString(s.getColumnIndex(FISH_IN_REGION_SIZE));
                String daily = s.getString(s.getColumnIndex(FISH_IN_REGION_DAILY));
                String bag = s.getString(s.getColumnIndex(FISH_IN_REGION_BAG));
                String part_of_a_b_limit = s.getString(s.getColumnIndex(FISH_IN_REGION_PART_OF_AREA_BAG_LIMIT));
                String minimum_set_net = s.getString(s.getColumnIndex(FISH_IN_REGION_MINIMUM_SET_NET_MESH_SIZE));
                String extra_note = s.getString(s.getColumnIndex(FISH_IN_REGION_EXTRA_NOTE));

                fish = new Fish(id, video_file, video_url, video_title, fish_id, keyWord,
                        keyName, fish_image, sci_name, mori_name, national_d, national_s, size, daily,
                        bag, part_of_a_b_limit, minimum_set_net, extra_note);
                fishList.add(fish);

            } while (s.moveToNext());
        }
        s.close();
        db.close();
        return fishList;
    }


    /**
     * Returns every gallery image for one fish_master id. The stored image name is turned into a
     * full path under the app root, so callers get a usable file path. The ids are read as ints.
     */
    public ArrayList<FishGalleryModel> getFishGalleryData(String fishMasterId, Context mContext) {
        ArrayList<FishGalleryModel> fishList = new ArrayList<>();
        FishGalleryModel fish;

        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT * FROM "+Fish_Gallery+" WHERE "+fish_master_id +" = ?";

        Cursor s = db.rawQuery(query, new String[]{fishMasterId});
        if (s.moveToFirst()) {
            do {
                int table_id = s.getInt(s.getColumnIndex(id));
                int db_id_value = s.getInt(s.getColumnIndex(db_id));
                int fish_id_value = s.getInt(s.getColumnIndex(fish_master_id));
                // The stored value is a path relative to the root folder. For example,
                // "images/a.jpg" becomes the getRootPath result followed by "images/a.jpg".
                String fishImageVal = AppConstants.getRootPath(mContext) + s.getString(s.getColumnIndex(fish_image));
                String created_date = s.getString(s.getColumnIndex(created_at));
                String updated_date = s.getString(s.getColumnIndex(updated_at));

                fish = new FishGalleryModel(table_id,db_id_value,fish_id_value,fishImageVal,created_date,updated_date);
                fishList.add(fish);

            } while (s.moveToNext());
        }
        s.close();
        db.close();
        return fishList;
    }

    /**
     * Returns the row or rows for a single fish in a region. The WHERE test on FIRM._id removes
     * fish with no region row, so that join behaves like an inner join. The outer join to
     * fish_type_master still keeps a fish whose type row is missing, with null type and video
     * fields.
     */
    public ArrayList<Fish> getFishDataByID(String regionID, String fishId) {
        ArrayList<Fish> fishList = new ArrayList<>();
        Fish fish;

        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT FTM.id,FTM.video_file,FTM.video_url,FTM.video_title," +
                "FM.fish_id,FM.keyword,FM.keyname,FM.fish_image,FM.scientific_name,FM.mori_name," +
                "FM.national_daily,FM.national_size,FIRM.size,FIRM.daily,FIRM.bag," +
                "FIRM.part_of_area_bag_limit,FIRM.minimum_set_net_mesh_size,FIRM.extra_note " +
                "FROM " + FISH_MASTER + " FM LEFT OUTER JOIN " + FISH_IN_REGION_MASTER + " FIRM ON FM." + FISH_ID + " = FIRM." + FISH_ID + " LEFT OUTER JOIN " + FISH_TYPE_MASTER + " FTM ON FTM." + FISH_TYPE_ID + " = FM." + FISH_TYPE_ID
                + " WHERE  FIRM._id = ? AND FM.fish_id = ? ORDER BY cast(FIRM." + FISH_IN_REGION_ORDER + " as numeric),FM." + FISH_KEYWORD + " ASC";

        Cursor s = db.rawQuery(query, new String[]{regionID, fishId});
        if (s.moveToFirst()) {
            do {
                String id = s.getString(s.getColumnIndex(FISH_TYPE_ID));
                String video_file = s.getString(s.getColumnIndex(FISH_TYPE_VIDEO_FILE));
                String video_url = s.getString(s.getColumnIndex(FISH_TYPE_VIDEO_URL));
                String video_title = s.getString(s.getColumnIndex(FISH_TYPE_VIDEO_TITLE));

                String fish_id = s.getString(s.getColumnIndex(FISH_ID));
                String keyWord = s.getString(s.getColumnIndex(FISH_KEYWORD));
                String keyName = s.getString(s.getColumnIndex(FISH_KEYNAME));
                String fish_image = s.getString(s.getColumnIndex(FISH_IMAGE));
                String sci_name = s.getString(s.getColumnIndex(FISH_SCIENTIFIC_NAME));
                String mori_name = s.getString(s.getColumnIndex(FISH_MORI_NAME));

                String national_d = s.getString(s.getColumnIndex(FISH_NATIONAL_DAILY));
                String national_s = s.getString(s.getColumnIndex(FISH_NATIONAL_SIZE));

                String size = s.getString(s.getColumnIndex(FISH_IN_REGION_SIZE));
                String daily = s.getString(s.getColumnIndex(FISH_IN_REGION_DAILY));
                String bag = s.getString(s.getColumnIndex(FISH_IN_REGION_BAG));
                String part_of_a_b_limit = s.getString(s.getColumnIndex(FISH_IN_REGION_PART_OF_AREA_BAG_LIMIT));
                String minimum_set_net = s.getString(s.getColumnIndex(FISH_IN_REGION_MINIMUM_SET_NET_MESH_SIZE));
                String extra_note = s.getString(s.getColumnIndex(FISH_IN_REGION_EXTRA_NOTE));

                fish = new Fish(id, video_file, video_url, video_title, fish_id, keyWord,
                        keyName, fish_image, sci_name, mori_name, national_d, national_s, size, daily,
                        bag, part_of_a_b_limit, minimum_set_net, extra_note);
                fishList.add(fish);

            } while (s.moveToNext());
        }
        s.close();
        db.close();
        return fishList;
    }

    /**
     * Same join and order as the two-argument getFishData, but it returns every fish in the
     * region, across all types.
     */
    public ArrayList<Fish> getFishData(String regionID) {
        ArrayList<Fish> fishList = new ArrayList<>();
        Fish fish;

        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT FTM.id,FTM.video_file,FTM.video_url,FTM.video_title," +
                "FM.fish_id,FM.keyword,FM.keyname,FM.fish_image,FM.scientific_name,FM.mori_name," +
                "FM.national_daily,FM.national_size,FIRM.size,FIRM.daily,FIRM.bag," +
                "FIRM.part_of_area_bag_limit,FIRM.minimum_set_net_mesh_size,FIRM.extra_note " +
                "FROM " + FISH_MASTER + " FM INNER JOIN " + FISH_IN_REGION_MASTER + " FIRM ON FM." + FISH_ID + " = FIRM." + FISH_ID + " INNER JOIN " + FISH_TYPE_MASTER + " FTM ON FTM." + FISH_TYPE_ID + " = FM." + FISH_TYPE_ID
                + " WHERE FIRM._id = ? ORDER BY cast(FIRM." + FISH_IN_REGION_ORDER + " as numeric),FM." + FISH_KEYWORD + " ASC";

        Cursor s = db.rawQuery(query, new String[]{regionID});
        if (s.moveToFirst()) {
            do {
                String id = s.getString(s.getColumnIndex(FISH_TYPE_ID));
                String video_file = s.getString(s.getColumnIndex(FISH_TYPE_VIDEO_FILE));
                String video_url = s.getString(s.getColumnIndex(FISH_TYPE_VIDEO_URL));
                String video_title = s.getString(s.getColumnIndex(FISH_TYPE_VIDEO_TITLE));

                String fish_id = s.getString(s.getColumnIndex(FISH_ID));
                String keyWord = s.getString(s.getColumnIndex(FISH_KEYWORD));
                String keyName = s.getString(s.getColumnIndex(FISH_KEYNAME));
                String fish_image = s.getString(s.getColumnIndex(FISH_IMAGE));
                String sci_name = s.getString(s.getColumnIndex(FISH_SCIENTIFIC_NAME));
                String mori_name = s.getString(s.getColumnIndex(FISH_MORI_NAME));

                String national_d = s.getString(s.getColumnIndex(FISH_NATIONAL_DAILY));
                String national_s = s.getString(s.getColumnIndex(FISH_NATIONAL_SIZE));

                String size = s.getString(s.getColumnIndex(FISH_IN_REGION_SIZE));
                String daily = s.getString(s.getColumnIndex(FISH_IN_REGION_DAILY));
                String bag = s.getString(s.getColumnIndex(FISH_IN_REGION_BAG));
                String part_of_a_b_limit = s.getString(s.getColumnIndex(FISH_IN_REGION_PART_OF_AREA_BAG_LIMIT));
                String minimum_set_net = s.getString(s.getColumnIndex(FISH_IN_REGION_MINIMUM_SET_NET_MESH_SIZE));
                String extra_note = s.getString(s.getColumnIndex(FISH_IN_REGION_EXTRA_NOTE));

                fish = new Fish(id, video_file, video_url, video_title, fish_id, keyWord,
                        keyName, fish_image, sci_name, mori_name, national_d, national_s, size, daily,
                        bag, part_of_a_b_limit, minimum_set_net, extra_note);
                fishList.add(fish);

            } while (s.moveToNext());
        }
        s.close();
        db.close();
        return fishList;
    }

    /**
     * Runs the same query as getFishData(regionID) but wraps each row in fishAppSearchModel. The
     * model's last argument is fixed at 0 for every row.
     */
    public ArrayList<fishAppSearchModel> getFishDataSearchAllApp(String regionID) {
        ArrayList<fishAppSearchModel> fishAppSearchModels = new ArrayList<fishAppSearchModel>();
        fishAppSearchModel fish;

        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT FTM.id,FTM.video_file,FTM.video_url,FTM.video_title," +
                "FM.fish_id,FM.keyword,FM.keyname,FM.fish_image,FM.scientific_name,FM.mori_name," +
                "FM.national_daily,FM.national_size,FIRM.size,FIRM.daily,FIRM.bag," +
                "FIRM.part_of_area_bag_limit,FIRM.minimum_set_net_mesh_size,FIRM.extra_note " +
                "FROM " + FISH_MASTER + " FM INNER JOIN " + FISH_IN_REGION_MASTER + " FIRM ON FM." + FISH_ID + " = FIRM." + FISH_ID + " INNER JOIN " + FISH_TYPE_MASTER + " FTM ON FTM." + FISH_TYPE_ID + " = FM." + FISH_TYPE_ID
                + " WHERE FIRM._id = ? ORDER BY cast(FIRM." + FISH_IN_REGION_ORDER + " as numeric),FM." + FISH_KEYWORD + " ASC";

        Cursor s = db.rawQuery(query, new String[]{regionID});
        if (s.moveToFirst()) {
            do {
                String id = s.getString(s.getColumnIndex(FISH_TYPE_ID));
                String video_file = s.getString(s.getColumnIndex(FISH_TYPE_VIDEO_FILE));
                String video_url = s.getString(s.getColumnIndex(FISH_TYPE_VIDEO_URL));
                String video_title = s.getString(s.getColumnIndex(FISH_TYPE_VIDEO_TITLE));

                String fish_id = s.getString(s.getColumnIndex(FISH_ID));
                String keyWord = s.getString(s.getColumnIndex(FISH_KEYWORD));
                String keyName = s.getString(s.getColumnIndex(FISH_KEYNAME));
                String fish_image = s.getString(s.getColumnIndex(FISH_IMAGE));
                String sci_name = s.getString(s.getColumnIndex(FISH_SCIENTIFIC_NAME));
                String mori_name = s.getString(s.getColumnIndex(FISH_MORI_NAME));

                String national_d = s.getString(s.getColumnIndex(FISH_NATIONAL_DAILY));
                String national_s = s.getString(s.getColumnIndex(FISH_NATIONAL_SIZE));

                String size = s.getString(s.getColumnIndex(FISH_IN_REGION_SIZE));
                String daily = s.getString(s.getColumnIndex(FISH_IN_REGION_DAILY));
                String bag = s.getString(s.getColumnIndex(FISH_IN_REGION_BAG));
                String part_of_a_b_limit = s.getString(s.getColumnIndex(FISH_IN_REGION_PART_OF_AREA_BAG_LIMIT));
                String minimum_set_net = s.getString(s.getColumnIndex(FISH_IN_REGION_MINIMUM_SET_NET_MESH_SIZE));
                String extra_note = s.getString(s.getColumnIndex(FISH_IN_REGION_EXTRA_NOTE));

                fish = new fishAppSearchModel(id, video_file, video_url, video_title, fish_id, keyWord,
                        keyName, fish_image, sci_name, mori_name, national_d, national_s, size, daily,
                        bag, part_of_a_b_limit, minimum_set_net, extra_note, 0);
                fishAppSearchModels.add(fish);

            } while (s.moveToNext());
        }
        s.close();
        db.close();
        return fishAppSearchModels;
    }

    /**
     * Lists the region's fish, leaving out any fish_id that appears as a record_id in favourites.
     * The boolean serves only to tell this overload apart; its value does not change the query.
     */
    public ArrayList<Fish> getFishData(String regionID, boolean hasFavourites) {
        ArrayList<Fish> fishList = new ArrayList<>();
        Fish fish;

        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT FTM.id,FTM.video_file,FTM.video_url,FTM.video_title," +
                "FM.fish_id,FM.keyword,FM.keyname,FM.fish_image,FM.scientific_name,FM.mori_name," +
                "FM.national_daily,FM.national_size,FIRM.size,FIRM.daily,FIRM.bag," +
                "FIRM.part_of_area_bag_limit,FIRM.minimum_set_net_mesh_size,FIRM.extra_note " +
                "FROM " + FISH_MASTER + " FM INNER JOIN " + FISH_IN_REGION_MASTER + " FIRM ON FM."
                + FISH_ID + " = FIRM." + FISH_ID + " INNER JOIN " + FISH_TYPE_MASTER + " FTM ON FTM." + FISH_TYPE_ID + " = FM." + FISH_TYPE_ID + " AND FIRM._id = ?" +
                " AND  FM.fish_id NOT IN(SELECT record_id FROM favourites )ORDER BY cast(FIRM." + FISH_IN_REGION_ORDER + " as numeric),FM." + FISH_KEYWORD + " ASC";

        Cursor s = db.rawQuery(query, new String[]{regionID});
        if (s.moveToFirst()) {
            do {
                String id = s.getString(s.getColumnIndex(FISH_TYPE_ID));
                String video_file = s.getString(s.getColumnIndex(FISH_TYPE_VIDEO_FILE));
                String video_url = s.getString(s.getColumnIndex(FISH_TYPE_VIDEO_URL));
                String video_title = s.getString(s.getColumnIndex(FISH_TYPE_VIDEO_TITLE));

                String fish_id = s.getString(s.getColumnIndex(FISH_ID));
                String keyWord = s.getString(s.getColumnIndex(FISH_KEYWORD));
                String keyName = s.getString(s.getColumnIndex(FISH_KEYNAME));
                String fish_image = s.getString(s.getColumnIndex(FISH_IMAGE));
                String sci_name = s.getString(s.getColumnIndex(FISH_SCIENTIFIC_NAME));
                String mori_name = s.getString(s.getColumnIndex(FISH_MORI_NAME));

                String national_d = s.getString(s.getColumnIndex(FISH_NATIONAL_DAILY));
                String national_s = s.getString(s.getColumnIndex(FISH_NATIONAL_SIZE));

                String size = s.getString(s.getColumnIndex(FISH_IN_REGION_SIZE));
                String daily = s.getString(s.getColumnIndex(FISH_IN_REGION_DAILY));
                String bag = s.getString(s.getColumnIndex(FISH_IN_REGION_BAG));
                String part_of_a_b_limit = s.getString(s.getColumnIndex(FISH_IN_REGION_PART_OF_AREA_BAG_LIMIT));
                String minimum_set_net = s.getString(s.getColumnIndex(FISH_IN_REGION_MINIMUM_SET_NET_MESH_SIZE));
                String extra_note = s.getString(s.getColumnIndex(FISH_IN_REGION_EXTRA_NOTE));

                fish = new Fish(id, video_file, video_url, video_title, fish_id, keyWord,
                        keyName, fish_image, sci_name, mori_name, national_d, national_s, size, daily,
                        bag, part_of_a_b_limit, minimum_set_net, extra_note);
                fishList.add(fish);

            } while (s.moveToNext());
        }
        s.close();
        db.close();
        return fishList;
    }


    /**
     * Produces the same rows, in the same order and as the same Fish objects, as
     * getFishData(regionID). The only difference is that the join condition is written with
     * literal column names.
     */
    public ArrayList<Fish> getFishDataForAppSearch(String regionID) {
        ArrayList<Fish> fishList = new ArrayList<>();
        Fish fish;

        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT FTM.id,FTM.video_file,FTM.video_url,FTM.video_title," +
                "FM.fish_id,FM.keyword,FM.keyname,FM.fish_image,FM.scientific_name,FM.mori_name," +
                "FM.national_daily,FM.national_size,FIRM.size,FIRM.daily,FIRM.bag," +
                "FIRM.part_of_area_bag_limit,FIRM.minimum_set_net_mesh_size,FIRM.extra_note " +
                "FROM " + FISH_MASTER + " FM INNER JOIN " + FISH_IN_REGION_MASTER + " FIRM ON FM.fish_id = FIRM.fish_id INNER JOIN " + FISH_TYPE_MASTER + " FTM ON FTM." + FISH_TYPE_ID + " = FM." + FISH_TYPE_ID
                + " WHERE FIRM._id = ? ORDER BY cast(FIRM." + FISH_IN_REGION_ORDER + " as numeric),FM." + FISH_KEYWORD + " ASC";

        Cursor s = db.rawQuery(query, new String[]{regionID});
        if (s.moveToFirst()) {
            do {
                String id = s.getString(s.getColumnIndex(FISH_TYPE_ID));
                String video_file = s.getString(s.getColumnIndex(FISH_TYPE_VIDEO_FILE));
                String video_url = s.getString(s.getColumnIndex(FISH_TYPE_VIDEO_URL));
                String video_title = s.getString(s.getColumnIndex(FISH_TYPE_VIDEO_TITLE));

                String fish_id = s.getString(s.getColumnIndex(FISH_ID));
                String keyWord = s.getString(s.getColumnIndex(FISH_KEYWORD));
                String keyName = s.getString(s.getColumnIndex(FISH_KEYNAME));
                String fish_image = s.getString(s.getColumnIndex(FISH_IMAGE));
                String sci_name = s.getString(s.getColumnIndex(FISH_SCIENTIFIC_NAME));
                String mori_name = s.getString(s.getColumnIndex(FISH_MORI_NAME));

                String national_d = s.getString(s.getColumnIndex(FISH_NATIONAL_DAILY));
                String national_s = s.getString(s.getColumnIndex(FISH_NATIONAL_SIZE));

                String size = s.getString(s.getColumnIndex(FISH_IN_REGION_SIZE));
                String daily = s.getString(s.getColumnIndex(FISH_IN_REGION_DAILY));
                String bag = s.getString(s.getColumnIndex(FISH_IN_REGION_BAG));
                String part_of_a_b_limit = s.getString(s.getColumnIndex(FISH_IN_REGION_PART_OF_AREA_BAG_LIMIT));
                String minimum_set_net = s.getString(s.getColumnIndex(FISH_IN_REGION_MINIMUM_SET_NET_MESH_SIZE));
                String extra_note = s.getString(s.getColumnIndex(FISH_IN_REGION_EXTRA_NOTE));

                fish = new Fish(id, video_file, video_url, video_title, fish_id, keyWord,
                        keyName, fish_image, sci_name, mori_name, national_d, national_s, size, daily,
                        bag, part_of_a_b_limit, minimum_set_net, extra_note);
                fishList.add(fish);

            } while (s.moveToNext());
        }
        s.close();
        db.close();
        return fishList;
    }

    /**
     * Returns the region_detail rows for a region through a bound parameter. The caller must close
     * the Cursor.
     */
    public Cursor getSelectedRegionData(String localRegionId) {
        Cursor cursor = null;
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT * FROM " + REGION_DETAIL + " WHERE "
                + REGION_DETAIL_ID + " = ?";
        cursor = db.rawQuery(query,
                new String[]{localRegionId});
        return cursor;
    }

    /**
     * Reports whether a fish type row with this id exists. A true result means updateFishType will
     * change that row; a false result means only addFishTypeMaster will create it.
     */
    public boolean hasFishTypeId(String fishTypeId) {
        boolean has_this_row = false;
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT * FROM " + FISH_TYPE_MASTER + " WHERE "
                + FISH_TYPE_ID + " = ?";
        Cursor cursor = db.rawQuery(query,
                new String[]{fishTypeId});

        if (cursor.moveToFirst()) {
            has_this_row = true;
        }
        cursor.close();

        return has_this_row;
    }

    /**
     * Overwrites a fish type row matched by id. Before writing, it removes the old video file from
     * disk if the stored name differs from the new one, ignoring case.
     */
    public void updateFishType(String fishtype_created_date,
                               String fishType_id, String fishType_ordering,
                               String fishType_updated_date,
                               String fishType_name, String fishType_video_file,
                               String fishType_major_type, String fishType_video_url,
                               String fishType_video_title) {

        // The stored name must be read before the update, because the update replaces it.
        String videoFile = getFishTypeVideo(fishType_id);
        if (videoFile != null && videoFile.length() > 0) {
            String oldVideoPath = AppConstants.getRootPath(context) + videoFile;
            File videoFileOld = new File(oldVideoPath);
            // For example, a stored "v/a.mp4" with a new "v/b.mp4" deletes the file at root +
            // "v/a.mp4". A null new name, or a name equal apart from case, keeps the old file.
            if (fishType_video_file != null && !videoFile.equalsIgnoreCase(fishType_video_file))
                videoFileOld.delete();
        }

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        cValues.put(FISH_TYPE_CREATED_DATE, fishtype_created_date);
        cValues.put(FISH_TYPE_ID, fishType_id);
        cValues.put(FISH_TYPE_ORDERING, fishType_ordering);
        cValues.put(FISH_TYPE_UPDATED_DATE, fishType_updated_date);
        cValues.put(FISH_TYPE_NAME, fishType_name);
        cValues.put(FISH_TYPE_VIDEO_FILE, fishType_video_file);
        cValues.put(FISH_TYPE_MAJOR_TYPE, fishType_major_type);
        cValues.put(FISH_TYPE_VIDEO_URL, fishType_video_url);
        cValues.put(FISH_TYPE_VIDEO_TITLE, fishType_video_title);
        db.update(FISH_TYPE_MASTER, cValues, FISH_TYPE_ID + " = ?",
                new String[]{fishType_id});
        db.close();
    }

    /**
     * Returns video_file for one type, or null if the row is missing. It closes the connection,
     * and updateFishType then reopens it through getWritableDatabase.
     */
    private String getFishTypeVideo(String fishTypeId) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT " + FISH_TYPE_VIDEO_FILE + " FROM "
                + FISH_TYPE_MASTER + " WHERE " + FISH_TYPE_ID + " = ?";
        Cursor c = db.rawQuery(query, new String[]{fishTypeId});
        String result = null;
        if (c.moveToFirst()) {
            result = c.getString(0);
        }
        c.close();
        db.close();
        return result;
    }

    /**
     * Existence check on fish_master.fish_id, used the same way as hasFishTypeId to choose between
     * updateFish and addFishMaster.
     */
    public boolean hasFishId(String fishId) {
        boolean has_this_row = false;
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT * FROM " + FISH_MASTER + " WHERE " + FISH_ID
                + " = ?";
        Cursor cursor = db.rawQuery(query, new String[]{fishId});

        if (cursor.moveToFirst()) {
            has_this_row = true;
        }
        cursor.close();
        return has_this_row;
    }

    /**
     * Overwrites a fish row matched by fish_id. If the stored image name differs from the new one,
     * ignoring case, the old image file is removed first. A null new image name keeps the old
     * file.
     */
    public void updateFish(String fishMaster_created_date,
                           String fishMaster_common_alt_name, String fishMaster_keyword,
                           String fishMaster_keyname, String fishMaster_accumulation,
                           String fishMaster_national_daily, String fishMaster_fishId,
                           String fishMaster_fishImageUpdated, String fishMaster_id,
                           String fishMaster_fishImage, String fishMaster_updatedDate,
                           String fishMaster_nationalSize, String fishMaster_scientificName,
                           String fishMaster_moriName) {

        String fishImage = getFishImage(fishMaster_fishId);
        if (fishImage != null) {
            String oldImagePath = AppConstants.getRootPath(context) + fishImage;
            File fishImageOld = new File(oldImagePath);
            if (fishMaster_fishImage != null && !fishImage.equalsIgnoreCase(fishMaster_fishImage))
                fishImageOld.delete();
        }

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        cValues.put(FISH_CREATED_DATE, fishMaster_created_date);
        cValues.put(FISH_COMMON_ALT_NAME, fishMaster_common_alt_name);
        cValues.put(FISH_KEYWORD, fishMaster_keyword);
        cValues.put(FISH_KEYNAME, fishMaster_keyname);
        cValues.put(FISH_ACCUMULATION, fishMaster_accumulation);
        cValues.put(FISH_NATIONAL_DAILY, fishMaster_national_daily);
        cValues.put(FISH_ID, fishMaster_fishId);
        cValues.put(FISH_IMAGE_UPDATED, fishMaster_fishImageUpdated);
        cValues.put(FISH_TYPE_ID, fishMaster_id);
        cValues.put(FISH_IMAGE, fishMaster_fishImage);
        cValues.put(FISH_UPDATED_DATE, fishMaster_updatedDate);
        cValues.put(FISH_NATIONAL_SIZE, fishMaster_nationalSize);
        cValues.put(FISH_SCIENTIFIC_NAME, fishMaster_scientificName);
        cValues.put(FISH_MORI_NAME, fishMaster_moriName);

        db.update(FISH_MASTER, cValues, FISH_ID + " = ?",
                new String[]{fishMaster_fishId});
        db.close();
    }

    /**
     * Reads the stored image name for a fish, or returns null if there is no such fish, and closes
     * the connection before returning.
     */
    private String getFishImage(String fishId) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT " + FISH_IMAGE + " FROM " + FISH_MASTER
                + " WHERE " + FISH_ID + " = ?";
        Cursor c = db.rawQuery(query, new String[]{fishId});
        String result = null;
        if (c.moveToFirst()) {
            result = c.getString(0);
        }
        c.close();
        db.close();
        return result;
    }

    /**
     * Reports whether a row with this fish_in_region_id exists, so the caller knows whether
     * updateFishInRegion will find a row to change.
     */
    public boolean hasFishInRegionId(String fishInRegionId) {
        boolean has_this_row = false;
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT * FROM " + FISH_IN_REGION_MASTER + " WHERE "
                + FISH_IN_REGION_ID + " = ?";
        Cursor cursor = db.rawQuery(query,
                new String[]{fishInRegionId});

        if (cursor.moveToFirst()) {
            has_this_row = true;
        }
        cursor.close();
        return has_this_row;
    }

    /**
     * Overwrites every column of one fish-in-region row. The region id again goes into "_id",
     * keeping the filter column of the fish queries in step.
     */
    public void updateFishInRegion(String fishInRegion_created_date,
                                   String fishInRegion_id,
                                   String fishInRegion_partOfAreaBagLimit,
                                   String fishInRegion_updatedDate,
                                   String fishInRegion_order,
                                   String fishInRegion_fishId,
                                   String fishInRegion_bag,
                                   String fishInRegion_regionId,
                                   String fishInRegion_ordering, String fishInRegion_daily,
                                   String fishInRegion_size,
                                   String fishInRegion_minimumSetNetMeshSize,
                                   String fishInRegion_extraNote) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        cValues.put(FISH_IN_REGION_CREATED_DATE, fishInRegion_created_date);
        cValues.put(FISH_IN_REGION_ID, fishInRegion_id);
        cValues.put(FISH_IN_REGION_PART_OF_AREA_BAG_LIMIT,
                fishInRegion_partOfAreaBagLimit);
        cValues.put(FISH_IN_REGION_UPDATED_DATE, fishInRegion_updatedDate);
        cValues.put(FISH_IN_REGION_ORDER, fishInRegion_order);
        cValues.put(FISH_ID, fishInRegion_fishId);
        cValues.put(FISH_IN_REGION_BAG, fishInRegion_bag);
        cValues.put(REGION_ID, fishInRegion_regionId);
        cValues.put(FISH_IN_REGION_ORDERING, fishInRegion_ordering);
        cValues.put(FISH_IN_REGION_DAILY, fishInRegion_daily);
        cValues.put(FISH_IN_REGION_SIZE, fishInRegion_size);
        cValues.put(FISH_IN_REGION_MINIMUM_SET_NET_MESH_SIZE,
                fishInRegion_minimumSetNetMeshSize);
        cValues.put(FISH_IN_REGION_EXTRA_NOTE, fishInRegion_extraNote);

        // The row is chosen by fish_in_region_id, so changing the fish or the region here moves an
        // existing row rather than creating a new one. If no row matches, nothing is written.
        db.update(FISH_IN_REGION_MASTER, cValues, FISH_IN_REGION_ID + " = ?",
                new String[]{fishInRegion_id});
        db.close();
    }

    /**
     * Removes every fish_in_region_master row with this fish_in_region_id.
     */
    public void deleteFishInRegion(String fishInRegionId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(FISH_IN_REGION_MASTER, FISH_IN_REGION_ID + " = ?",
                new String[]{fishInRegionId});
        db.close();
    }

    /**
     * Deletes a fish in three steps: its region rows, then its image file, then its fish_master
     * row. The image path has to be read while the row still exists.
     */
    public void deleteFish(String fishId) {
        Cursor cursor = getRegion(fishId);
        if (cursor.moveToFirst()) {
            do {
                String fishInRegionId = cursor.getString(cursor
                        .getColumnIndex(FISH_IN_REGION_ID));
                deleteFishInRegion(fishInRegionId);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Each matching row's image path is resolved against the root folder, and the file is
        // deleted only if it exists, so a missing image does not stop the delete.
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT " + FISH_IMAGE + " FROM " + FISH_MASTER
                + " WHERE " + FISH_ID + " = ?";

        Cursor c = db.rawQuery(query, new String[]{fishId});
        if (c.moveToFirst()) {
            do {
                String filePath = c.getString(0);
                String fullPath = AppConstants.getRootPath(context) + filePath;
                File file = new File(fullPath);
                if (file.exists())
                    file.delete();
            } while (c.moveToNext());
        }
        c.close();
        db.close();

        // The connection was closed just above, so a writable one is opened again before the row
        // is deleted.
        db = this.getWritableDatabase();
        db.delete(FISH_MASTER, FISH_ID + " = ?", new String[]{fishId});
        db.close();
    }

    /**
     * Deletes a fish type by first deleting each of its fish through deleteFish, which also
     * removes their region rows and images. It then deletes the type's video file and finally the
     * type row itself.
     */
    public void deleteFishType(String fishTypeId) {
        Cursor cursor = getFish(fishTypeId);
        if (cursor.moveToFirst()) {
            do {
                String fishId = cursor.getString(cursor
                        .getColumnIndex(FISH_ID));
                deleteFish(fishId);
            } while (cursor.moveToNext());
        }
        cursor.close();

        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT " + FISH_TYPE_VIDEO_FILE + " FROM " + FISH_TYPE_MASTER
                + " WHERE " + FISH_TYPE_ID + " = ?";

        Cursor c = db.rawQuery(query, new String[]{fishTypeId});
        if (c.moveToFirst()) {
            do {
                String filePath = c.getString(0);
                String fullPath = AppConstants.getRootPath(context) + filePath;
                File file = new File(fullPath);
                if (file.exists())
                    file.delete();
            } while (c.moveToNext());
        }
        c.close();
        db.close();

        db = this.getWritableDatabase();
        db.delete(FISH_TYPE_MASTER, FISH_TYPE_ID + " = ?", new String[]{fishTypeId});
        db.close();
    }

    /**
     * Returns every fish_in_region_master row for one fish_id, which deleteFish walks. The caller
     * closes the Cursor.
     */
    private Cursor getRegion(String fishId) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + FISH_IN_REGION_MASTER + " WHERE "
                + FISH_IN_REGION_MASTER + "." + FISH_ID + " = ?";
        Cursor cursor = db.rawQuery(query, new String[]{fishId});

        return cursor;
    }

    /**
     * Returns every fish_master row whose "id" (type link) equals fishTypeId, which deleteFishType
     * walks.
     */
    private Cursor getFish(String fishTypeId) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + FISH_MASTER + " WHERE "
                + FISH_MASTER + "." + FISH_TYPE_ID + " = ?";
        Cursor cursor = db.rawQuery(query, new String[]{fishTypeId});

        return cursor;
    }

    /**
     * Updates only the row with last_response_id 1. If that row does not exist, the update changes
     * nothing and no row is inserted.
     */
    public void updateLastSyncDate(String today) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        cValues.put(LAST_RESPONSE_DATE, today);
        db.update(LAST_RESPONSE_MASTER, cValues, LAST_RESPONSE_ID + " = ?",
                new String[]{"1"});
        db.close();
    }

    /**
     * Returns the stored sync date, or null when the row is absent, the value is null, or the
     * query throws.
     */
    public String getLastSyncDate() {
        try {
            String responseDate = null;
            SQLiteDatabase db = this.getReadableDatabase();

            String query = "SELECT " + LAST_RESPONSE_DATE + " FROM "
                    + LAST_RESPONSE_MASTER + " WHERE " + LAST_RESPONSE_ID
                    + " = 1";
            Cursor c = db.rawQuery(query, new String[]{});
            if (c.moveToFirst()) {
                responseDate = c.getString(0);
            }
            c.close();
            db.close();
            return responseDate;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Existence check on closures_restrictions.cr_id that decides between updateCRRecord and
     * addCRRecord.
     */
    public boolean hasCRRecord(String id) {
        boolean has_this_row = false;
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT * FROM " + CLOSURES_RESTRICTIONS_MASTER
                + " WHERE " + CR_ID + " = ?";
        Cursor cursor = db.rawQuery(query, new String[]{id});

        if (cursor.moveToFirst()) {
            has_this_row = true;
        }
        cursor.close();
        return has_this_row;
    }
    /**
     * Matches on db_id, the record id, not on the table's local autoincrement "id".
     */
    public boolean hasFGRecord(String id) {
        boolean has_this_row = false;
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT * FROM " + Fish_Gallery
                + " WHERE " + db_id+ " = ?";
        Cursor cursor = db.rawQuery(query, new String[]{id});

        if (cursor.moveToFirst()) {
            has_this_row = true;
        }
        cursor.close();
        return has_this_row;
    }

    /**
     * Existence check on toxin_alerts.ta_id that decides between updateTARecord and addTARecord.
     */
    public boolean hasTARecord(String id) {
        boolean has_this_row = false;
        SQLiteDatabase db = this.getReadableDatabase();

        String query = "SELECT * FROM " + TOXIN_ALERTS_MASTER + " WHERE "
                + TA_ID + " = ?";
        Cursor cursor = db.rawQuery(query, new String[]{id});

        if (cursor.moveToFirst()) {
            has_this_row = true;
        }
        cursor.close();
        return has_this_row;
    }

    /**
     * Rewrites all seven closure columns of the row matched by cr_id. ordering is stored as an
     * int, while getCRRecordsTitle sorts it numerically through a cast.
     */
    public void updateCRRecord(String id, String region_id, String title,
                               String content, String keyPoints, String type, int ordering) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();

        cValues.put(CR_ID, id);
        cValues.put(CR_REGION_ID, region_id);
        cValues.put(CR_TITLE, title);
        cValues.put(CR_CONTENT, content);
        cValues.put(CR_KEY_POINTS, keyPoints);
        cValues.put(CR_TYPE, type);
        cValues.put(CR_ORDERING, ordering);

        db.update(CLOSURES_RESTRICTIONS_MASTER, cValues, CR_ID + " = ?",
                new String[]{id});
        db.close();
    }

    /**
     * Rewrites a gallery row found by db_id. The local "id" is left unchanged, and the image name
     * is stored relative to the root folder, as getFishGalleryData expects.
     */
    public void updateFGRecord(String id, String master_id, String image_name,
                               String created, String updated) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();

        cValues.put(db_id, id);
        cValues.put(fish_master_id, master_id);
        cValues.put(fish_image, image_name);
        cValues.put(created_at, created);
        cValues.put(updated_at, updated);

        db.update(Fish_Gallery, cValues, db_id + " = ?",
                new String[]{id});
        db.close();
    }

    /**
     * Counterpart of updateCRRecord for toxin_alerts, matched by ta_id.
     */
    public void updateTARecord(String id, String region_id, String title,
                               String content, String keyPoints, String type, int ordering) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();

        cValues.put(TA_ID, id);
        cValues.put(TA_REGION_ID, region_id);
        cValues.put(TA_TITLE, title);
        cValues.put(TA_CONTENT, content);
        cValues.put(TA_KEY_POINTS, keyPoints);
        cValues.put(TA_TYPE, type);
        cValues.put(TA_ORDERING, ordering);

        db.update(TOXIN_ALERTS_MASTER, cValues, TA_ID + " = ?",
                new String[]{id});
        db.close();
    }

    /**
     * Inserts a closure row with no duplicate check; pairing it with hasCRRecord keeps cr_id
     * values single.
     */
    public void addCRRecord(String id, String region_id, String title,
                            String content, String keyPoints, String type, int ordering) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();

        cValues.put(CR_ID, id);
        cValues.put(CR_REGION_ID, region_id);
        cValues.put(CR_TITLE, title);
        cValues.put(CR_CONTENT, content);
        cValues.put(CR_KEY_POINTS, keyPoints);
        cValues.put(CR_TYPE, type);
        cValues.put(CR_ORDERING, ordering);

        db.insert(CLOSURES_RESTRICTIONS_MASTER, null, cValues);
        db.close();
    }
    /**
     * Inserts a gallery row. SQLite assigns "id", and db_id takes the record id that the has,
     * update and delete methods match on.
     */
    public void addFGRecord(String id, String master_id, String image_name,
                            String created, String updated) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();

        cValues.put(db_id, id);
        cValues.put(fish_master_id, master_id);
        cValues.put(fish_image, image_name);
        cValues.put(created_at, created);
        cValues.put(updated_at, updated);

        db.insert(Fish_Gallery, null, cValues);
        db.close();
    }

    /**
     * Inserts a toxin alert row with no duplicate check, mirroring addCRRecord.
     */
    public void addTARecord(String id, String region_id, String title,
                            String content, String keyPoints, String type, int ordering) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();

        cValues.put(TA_ID, id);
        cValues.put(TA_REGION_ID, region_id);
        cValues.put(TA_TITLE, title);
        cValues.put(TA_CONTENT, content);
        cValues.put(TA_KEY_POINTS, keyPoints);
        cValues.put(TA_TYPE, type);
        cValues.put(TA_ORDERING, ordering);

        db.insert(TOXIN_ALERTS_MASTER, null, cValues);
        db.close();
    }

    public void deleteCRRecord(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(CLOSURES_RESTRICTIONS_MASTER, CR_ID + " = ?",
                new String[]{id});
        db.close();
    }

    /**
     * Deletes by db_id. Unlike deleteFish, it does not remove the image file from disk.
     */
    public void deleteFGRecord(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(Fish_Gallery, db_id + " = ?",
                new String[]{id});
        db.close();
    }

    public void deleteTARecord(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TOXIN_ALERTS_MASTER, TA_ID + " = ?",
                new String[]{id});
        db.close();
    }

    /**
     * Copies the first matching closure into a map keyed by the column names. If none matches, the
     * map is empty, so a get on it returns null rather than throwing.
     */
    public HashMap<String, String> getCRRecord(String crId) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + CLOSURES_RESTRICTIONS_MASTER
                + " WHERE " + CR_ID + " = ?";
        Cursor c = db.rawQuery(query, new String[]{crId});
        HashMap<String, String> data = new HashMap<String, String>();
        if (c.moveToFirst()) {
            data.put(CR_ID, c.getString(c.getColumnIndex(CR_ID)));
            data.put(CR_CONTENT, c.getString(c.getColumnIndex(CR_CONTENT)));
            data.put(CR_KEY_POINTS, c.getString(c.getColumnIndex(CR_KEY_POINTS)));
            data.put(CR_ORDERING, c.getString(c.getColumnIndex(CR_ORDERING)));
            data.put(CR_REGION_ID, c.getString(c.getColumnIndex(CR_REGION_ID)));
            data.put(CR_TITLE, c.getString(c.getColumnIndex(CR_TITLE)));
            data.put(CR_TYPE, c.getString(c.getColumnIndex(CR_TYPE)));
        }
        c.close();
        db.close();
        return data;
    }

    /**
     * Same as getCRRecord, for toxin_alerts keyed by ta_id.
     */
    public HashMap<String, String> getTARecord(String taId) {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + TOXIN_ALERTS_MASTER + " WHERE "
                + TA_ID + " = ?";
        Cursor c = db.rawQuery(query, new String[]{taId});
        HashMap<String, String> data = new HashMap<String, String>();
        if (c.moveToFirst()) {
            data.put(TA_ID, c.getString(c.getColumnIndex(TA_ID)));
            data.put(TA_CONTENT, c.getString(c.getColumnIndex(TA_CONTENT)));
            data.put(TA_KEY_POINTS, c.getString(c.getColumnIndex(TA_KEY_POINTS)));
            data.put(TA_ORDERING, c.getString(c.getColumnIndex(TA_ORDERING)));
            data.put(TA_REGION_ID, c.getString(c.getColumnIndex(TA_REGION_ID)));
            data.put(TA_TITLE, c.getString(c.getColumnIndex(TA_TITLE)));
            data.put(TA_TYPE, c.getString(c.getColumnIndex(TA_TYPE)));
        }
        c.close();
        db.close();
        return data;
    }

    // Favourites Table
    public boolean isFavourite(String recordId) {
        // A fish counts as a favourite when any favourites row carries its id in record_id.
        boolean has_this_row = false;
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + FAVOURITES + " WHERE "
                + FV_RECORD_ID + " = ?";
        Cursor c = db.rawQuery(query, new String[]{recordId});

        if (c.moveToFirst()) {
            has_this_row = true;
        }
        c.close();
        return has_this_row;
    }

    /**
     * Returns the favourite fish, ordered by the favourites id column. The inner join leaves out
     * favourites whose record_id matches no fish. The result is null if the query throws, so
     * callers must test for null before closing the Cursor.
     */
    public Cursor getFavourites() {
        Cursor cursor;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String query = "SELECT FM.fish_id, FM.fish_image, FM.keyword FROM fish_master AS FM JOIN favourites AS FAV ON FAV.record_id = FM.fish_id ORDER BY FAV.id";
            cursor = db.rawQuery(query, new String[]{});
            return cursor;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Rebuilds the favourites table from the JSON list held by SharedPreferenceUtil. If any saved
     * favourite joins to a fish, the table is cleared first. If none does, existing rows are kept
     * and the saved list is inserted after them. Any exception, such as malformed JSON, is
     * swallowed, leaving the table as far as the work got.
     */
    public void checkFavourites() {
        Cursor cursor;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            String query = "SELECT FM.fish_id, FM.fish_image, FM.keyword FROM fish_master AS FM JOIN favourites AS FAV ON FAV.record_id = FM.fish_id ORDER BY FAV.id";
            cursor = db.rawQuery(query, new String[]{});
            if (cursor != null) {
                cursor.moveToFirst();
                // getCount gives the number of joined rows. Favourites rows that match no fish do
                // not count, so a table holding only such rows takes the branch that does not
                // clear it.
                int itemCount = cursor.getCount();
                cursor.close();
                if (itemCount == 0) {
                    String favourites = null;
                    ArrayList<FavouriteItem> favs = new ArrayList<FavouriteItem>();
                    favourites = SharedPreferenceUtil.getFavorite();
                    if (favourites != null) {
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the full ArrayList<FavouriteItem>
                        // type at runtime, so Gson builds FavouriteItem objects instead of generic
                        // maps.
                        TypeToken<ArrayList<FavouriteItem>> token = new TypeToken<ArrayList<FavouriteItem>>() {
                        };
                        favs = gson.fromJson(favourites, token.getType());
                    }
                    // copy the saved favourites into the table
                    for (int i = 0; i < favs.size(); i++) {
                        FavouriteItem fav = favs.get(i);
                        addFavourite(fav.id, fav.type, fav.icon, fav.title, fav.link);
                    }
                } else {
                    // Clearing the table before re-adding keeps each saved favourite from gaining
                    // a second row with the same record_id.
                    db.execSQL("delete from favourites");
                    String favourites = null;
                    ArrayList<FavouriteItem> favs = new ArrayList<FavouriteItem>();
                    favourites = SharedPreferenceUtil.getFavorite();
                    if (favourites != null) {
                        Gson gson = new Gson();
                        TypeToken<ArrayList<FavouriteItem>> token = new TypeToken<ArrayList<FavouriteItem>>() {
                        };
                        favs = gson.fromJson(favourites, token.getType());
                    }
                    // copy the saved favourites into the table
                    for (int i = 0; i < favs.size(); i++) {
                        FavouriteItem fav = favs.get(i);
                        addFavourite(fav.id, fav.type, fav.icon, fav.title, fav.link);
                    }
                }
            }


        } catch (Exception e) {
        }
    }

    /**
     * Inserts one favourite with no check for an existing row with the same record_id. The
     * fav_type, icon, title and link values are stored exactly as given.
     */
    public void addFavourite(String rec_id, String fav_type, String fav_icon, String fav_title, String fav_link) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cValues = new ContentValues();
        cValues.put(FV_RECORD_ID, rec_id);
        cValues.put(FV_TYPE, fav_type);
        cValues.put(FV_ICON, fav_icon);
        cValues.put(FV_TITLE, fav_title);
        cValues.put(FV_LINK, fav_link);
        db.insert(FAVOURITES, null, cValues);
        db.close();
    }

    /**
     * Removes every favourites row with this record_id, so duplicates left by repeated adds go
     * together.
     */
    public void deleteFavourite(String recordId) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(FAVOURITES, FV_RECORD_ID + " = ?", new String[]{recordId});
        db.close();
    }

}
