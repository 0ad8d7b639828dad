-- Bundled database: schema read by database/DBHelper.java and reference rows only.
-- Fish, closures, toxin alerts and region alerts come from the content server.
PRAGMA user_version = 2;

CREATE TABLE fish_type_master (id INTEGER, created_date TEXT, ordering TEXT, updated_date TEXT,
    fish_type_name TEXT, video_file TEXT, major_type TEXT, video_url TEXT, video_title TEXT);

CREATE TABLE fish_master (fish_id INTEGER, id INTEGER, created_date TEXT, common_alt_name TEXT,
    keyword TEXT, keyname TEXT, accumulation TEXT, national_daily TEXT, fish_image_updated TEXT,
    fish_image TEXT, updated_date TEXT, national_size TEXT, scientific_name TEXT, mori_name TEXT);

CREATE TABLE fish_in_region_master (fish_in_region_id INTEGER, _id INTEGER, fish_id INTEGER,
    created_date TEXT, part_of_area_bag_limit TEXT, updated_date TEXT, fish_in_region_order TEXT,
    bag TEXT, ordering TEXT, daily TEXT, size TEXT, minimum_set_net_mesh_size TEXT, extra_note TEXT);

CREATE TABLE region_master (_id INTEGER PRIMARY KEY, region_name TEXT, regionMsg TEXT,
    alert_url TEXT, isShown INTEGER NOT NULL DEFAULT 0);

CREATE TABLE closures_restrictions (cr_id INTEGER, region_id INTEGER, title TEXT, content TEXT,
    key_points TEXT, type TEXT, ordering INTEGER);

CREATE TABLE toxin_alerts (ta_id INTEGER, region_id INTEGER, title TEXT, content TEXT,
    key_points TEXT, type TEXT, ordering INTEGER);

CREATE TABLE app_version_master (version_id INTEGER, version_name TEXT);

CREATE TABLE last_response_master (last_response_id INTEGER, last_response_date TEXT);

CREATE TABLE favourites (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, record_id INTEGER,
    icon TEXT, title TEXT, link TEXT);

CREATE TABLE region_detail (region_id INTEGER);

-- Same as DBHelper.createFishingGalleryTable (which runs again after the copy and fails silently).
CREATE TABLE fish_gallery(
id INTEGER,
db_id INTEGER NOT NULL,
fish_master_id INTEGER,
fish_image TEXT,
created_at TEXT,
updated_at TEXT,
	PRIMARY KEY("id" AUTOINCREMENT)
);

INSERT INTO region_master (_id, region_name, regionMsg, alert_url, isShown) VALUES
    (1, 'Auckland And Kermadec', '', '', 0),
    (2, 'Central', '', '', 0),
    (3, 'Challenger', '', '', 0),
    (4, 'Fiordland', '', '', 0),
    (5, 'South East', '', '', 0),
    (6, 'Southland', '', '', 0),
    (7, 'Kaikōura', '', '', 0),
    (8, 'Chatham Rise', '', '', 0);

INSERT INTO fish_type_master (id, fish_type_name, video_file, video_url, video_title) VALUES
    (1, 'Finfish', '', '', ''),
    (2, 'Crayfish', '', '', ''),
    (3, 'Shellfish', '', '', ''),
    (6, 'Bait', '', '', '');

INSERT INTO app_version_master (version_id, version_name) VALUES (1, '2.2');

INSERT INTO last_response_master (last_response_id, last_response_date) VALUES (1, NULL);
