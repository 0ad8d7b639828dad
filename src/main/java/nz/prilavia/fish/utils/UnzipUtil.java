/*
 * Unpacks a zip file into a folder on a background thread and reports through a ZipListener on the
 * main thread. doInBackground walks the entries in order: it rejects any whose path leaves the
 * folder, creates folders, streams files with AssetHandler.copy and counts each entry.
 * onPostExecute reports the count on success or the error text otherwise. The listener must be set
 * before the task runs.
 */
package nz.prilavia.fish.utils;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import nz.prilavia.fish.listener.ZipListener;

/** Extracts every entry of a zip into destDir, none outside it; returns null or the error message. */
public class UnzipUtil extends AsyncTask<Void, Void, String> {

    private final File zipFile;
    private final String destDir;
    private ZipListener listener;
    /**
     * Counts entries, folders included; doInBackground fills it and onPostExecute reads it for the
     * success message.
     */
    private int count;

    public UnzipUtil(File zipFile, String destDir) {
        this.zipFile = zipFile;
        this.destDir = destDir;
    }

    public void setOnExtractListener(ZipListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(Void... args) {
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipFile))) {
            ZipEntry entry;
            // The trailing separator matters: without it, a sibling folder such as /data/files2
            // would still pass the prefix test for /data/files.
            String inside = new File(destDir).getCanonicalPath() + File.separator;
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(destDir, entry.getName());
                // An entry such as ../x resolves to a canonical path outside the folder and aborts
                // the whole extraction with an IOException; files written before it stay on disk.
                if (!out.getCanonicalPath().startsWith(inside)) {
                    throw new IOException("entry outside " + destDir + ": " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                } else {
                    // This is needed because a zip may list a file before its folder's entry, or
                    // with no folder entry at all.
                    out.getParentFile().mkdirs();
                    try (OutputStream os = new FileOutputStream(out)) {
                        // This reads the zip stream only up to the end of the current entry, where
                        // read returns -1.
                        AssetHandler.copy(zin, os);
                    }
                }
                count++;
            }
            // An empty zip is reported as an error, not as success.
            return count == 0 ? "no entries found in " + zipFile.getName() : null;
        } catch (IOException e) {
            return "" + e;
        }
    }

    @Override
    protected void onPostExecute(String error) {
        if (error == null) {
            listener.onExtractSuccess(count + " entries extracted from " + zipFile.getName());
        } else {
            listener.onExtractError(error);
        }
    }
}
