/*
 * Lets the user set a new password for a phone given as the first argument. Save runs
 * checkPasswordInput, shows the waiting dialog and starts the request. PasswordSaveCallback then
 * dismisses the dialog and, on a true reply, pops two fragments.
 */
package com.pelrevan.module.login.ui.auth;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.pelrevan.R;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.login.data.LoginAuth;
import com.pelrevan.utils.log.Logger;

/**
 * Set-password screen. It needs a first argument, the phone, which is sent with the new password
 * to LoginAuth.resetPassword.
 */
public class PasswordFragment extends BaseFragment implements
    View.OnClickListener {

  private static Logger logger = Logger.getInstance(PasswordFragment.class);
  private EditText passwordEt;
  private EditText confirmPasswordEt;
  private String phone;

  /**
   * Checks run in order and stop at the first failure: empty password, under 6 characters, empty
   * confirmation, then mismatch. For example "abc12" fails on length before the confirmation field
   * is looked at.
   */
  private boolean checkPasswordInput() {
    if (passwordEt.getText().length() == 0) {
      showToast(R.string.input_pwd);
      return false;
    } else if (passwordEt.getText().length() < 6) {
      showToast(R.string.password_too_short);
      return false;
    }

    if (confirmPasswordEt.getText().length() == 0) {
      showToast(R.string.input_confirm_password);
      return false;
    } else if (!passwordEt.getText().toString().equals(confirmPasswordEt.getText().toString())) {
      showToast(R.string.password_not_equal);
      return false;
    }
    return true;
  }

  @Override
  public void onBackPressed() {
    popFragments(1);
  }

  @Override
  protected void initViews() {
    logger.d("PasswordFragment#initView");

    passwordEt = (EditText) rootView.findViewById(R.id.password_et);
    passwordEt.requestFocus();
    // Focus and the soft keyboard go to the first password field when the views are built.
    openInput(passwordEt);
    confirmPasswordEt = (EditText) rootView.findViewById(R.id.confirm_password_et);
    rootView.findViewById(R.id.save_tv).setOnClickListener(this);
  }

  @Override
  protected void initListeners() {

  }

  @Override
  public void showFragment() {
    logger.d("PasswordFragment#showFragment");
    setTitleBarBackground(R.color.blue_bg);
    setLeftIcon(R.mipmap.back);
    setTitleText(R.string.password);
    setCenterIcon(0);
    setRightIcon(0);
    setRightText(0);
  }

  @Override
  public void hideFragment() {
    super.hideFragment();
    logger.d("PasswordFragment#hideFragment");
  }

  @Override
  public void onLeftButtonClick() {
    popFragments(1);
  }

  @Override
  public void onCenterButtonClick() {

  }

  @Override
  public void onRightButtonClick() {

  }

  @Override
  public void onTitleRightClick() {

  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    logger.d("PasswordFragment#onAttach");
    // The simple class name becomes title, which is passed to the LoginAuth built on save.
    this.title = getClass().getSimpleName();

    // Without arguments, phone stays null and the save button does nothing.
    if (this.hasArgs) {
      this.phone = args[0];
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.save_tv:
        // The phone is checked before validation, so without it no validation toast appears
        // either.
        if (phone != null) {
          if (checkPasswordInput()) {
            showProgressDialog(R.string.waiting);

            // Only the first field is sent; the confirmation field serves only the equality check.
            String newPassword = passwordEt.getText().toString();
            LoginAuth loginAuth = new LoginAuth(title);
            loginAuth.resetPassword(phone, newPassword, new PasswordSaveCallback(this));
          }
        }
        break;
    }
  }

}
