/*
 * Finishes the change-phone path after MineApi.changeAccount replies. A true result stores the new
 * phone in the shared user session, flags MineInfoFragment for refresh and pops one fragment. The
 * fragment and phone are read through the SmsCodeNextCallback parent.
 */
package com.pelrevan.module.login.ui.auth;

import com.pelrevan.R;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.mine.ui.profile.MineInfoFragment;

class ChangePhoneCallback implements ResponseCallback {
  final SmsCodeNextCallback parent;

  ChangePhoneCallback(SmsCodeNextCallback parent) {
    this.parent = parent;
  }

  @Override
  public void onFailure(int status, String msg) {
    parent.fragment.dismissProgressDialog();
    parent.fragment.showToastText(msg);
  }

  @Override
  public void onSuccess(Object obj) {
    parent.fragment.dismissProgressDialog();

    // A null reply counts as failure, the same as false.
    boolean result = obj != null && (boolean) obj;
    if (result) {
      AppConfig.userSession.setAccount(parent.phone);
      parent.fragment.showToast(R.string.change_successful);

      MineInfoFragment.needRefresh = true;
      parent.fragment.popFragments(1);
    } else {
      parent.fragment.showToast(R.string.unknow_error);
    }
  }
}
