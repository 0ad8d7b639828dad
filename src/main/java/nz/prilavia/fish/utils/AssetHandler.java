package nz.prilavia.fish.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import nz.prilavia.fish.database.DBHelper;

public class AssetHandler {

    /** Copies assets/name to the root path; false if that fails. */
    public static boolean copyAssets(Context ctx, String name) {
        try (InputStream in = ctx.getAssets().open(name);
             OutputStream out = new FileOutputStream(AppConstants.getRootPath(ctx) + name)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            // A missing asset and a failed write both land here. A partly written file can remain.
            return false;
        }
    }

    /** Copies the stream to the end; the downloads and the unzipping copy the same way. */
    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int length;
        // Stops at the end of the stream, when read returns -1.
        while ((length = in.read(buffer)) > 0) {
            out.write(buffer, 0, length);
        }
    }

    /**
     * Deletes depth first, because a folder must be empty before it can be deleted. On a plain
     * file, listFiles is null and only the file goes. Returns false if dir itself remains.
     */
    public static boolean deleteDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                deleteDirectory(f);
            }
        }
        return dir.delete();
    }

    /** Removes the installed database so the bundled one is copied again; the preferences stay. */
    public static void uninstallApp(Context ctx) {
        ctx.deleteDatabase(DBHelper.DB_NAME);
    }
}
