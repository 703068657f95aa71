/*
 * Handles the reply to the registration screen's account-existence check. A free phone leads on to
 * an SMS code request, whose callback, SmsSendCallback, reaches the fragment and its countdown
 * through this object.
 */
package com.pelrevan.module.login.ui.auth;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.login.data.LoginAuth;

class AccountExistCallback implements ResponseCallback {
  final RegisterFragment fragment;
  final String phone;

  AccountExistCallback(RegisterFragment fragment, String phone) {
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
      // The reply is cast to boolean, so false means no account exists yet. The countdown starts
      // before the code request, which sets smsCounting at once, so further taps on smsCodeTv are
      // ignored while the request runs.
      if (!(boolean) obj) {
        fragment.countdown.startCountdown();

        LoginAuth loginAuth = new LoginAuth(fragment.title);
        loginAuth.requestSmsCode(phone, new SmsSendCallback(this));
      } else {
        fragment.showToast(R.string.account_exist);
      }
    } else {
      fragment.showToast(R.string.unknow_error);
    }
  }
}
