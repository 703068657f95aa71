/*
 * Phone-and-password login screen. The login button validates the two fields, shows a waiting
 * dialog and sends them through LoginAuth.login; from there LoginCallback and then
 * MineProfileCallback drive the fragment until it finishes or shows an error. The other two links
 * call initFragment, one with the smscode title and a "from_login" argument, the other with the
 * register title.
 */
package com.pelrevan.module.login.ui.auth;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.pelrevan.R;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.login.data.LoginAuth;
import com.pelrevan.utils.log.Logger;
import com.pelrevan.utils.string.PhoneValidator;

public class LoginFragment extends BaseFragment implements
    View.OnClickListener {

  private static Logger logger = Logger.getInstance(LoginFragment.class);
  private EditText accountEt;
  private EditText passwordEt;

  /**
   * The checks run in order and stop at the first failure, so only one message shows. The phone
   * must be exactly 11 characters and pass PhoneValidator. The password must have at least 6
   * characters.
   */
  private boolean checkPhoneAndPassword() {
    if (accountEt.getText().length() == 0) {
      showToast(R.string.input_phone);
      return false;
    } else if (accountEt.getText().length() != 11 || !PhoneValidator.isPhoneNumber(accountEt.getText().toString())) {
      showToast(R.string.phone_error);
      return false;
    }

    if (passwordEt.getText().length() == 0) {
      showToast(R.string.input_pwd);
      return false;
    } else if (passwordEt.getText().length() < 6) {
      showToast(R.string.password_too_short);
      return false;
    }
    return true;
  }

  @Override
  public void onBackPressed() {
    // Back and the title bar's left button both pop one fragment.
    popFragments(1);
  }

  @Override
  protected void initViews() {
    logger.d("LoginFragment#initView");

    accountEt = (EditText) rootView.findViewById(R.id.account_et);
    // Focus and the soft keyboard go to the phone field as soon as the views are built.
    accountEt.requestFocus();
    openInput(accountEt);
    passwordEt = (EditText) rootView.findViewById(R.id.password_et);
    rootView.findViewById(R.id.forget_tv).setOnClickListener(this);
    rootView.findViewById(R.id.register_tv).setOnClickListener(this);
    rootView.findViewById(R.id.login_tv).setOnClickListener(this);
  }

  @Override
  protected void initListeners() {

  }

  @Override
  public void showFragment() {
    logger.d("LoginFragment#showFragment");
    setTitleBarBackground(R.color.blue_bg);
    setLeftIcon(R.mipmap.back);
    setTitleText(R.string.login);
    // Zero is passed for the center icon, right icon and right text, as on the other screens here.
    setCenterIcon(0);
    setRightIcon(0);
    setRightText(0);
  }

  @Override
  public void hideFragment() {
    super.hideFragment();
    logger.d("LoginFragment#hideFragment");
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
    logger.d("LoginFragment#onAttach");
    // The simple class name becomes title, which is passed to every LoginAuth built in onClick.
    title = getClass().getSimpleName();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.forget_tv:
        initFragment(R.string.smscode, "from_login");
        break;
      case R.id.register_tv:
        initFragment(R.string.register);
        break;
      case R.id.login_tv:
        if (checkPhoneAndPassword()) {
          // The waiting indicator goes up before the request. Every callback path calls
          // dismissProgressDialog, which appears to take it down again.
          showProgressDialog(R.string.waiting);

          LoginAuth loginAuth = new LoginAuth(title);
          // The raw field texts are sent. LoginCallback keeps this fragment so it can dismiss the
          // dialog and report the result.
          loginAuth.login(accountEt.getText().toString(), passwordEt.getText().toString(), new LoginCallback(this));
        }
        break;
    }
  }

}
