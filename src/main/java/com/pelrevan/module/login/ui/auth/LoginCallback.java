/*
 * Handles the login reply and, on success, marks the session as logged in and chains a
 * user-details request through MineProfileCallback. The progress dialog stays up across both
 * requests and is dismissed by that second callback.
 */
package com.pelrevan.module.login.ui.auth;

import com.pelrevan.R;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.mine.model.MineApi;

class LoginCallback implements ResponseCallback {
  final LoginFragment loginFragment;

  LoginCallback(LoginFragment loginFragment) {
    this.loginFragment = loginFragment;
  }

  @Override
  public void onFailure(int status, String msg) {
    loginFragment.dismissProgressDialog();
    loginFragment.showToastText(msg);
  }

  @Override
  public void onSuccess(Object obj) {
    // Null and false both fall to the error branch, which is the only branch of this method that
    // dismisses the dialog.
    boolean result = obj != null && (boolean) obj;
    if (result) {
      AppConfig.userSession.setLogin(true);

      MineApi mineApi = new MineApi(loginFragment.title);
      mineApi.getUserDetails(new MineProfileCallback(this));
    } else {
      loginFragment.dismissProgressDialog();
      loginFragment.showToast(R.string.unknow_error);
    }
  }
}
