/*
 * Runs the content update against an HttpServer in this JVM and checks the database rows, files,
 * menu title and dialogs it leaves behind. serve binds a free loopback port and points the
 * content_url system property at /update.zip there. Every request increments requests and is
 * answered with the current status and body, which a test sets before starting the app. stop shuts
 * the server and restores the property. The zip helper builds the update archive in memory from
 * name and text pairs.
 */
package nz.prilavia.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;


import com.google.android.material.navigation.NavigationView;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import nz.prilavia.fish.activity.HomeActivity;
import nz.prilavia.fish.database.DBData;
import nz.prilavia.fish.utils.AppConstants;
import nz.prilavia.fish.utils.SharedPreferenceUtil;

/** The update from a content server on this machine: the app is pointed at a server this JVM runs. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private static final String URL_KEY = "nz.prilavia.fish.content_url";

    private HttpServer server;
    private String oldUrl;
    private final AtomicInteger requests = new AtomicInteger();
    /**
     * Written on the test thread and read on the server's handler thread, so volatile makes each
     * new value visible there.
     */
    private volatile int status = 200;
    /**
     * The default body is not a zip.
     */
    private volatile byte[] body = "none".getBytes();

    @Before
    public void serve() throws IOException {
        // Port 0 lets the system pick a free port; the one actually bound is read back for the
        // URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            // The length is the body's, so the client reads exactly these bytes.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // setProperty returns the earlier value, or null, which stop restores.
        oldUrl = System.setProperty(URL_KEY, "http://127.0.0.1:" + server.getAddress().getPort() + "/update.zip");
    }

    @After
    public void stop() {
        server.stop(0);
        // Clearing the property when there was none keeps this server's URL out of later tests.
        if (oldUrl == null) {
            System.clearProperty(URL_KEY);
        } else {
            System.setProperty(URL_KEY, oldUrl);
        }
    }

    @Test
    public void menuUpdateAppliesTheZip() throws Exception {
        // a check has just run, so the start does not update
        SharedPreferenceUtil.setBackgroundProcessTime(time(0));
        HomeActivity home = AppHost.agreeAndPickRegion(0);
        // Closure 1 is the existing record that the update deletes.
        DBData.setJson(home, new JSONObject()
                .put("closures_and_restrictions", new JSONArray().put(entry(1, "Old closure")))
                .put("last_response_date", "2024-01-01"));
        // The update deletes closure "1", adds closure 2, toxin alert 3, fish 7 and a notice for
        // region 1, and carries two more files.
        body = zip("data.json", new JSONObject()
                        .put("closures_and_restrictions", new JSONArray().put(entry(2, "New closure")))
                        .put("deleted_closures_and_restrictions", new JSONArray().put("1"))
                        .put("toxin_alerts", new JSONArray().put(entry(3, "New toxin alert")))
                        .put("fish", new JSONArray().put(fish(7)))
                        .put("alert_in_region", new JSONArray().put(new JSONObject()
                                .put("region_id", 1).put("alert_msg", "Test notice"))).toString(),
                "closure_images/x.png", "png", "pages/new.html", "<p>New page</p>");

        AppHost.chooseFromMenu(home, R.id.nav_update);
        // Only the region notice has a Heading view, so a progress or other dialog does not end
        // this wait.
        Dialog alert = AppHost.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.Heading) != null ? d : null;
        });

        assertEquals(home.getString(R.string.title_selected_region_notice),
                ((TextView) alert.findViewById(R.id.Heading)).getText().toString());
        // The notice text becomes the WebView's data unchanged.
        assertEquals("Test notice", shadowOf((WebView) alert.findViewById(R.id.detail)).getLastLoadDataWithBaseURL().data);
        assertEquals(1, requests.get());
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(home.getDatabasePath("NZFishing").getPath(), null,
                SQLiteDatabase.OPEN_READONLY)) {
            // group_concat over one row is just that id, so "2" means closure 1 is gone and
            // closure 2 is the only one.
            assertEquals("2", query(db, "SELECT group_concat(cr_id) FROM closures_restrictions"));
            assertEquals("3", query(db, "SELECT group_concat(ta_id) FROM toxin_alerts"));
            assertEquals("7", query(db, "SELECT group_concat(fish_id) FROM fish_master"));
            // Region 1 is the only region with a message, and it is the notice from
            // alert_in_region.
            assertEquals("1 Test notice", query(db, "SELECT group_concat(_id || ' ' || regionMsg) FROM region_master"
                    + " WHERE regionMsg != ''"));
        }
        String root = AppConstants.getRootPath(home);
        assertEquals("png", new String(Files.readAllBytes(new File(root + "closure_images/x.png").toPath())));
        assertTrue(new File(root + "pages/new.html").exists());
        // The downloaded zip and the extracted data.json are removed, while the other entries stay
        // under the content root.
        assertFalse(new File(AppConstants.getZipPath(home)).exists());
        assertFalse(new File(root + "data.json").exists());
        // The date part of the title is the first ten characters of now formatted with the update
        // date pattern.
        String today = time(0).substring(0, 10);
        String title = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_update)
                .getTitle().toString();
        assertTrue(title, title.contains("[last " + today));
    }

    @Test
    public void startChecksUnlessCheckedWithinTwoHours() throws Exception {
        // With no check time stored, the first start downloads this update.
        body = zip("data.json", new JSONObject()
                .put("toxin_alerts", new JSONArray().put(entry(3, "New toxin alert")))
                .put("last_response_date", "2024-01-01").toString());
        HomeActivity home = AppHost.start();
        // A stored updated date marks the update as applied.
        AppHost.waitFor(() -> SharedPreferenceUtil.getUpdatedDate(home) != null);
        assertEquals(1, requests.get());

        // A check one hour back falls inside the two-hour window, so the second start must send no
        // request and the count stays at 1.
        SharedPreferenceUtil.setBackgroundProcessTime(time(-3600_000L));
        AppHost.start();
        // Nothing happens to wait for, so the test sleeps and drains the main looper, giving any
        // request time to arrive before counting.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, requests.get());
    }

    @Test
    public void aRecordMissingAFieldIsNoUpdate() throws Exception {
        // An alert holding only an id lacks every other field: the check runs, as the stored
        // process time shows, but no updated date is saved.
        body = zip("data.json", new JSONObject()
                .put("toxin_alerts", new JSONArray().put(new JSONObject().put("id", 3)))
                .put("last_response_date", "2024-01-01").toString());
        HomeActivity home = AppHost.start();
        AppHost.waitFor(() -> SharedPreferenceUtil.getBackgroundProcessTime() != null);
        assertNull(SharedPreferenceUtil.getUpdatedDate(home));
    }

    @Test
    public void noNetworkShowsConnectionError() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network the connection error shows, the server gets no request and no zip
        // file is written.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity home = AppHost.start();
        waitForMessage(R.string.network_error, R.string.err_connection_failed);
        assertEquals(0, requests.get());
        assertFalse(new File(AppConstants.getZipPath(home)).exists());
    }

    @Test
    public void serverErrorShowsDownloadError() {
        // A 404 shows the download error; the one request proves the server was reached, and no
        // zip is left.
        status = 404;
        HomeActivity home = AppHost.start();
        waitForMessage(R.string.err_download_title, R.string.err_download_msg);
        assertEquals(1, requests.get());
        assertFalse(new File(AppConstants.getZipPath(home)).exists());
    }

    @Test
    public void notAZipShowsExtractError() {
        // A body that is not a zip downloads but fails to extract, and the zip file is still
        // removed.
        body = "not a zip".getBytes();
        HomeActivity home = AppHost.start();
        waitForMessage(R.string.err_extract_title, R.string.err_extract_msg);
        assertFalse(new File(AppConstants.getZipPath(home)).exists());
    }

    /**
     * The latest dialog must be showing with both this title and this message, read through the
     * dialog's own context, so a progress dialog or another message keeps it waiting.
     */
    private static void waitForMessage(int title, int message) {
        AppHost.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            TextView t = d == null ? null : d.findViewById(androidx.appcompat.R.id.alertTitle);
            TextView m = d == null ? null : d.findViewById(android.R.id.message);
            return t != null && m != null && d.isShowing()
                    && t.getText().toString().equals(d.getContext().getString(title))
                    && m.getText().toString().equals(d.getContext().getString(message));
        });
    }

    /**
     * The offset is in milliseconds, so -3600_000L gives one hour ago in the app's update date
     * format.
     */
    private static String time(long offset) {
        return new SimpleDateFormat(RuntimeEnvironment.getApplication().getString(R.string.pattern_update_date))
                .format(new Date(System.currentTimeMillis() + offset));
    }

    private static JSONObject entry(int id, String title) throws JSONException {
        // Every field is filled, region is 1 and ordering equals the id, unlike the bare record in
        // aRecordMissingAFieldIsNoUpdate.
        return new JSONObject().put("id", id).put("region_id", 1).put("title", title)
                .put("content", "<p>" + title + "</p>").put("key_points", title).put("type", "Test").put("ordering", id);
    }

    private static JSONObject fish(int id) throws JSONException {
        JSONObject fish = new JSONObject().put("id", id).put("fish_type_id", 1);
        for (String key : new String[]{"created_date", "common_alt_name", "keyword", "keyname", "accumulation",
                "national_daily", "fish_image_updated", "fish_image", "updated_date", "national_size",
                "scientific_name", "mori_name"}) {
            // Each text field holds "Test " plus its key, e.g. "Test keyword".
            fish.put(key, "Test " + key);
        }
        return fish;
    }

    private static byte[] zip(String... namesAndTexts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream at the end of the try finishes the archive before toByteArray reads
        // it.
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                zip.putNextEntry(new ZipEntry(namesAndTexts[i]));
                zip.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toByteArray();
    }

    private static String query(SQLiteDatabase db, String sql) {
        try (Cursor c = db.rawQuery(sql, null)) {
            // Reads the first column of the first row; group_concat over no rows gives NULL, so an
            // empty table returns null.
            c.moveToFirst();
            return c.getString(0);
        }
    }
}
