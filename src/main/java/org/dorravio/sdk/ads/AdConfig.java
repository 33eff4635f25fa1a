/*
 * Holds the ad platform credentials and the list of ad units, each an id with its AdType, handed
 * to IAd.initConfig.
 */
package org.dorravio.sdk.ads;

import java.util.List;

import org.dorravio.sdk.configs.BaseConfig;

public class AdConfig extends BaseConfig {
    //广告平台（APPID、APPKEY、APPSECRET、ADID-AdType）
    public String appId;
    public String appKey;
    public String appSecret;
    public List<AdInfo> adInfos;

    public static class AdInfo {
        public String id;
        public AdType type;
    }
}
