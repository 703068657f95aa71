package com.pelrevan.module.login.ui.auth;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;

/**
 * Reports the result of an SMS code send for SmsCodeFragment.
 */
class SmsCodeSendCallback implements ResponseCallback {
  final SmsCodeFragment fragment;

  SmsCodeSendCallback(SmsCodeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFailure(int status, String msg) {
    fragment.countdown.stopCountdown();
    fragment.showToastText(msg);
  }

  @Override
  public void onSuccess(Object obj) {
    boolean result = obj != null && (boolean) obj;
    // A false result stops the countdown as a failure does, so a new code can be asked for.
    if (!result) {
      fragment.countdown.stopCountdown();
    }
    fragment.showToast(result ? R.string.sms_send_ok : R.string.sms_send_failed);
  }
}
