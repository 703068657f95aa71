/*
 * Handles the reply to SmsCodeFragment's code verification. On a true result with source
 * "from_mine", it keeps the dialog up and calls MineApi.changeAccount with the same phone and
 * code, and ChangePhoneCallback finishes the job. Otherwise it dismisses the dialog and calls
 * initFragment with the password title and the phone.
 */
package com.pelrevan.module.login.ui.auth;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.mine.model.MineApi;

class SmsCodeNextCallback implements ResponseCallback {
  final SmsCodeFragment fragment;
  final String phone;
  final String smsCode;

  SmsCodeNextCallback(SmsCodeFragment fragment, String phone, String smsCode) {
    this.fragment = fragment;
    this.phone = phone;
    this.smsCode = smsCode;
  }

  @Override
  public void onFailure(int status, String msg) {
    fragment.dismissProgressDialog();
    fragment.showToastText(msg);
  }

  @Override
  public void onSuccess(Object obj) {
    // Null counts as a failed verification, the same as false.
    boolean result = obj != null && (boolean) obj;
    if (result) {
      if ("from_mine".equals(fragment.source)) {
        MineApi mineApi = new MineApi(fragment.title);
        mineApi.changeAccount(phone, smsCode, new ChangePhoneCallback(this));
      } else {
        fragment.dismissProgressDialog();
        fragment.initFragment(R.string.password, phone);
      }
    } else {
      fragment.dismissProgressDialog();
      fragment.showToast(R.string.unknow_error);
    }
  }
}
