package org.dorravio.sdk.statistics;

import org.dorravio.sdk.configs.BaseConfig;

public class StatisticsConfig extends BaseConfig {

    /**
     * The tag SDKControl passes as the first statistics item.
     */
    public enum StatisticsType {
        Level,
        Event
    }
}
