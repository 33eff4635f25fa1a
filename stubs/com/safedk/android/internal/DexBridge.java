// Stand-in for SafeDK's ad-review hook that SdkApplication calls before its onCreate (not served here).
package com.safedk.android.internal;

import android.content.Context;

import com.safedk.android.utils.Logger;

public class DexBridge {
    public static void appClassOnCreateBefore(Context context) {
        Logger.d("appClassOnCreateBefore " + context.getClass().getName());
    }
}
