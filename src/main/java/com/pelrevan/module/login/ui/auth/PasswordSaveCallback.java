/*
 * Handles the reset-password reply. The dialog is dismissed on every path. A true result shows
 * password_save_ok and passes 2 to popFragments, where the other screens here pass 1. Null or
 * false show the generic error toast.
 */
package com.pelrevan.module.login.ui.auth;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;

class PasswordSaveCallback implements ResponseCallback {
  final PasswordFragment passwordFragment;

  PasswordSaveCallback(PasswordFragment passwordFragment) {
    this.passwordFragment = passwordFragment;
  }

  @Override
  public void onFailure(int status, String msg) {
    passwordFragment.dismissProgressDialog();
    passwordFragment.showToastText(msg);
  }

  @Override
  public void onSuccess(Object obj) {
    passwordFragment.dismissProgressDialog();

    boolean result = obj != null && (boolean) obj;
    if (result) {
      passwordFragment.showToast(R.string.password_save_ok);
      passwordFragment.popFragments(2);
    } else {
      passwordFragment.showToast(R.string.unknow_error);
    }
  }
}
