/*
 * Statistics module: receives its config and records a variable list of items.
 */
package org.dorravio.sdk.statistics;

public interface IStatistics {
    void initConfig(StatisticsConfig config);

    void doStatistics(Object... items);
}
