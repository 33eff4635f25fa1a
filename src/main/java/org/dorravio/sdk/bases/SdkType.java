/*
 * SDK kinds, whose toString returns the given name upper-cased.
 */
package org.dorravio.sdk.bases;

public enum SdkType {

    AD("AD");

    private String type;

    SdkType(String name) {
        type = name.toUpperCase();
    }

    @Override
    public String toString() {
        return type;
    }
}
