package com.pelrevan.module.login.ui.auth;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.mine.model.MineApi;

/**
 * After the code is verified, the phone-change path calls changeAccount with the same phone and
 * code. Otherwise it opens the password screen with the phone as its argument.
 */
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
    fragment.finishHost();
    fragment.showFormatted(msg);
  }

  @Override
  public void onSuccess(Object obj) {
    boolean result = obj != null && (boolean) obj;
    if (result) {
      if ("from_mine".equals(fragment.source)) {
        MineApi mineApi = new MineApi(fragment.title);
        mineApi.changeAccount(phone, smsCode, new ChangePhoneCallback(this));
      } else {
        fragment.finishHost();
        // PasswordFragment receives the phone as args[0] and sends it as the first parameter to
        // resetPassword.
        fragment.showMessageWithArgs(R.string.password, phone);
      }
    } else {
      fragment.finishHost();
      fragment.showFormatted(R.string.unknow_error);
    }
  }
}
