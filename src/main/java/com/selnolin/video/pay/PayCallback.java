package com.selnolin.video.pay;

/**
 * The outcome of a recharge (PayPresenter.pay): paid, or not paid for any reason.
 */
public interface PayCallback {
    void onSuccess();

    void onFailed();
}
