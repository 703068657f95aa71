package com.pelrevan.module.login.ui.auth;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;

/**
 * Handles the user-details reply that follows a successful login. It reaches the fragment through
 * the LoginCallback that created it.
 */
class MineProfileCallback implements ResponseCallback {
  final LoginCallback loginCallback;

  MineProfileCallback(LoginCallback loginCallback) {
    this.loginCallback = loginCallback;
  }

  @Override
  public void onFailure(int status, String msg) {
    loginCallback.loginFragment.dismissProgressDialog();
    loginCallback.loginFragment.showToastText(msg);
  }

  @Override
  public void onSuccess(Object obj) {
    loginCallback.loginFragment.dismissProgressDialog();

    // A null reply counts as failure. A non-Boolean value would make the cast throw.
    boolean result = obj != null && (boolean) obj;
    if (result) {
      loginCallback.loginFragment.finish(-1);
    } else {
      loginCallback.loginFragment.dismissProgressDialog();
      loginCallback.loginFragment.showToast(R.string.unknow_error);
    }
  }
}
