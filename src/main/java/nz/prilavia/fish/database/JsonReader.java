/*
 * Loads a JSON object from a file. readTextFromFile pulls the file's bytes into memory and decodes
 * them with the platform default charset, then extractDBData parses the text.
 */
package nz.prilavia.fish.database;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class JsonReader {

    /**
     * Returns null instead of throwing when the text does not parse, including when the file could
     * not be opened and the text is empty.
     */
    public static JSONObject extractDBData(File file){
        String json = readTextFromFile(file);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);

        } catch (Exception e) {

        }

        return jsonObject;
    }

    private static String readTextFromFile(File file)  {

        int ch;
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream;

        try {
            inputStream =   new FileInputStream(file);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A file that cannot be opened yields empty text, and a read error keeps the bytes read so
        // far.
        byteArrayOutputStream = new ByteArrayOutputStream();
        if (inputStream == null)
            return byteArrayOutputStream.toString();
        try {
            while( (ch = inputStream.read()) != -1)
                byteArrayOutputStream.write(ch);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return byteArrayOutputStream.toString();
    }
}
