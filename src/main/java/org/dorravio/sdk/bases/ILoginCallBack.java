/*
 * Login result callback, with one method for success and one for failure.
 */
package org.dorravio.sdk.bases;

/**
 * 登录回调;
 */
public interface ILoginCallBack extends ICallBack {
    void ooSuccess();

    void onFailure();
}
