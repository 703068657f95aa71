/*
 * Handles the SMS code request that AccountExistCallback makes for the registration screen. It
 * reaches RegisterFragment's countdown through its parent and stops it on failure, so the code
 * button accepts a new tap. A true reply leaves the countdown running.
 */
package com.pelrevan.module.login.ui.auth;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;

class SmsSendCallback implements ResponseCallback {
  final AccountExistCallback parent;

  SmsSendCallback(AccountExistCallback parent) {
    this.parent = parent;
  }

  @Override
  public void onFailure(int status, String msg) {
    parent.fragment.countdown.stopCountdown();
    parent.fragment.showToastText(msg);
  }

  @Override
  public void onSuccess(Object obj) {
    boolean result = obj != null && (boolean) obj;

    // A false reply shows sms_send_failed and stops the countdown as a failure does.
    if (!result) {
      parent.fragment.countdown.stopCountdown();
    }
    parent.fragment.showToast(result ? R.string.sms_send_ok : R.string.sms_send_failed);
  }
}
