/*
 * Shared constants: the log tag and string forms of booleans.
 */
package org.dorravio.sdk.bases;

/**
 * 基础宏定义
 */
public class Macros {
    /**
     * 日志TAG
     */
    public static final String TAG = "AppSdk";

    public static final String TRUE = "true";
    public static final String FALSE = "false";
}
