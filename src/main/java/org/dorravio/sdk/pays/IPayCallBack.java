/*
 * Pay outcome for one product id: paid, failed with a message, or reissued.
 */
package org.dorravio.sdk.pays;

import org.dorravio.sdk.bases.ICallBack;

public interface IPayCallBack extends ICallBack {
    void onSuccess(int id);

    void onFailure(int id, String err);

    void onReissue(int id);
}
