/*
 * Forwards statistics calls to Firebase Analytics. The analytics instance is only obtained in
 * onApplicationCreate, so doStatistics must not run before it. doStatistics reads a type name from
 * its first argument and logs either a level event or a named event, turning a JSON label into
 * event parameters.
 */
package org.dorravio.sdk.firebase;

import android.content.Context;
import android.os.Bundle;

import com.google.common.reflect.TypeToken;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Map;

import org.dorravio.sdk.bases.BaseSdk;
import org.dorravio.sdk.statistics.IStatistics;
import org.dorravio.sdk.statistics.StatisticsConfig;
import org.dorravio.sdk.utils.CLog;
import org.dorravio.sdk.utils.CommonUtils;

public class FirebaseSdk extends BaseSdk implements IStatistics {

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onApplicationCreate(Context context) {
        super.onApplicationCreate(context);
        CLog.w("FirebaseSdk create");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    @Override
    public void doLogin() {
        CLog.w("FirebaseSdk");
        super.doLogin();
    }

    private StatisticsConfig statisticsConfig;


    @Override
    public void initConfig(StatisticsConfig config) {
        statisticsConfig = config;
    }

    @Override
    public void doStatistics(Object... items) {
        String type = items[0].toString();
        // valueOf throws IllegalArgumentException if items[0] names no StatisticsType constant,
        // and any constant other than Level or Event logs nothing.
        if (StatisticsConfig.StatisticsType.valueOf(type).equals(StatisticsConfig.StatisticsType.Level)) {
            String levelId = items[1].toString();
            String status = items[2].toString();
            Bundle bundle = new Bundle();
            bundle.putString("level", levelId);
            // The status string becomes the event name, and the level id becomes its only
            // parameter, under the key "level". For example, ("Level", "3", "complete") logs event
            // "complete" with level=3.
            mFirebaseAnalytics.logEvent(status, bundle);
        } else if (StatisticsConfig.StatisticsType.valueOf(type).equals(StatisticsConfig.StatisticsType.Event)) {
            // For events, items[1] is not read: items[2] is the event name and items[3] is the
            // label.
            String category = items[2].toString();
            String label = items[3].toString();
            // a JSON label is sent as event parameters
            if (CommonUtils.isJson(label)) {
                Bundle bundle = new Bundle();
                Type mapType = new TypeToken<Map<String, String>>() {
                }.getType();
                // The label is parsed as a string-to-string map, so {"coin":"5"} yields the
                // parameter coin=5.
                Map<String, String> map = new Gson().fromJson(label, mapType);
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    bundle.putString(entry.getKey(), entry.getValue());
                    CLog.w("firebase doStatistics key=" + entry.getKey() + "value=" + entry.getValue());
                }
                mFirebaseAnalytics.logEvent(category, bundle);
            } else {
                CLog.w("firebase doStatistics=" + category);
                // A non-JSON label is not sent, so the event is logged with no parameters.
                mFirebaseAnalytics.logEvent(category, null);
            }
        }
    }

}
