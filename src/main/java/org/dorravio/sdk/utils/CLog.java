package org.dorravio.sdk.utils;

import android.util.Log;

import org.dorravio.sdk.SDKControl;
import org.dorravio.sdk.bases.Macros;

/**
 * Debug log: the arguments are joined with spaces and logged while SDKControl.isDebug is true.
 */
public class CLog {
    public static void w(Object... items) {
        if (!SDKControl.isDebug) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (Object item : items) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(item);
        }
        Log.w(Macros.TAG, text.toString());
    }
}
