/*
 * Facebook adapter that is both a BaseSdk and an IStatistics. It logs a warning on application
 * create and on login, then defers to the base implementations, and keeps the statistics config
 * passed to initConfig.
 */
package org.dorravio.sdk.facebook;

import android.content.Context;

import org.dorravio.sdk.bases.BaseSdk;
import org.dorravio.sdk.statistics.IStatistics;
import org.dorravio.sdk.statistics.StatisticsConfig;
import org.dorravio.sdk.utils.CLog;

public class FacebookSdk extends BaseSdk implements IStatistics {


    @Override
    public void onApplicationCreate(Context context) {
        super.onApplicationCreate(context);
        CLog.w("FacebookSdk create");
    }


    @Override
    public void doLogin() {
        CLog.w("faceLogin");
        super.doLogin();
    }

    private StatisticsConfig statisticsConfig;


    @Override
    public void initConfig(StatisticsConfig config) {
        this.statisticsConfig = config;
    }

    /**
     * Takes the same positional items as the other IStatistics adapters.
     */
    @Override
    public void doStatistics(Object... items) {

    }
}
