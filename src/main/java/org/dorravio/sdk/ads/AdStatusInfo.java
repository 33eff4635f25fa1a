package org.dorravio.sdk.ads;

/**
 * Pairs a platform ad object with its type and lifecycle status; the constructor never sets adId,
 * so it stays null.
 */
public class AdStatusInfo {
    public String adId;
    public AdType type;
    public AdStatus status;
    public Object ad;
    public AdStatusInfo(Object ad,AdStatus status,AdType type ){
        this.ad=ad;
        this.status=status;
        this.type=type;
    }
    public enum AdStatus {
        None,
        Loading,
        Loaded,
        Showing,
        Closed,
    }
}
