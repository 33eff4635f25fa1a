/*
 * Reads an asset whole into a UTF-8 string, logging the failure and returning null when reading
 * fails.
 */
package org.dorravio.sdk.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    /**
     * Returns the whole text of the asset, or null when it cannot be read.
     */
    public static String getFromAssets(Context context, String fileName) {
        // try-with-resources closes the stream on success and on failure alike.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // read returns -1 only at the end, and a read may fill less than the buffer, so only
            // count bytes are copied each time.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            CLog.w("getFromAssets failed:", fileName, e);
            return null;
        }
    }
}
