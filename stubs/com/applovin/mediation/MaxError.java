// Stand-in for the AppLovin MAX SDK's error (not served here): only the members AppLovinOwnSdk calls.
package com.applovin.mediation;

public class MaxError {
    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "MaxError " + code + ": " + message;
    }
}
