/*
 * Builds zip files in a JUnit temporary folder and runs UnzipUtil on them, extracting into the
 * zip's own folder. unzip attaches a listener that sets result to "success" or "error", starts the
 * extraction with execute and then waits through AppHost.waitFor until result is set, so the
 * assertions run only after the listener has fired.
 */
package nz.prilavia.fish;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import nz.prilavia.fish.listener.ZipListener;
import nz.prilavia.fish.utils.UnzipUtil;

@RunWith(RobolectricTestRunner.class)
public class UnzipUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String result;

    private void unzip(File zip) {
        // Extracting into the zip's parent, with a trailing slash, puts the entries beside the zip
        // in the temporary root.
        UnzipUtil unzip = new UnzipUtil(zip, zip.getParent() + "/");
        unzip.setOnExtractListener(new ZipListener() {
            @Override
            public void onExtractSuccess(String msg) {
                result = "success";
            }

            @Override
            public void onExtractError(String msg) {
                result = "error";
            }
        });
        unzip.execute();
        // JUnit makes a new instance for each test, so result starts null and only a listener call
        // can end this wait.
        AppHost.waitFor(() -> result);
    }

    @Test
    public void extractsNestedFolders() throws Exception {
        File zip = tmp.newFile("update.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // No entries exist for folders a and b, so success here shows the folders are made
            // from the file path.
            out.putNextEntry(new ZipEntry("a/b/page.html"));
            out.write("<h1>page</h1>".getBytes());
            out.putNextEntry(new ZipEntry("data.json"));
            out.write("{}".getBytes());
        }
        unzip(zip);
        assertEquals("success", result);
        assertEquals("<h1>page</h1>", Files.readString(new File(tmp.getRoot(), "a/b/page.html").toPath()));
        assertEquals("{}", Files.readString(new File(tmp.getRoot(), "data.json").toPath()));
    }

    @Test
    public void fileThatIsNotAZipIsAnError() throws Exception {
        File zip = tmp.newFile("update.zip");
        // An HTML body under a .zip name must end in onExtractError.
        Files.writeString(zip.toPath(), "<html>not found</html>");
        unzip(zip);
        assertEquals("error", result);
    }
}
