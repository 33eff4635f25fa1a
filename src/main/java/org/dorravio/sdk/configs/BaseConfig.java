package org.dorravio.sdk.configs;

/**
 * Fields every SDKSetting.json entry has; name must equal the module's simple class name.
 */
public class BaseConfig {
    public String name;
    public String className;
    public boolean enable;
}
