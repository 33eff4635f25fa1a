/*
 * Plain holder for SDK settings: an engine name, an auto-login flag, and lists of ad, payment and
 * statistics configs, with no defaults, so the lists stay null until assigned.
 */
package org.dorravio.sdk.configs;

import java.util.List;

import org.dorravio.sdk.ads.AdConfig;
import org.dorravio.sdk.pays.PayConfig;
import org.dorravio.sdk.statistics.StatisticsConfig;

public class SdkConfig {
    public String engine;
    public boolean isAutoLogin;
    public List<AdConfig> adConfigs;
    public List<PayConfig> payConfigs;
    public List<StatisticsConfig> statisticConfigs;
}
