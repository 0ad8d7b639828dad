package nz.prilavia.fish.utils;

import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import nz.prilavia.fish.R;
import nz.prilavia.fish.database.DBData;
import nz.prilavia.fish.database.JsonReader;

/** Applies the update JSON extracted from the update zip, then deletes both. */
public class DataImporter extends AsyncTask<Void, Void, Boolean> {

    // the update JSON, at the root of the update zip
    private static final String JSON_NAME = "data.json";

    private final Context context;
    private final ImportListener listener;

    public DataImporter(Context context, ImportListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... args) {
        File jsonFile = new File(AppConstants.getRootPath(context) + JSON_NAME);
        // null when the file is missing or not a JSON object
        JSONObject json = JsonReader.extractDBData(jsonFile);
        // When the file gave no JSON, setJson is skipped and imported is false.
        boolean imported = json != null && DBData.setJson(context, json);

        // Uses the app's pattern in the default locale and time zone.
        String now = new SimpleDateFormat(context.getString(R.string.pattern_update_date)).format(new Date());
        if (imported) {
            // Only a successful import moves the updated date. The check time below moves either
            // way.
            SharedPreferenceUtil.setUpdatedDate(now);
        }
        // the update check ran
        SharedPreferenceUtil.setBackgroundProcessTime(now);

        // Both files are deleted even after a failed import, so a bad update is not applied again
        // from disk.
        jsonFile.delete();
        new File(AppConstants.getZipPath(context)).delete();
        return imported;
    }

    @Override
    protected void onPostExecute(Boolean imported) {
        // Runs on the main thread.
        listener.onDataImportSuccess(imported);
    }
}
