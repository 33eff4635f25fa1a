/*
 * Checks with Gson whether text parses as a JSON object.
 */
package org.dorravio.sdk.utils;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

public class CommonUtils {
    /**
     * True only for a JSON object.
     */
    public static boolean isJson(String text) {
        try {
            // Arrays and bare words parse without error but still give false.
            return JsonParser.parseString(text).isJsonObject();
        } catch (JsonParseException e) {
            // Malformed text, such as an unclosed object, ends here instead of throwing.
            return false;
        }
    }
}
