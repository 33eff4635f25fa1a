// Stand-in for the store's billing (no billing service here): a pay module that SDKSetting.json's payConfigs name.
// Every purchase answers unpaid, unless a test's own call to setPaidForTest has set it paid.
package org.dorravio.sdk.billing;

import android.os.Handler;
import android.os.Looper;

import org.dorravio.sdk.bases.BaseSdk;
import org.dorravio.sdk.pays.IPay;
import org.dorravio.sdk.pays.IPayCallBack;
import org.dorravio.sdk.pays.PayConfig;

public class StoreBillingSdk extends BaseSdk implements IPay {
    private static boolean paid = false;
    private IPayCallBack payCallBack;
    private PayConfig payConfig;

    /**
     * For tests only; no start, setting or asset calls it.
     */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }

    @Override
    public void initCallBack(IPayCallBack iCallBack) {
        payCallBack = iCallBack;
    }

    @Override
    public void initConfig(PayConfig payConfig) {
        this.payConfig = payConfig;
    }

    /**
     * Starts a purchase; its answer is posted to the main looper.
     */
    @Override
    public boolean pay(final int id) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (paid) {
                    payCallBack.onSuccess(id);
                } else {
                    payCallBack.onFailure(id, "purchase not paid");
                }
            }
        });
        return true;
    }
}
