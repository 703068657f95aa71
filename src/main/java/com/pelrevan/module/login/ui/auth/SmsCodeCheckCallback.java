/*
 * After SmsCodeFragment's account check, decides from the fragment's source whether to send an SMS
 * code. With source "from_mine" the phone must not be registered yet; with any other source, null
 * included, it must already be registered. Matching cases call sendSmsCode, and the others toast
 * account_exist or not_registered.
 */
package com.pelrevan.module.login.ui.auth;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;

class SmsCodeCheckCallback implements ResponseCallback {
  final SmsCodeFragment fragment;
  final String phone;

  SmsCodeCheckCallback(SmsCodeFragment fragment, String phone) {
    this.fragment = fragment;
    this.phone = phone;
  }

  @Override
  public void onFailure(int status, String msg) {
    fragment.dismissProgressDialog();
    fragment.showToastText(msg);
  }

  @Override
  public void onSuccess(Object obj) {
    fragment.dismissProgressDialog();

    if (obj != null) {
      if ((boolean) obj) {
        // account exist
        if ("from_mine".equals(fragment.source)) {
          fragment.showToast(R.string.account_exist);
        } else {
          fragment.sendSmsCode(phone);
        }
      } else {
        // account not exist
        if (!"from_mine".equals(fragment.source)) {
          fragment.showToast(R.string.not_registered);
        } else {
          fragment.sendSmsCode(phone);
        }
      }
    } else {
      fragment.showToast(R.string.unknow_error);
    }
  }
}
