package org.dorravio.sdk.bases;

/**
 * 回调基类
 */
public interface ICallBack {
}
