/*
 * Lists five ad kinds; toString returns the upper-cased name given to the constant, e.g. VIDEO
 * gives "VIDEO".
 */
package org.dorravio.sdk.ads;

public enum AdType {
    BANNER("BANNER") , VIDEO("VIDEO"),SPLASH("SPLASH"),INTERSTITIAL("INTERSTITIAL"),FULL_VIDEO("FULL_VIDEO");
    private String type;
    private AdType(String type){
        this.type=type.toUpperCase();
    }
    @Override
    public String toString(){
        return type;
    }
}
