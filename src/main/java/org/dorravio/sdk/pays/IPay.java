package org.dorravio.sdk.pays;

/**
 * Pay platform adapter; the outcome of pay arrives through the callback given to initCallBack.
 */
public interface IPay {
    void initCallBack(IPayCallBack iCallBack);

    void initConfig(PayConfig payConfig);

    boolean pay(int id);
}
