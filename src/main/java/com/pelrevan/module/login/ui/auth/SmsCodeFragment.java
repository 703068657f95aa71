/*
 * Verifies a phone by SMS code for two paths chosen by source. "from_mine" changes the account's
 * phone; any other value passes the phone on through initFragment with the password title. The
 * code button checks the account through SmsCodeCheckCallback, which calls back into sendSmsCode.
 * The next button verifies phone and code through SmsCodeNextCallback.
 */
package com.pelrevan.module.login.ui.auth;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.login.data.LoginAuth;
import com.pelrevan.utils.log.Logger;
import com.pelrevan.utils.string.PhoneValidator;

public class SmsCodeFragment extends BaseFragment implements
        View.OnClickListener {

  private static Logger logger = Logger.getInstance(SmsCodeFragment.class);
  SmsCodeCountdown countdown = new SmsCodeCountdown(this);
  /**
   * Read from args[0] in showFragment only while still null, so the first value is kept from then
   * on.
   */
  String source;
  TextView smsCodeTv;
  boolean smsCounting;
  private EditText accountEt;
  private EditText smsCodeEt;

  /**
   * Called by SmsCodeCheckCallback once the account state fits the source. The countdown starts
   * before the request, and SmsCodeSendCallback stops it on a failure or a false reply.
   */
  void sendSmsCode(String phone) {
    countdown.startCountdown();

    LoginAuth loginAuth = new LoginAuth(title);
    loginAuth.requestSmsCode(phone, new SmsCodeSendCallback(this));
  }

  private boolean checkPhone() {
    if (accountEt.getText().length() == 0) {
      showToast(R.string.input_phone);
      return false;
    } else if (accountEt.getText().length() != 11 || !PhoneValidator.isPhoneNumber(accountEt.getText().toString())) {
      showToast(R.string.phone_error);
      return false;
    }
    return true;
  }

  /**
   * Phone first, then a code of exactly 6 characters. For example, "12345" gets sms_format_error.
   */
  private boolean checkSmsInput() {
    if (!checkPhone()) {
      return false;
    }

    if (smsCodeEt.getText().length() == 0) {
      showToast(R.string.input_smscode);
      return false;
    } else if (smsCodeEt.getText().length() != 6) {
      showToast(R.string.sms_format_error);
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
    logger.d("SmsCodeFragment#initView");

    accountEt = (EditText) rootView.findViewById(R.id.account_et);
    accountEt.requestFocus();
    openInput(accountEt);
    smsCodeEt = (EditText) rootView.findViewById(R.id.smscode_et);
    smsCodeTv = (TextView) rootView.findViewById(R.id.smscode_tv);
    smsCodeTv.setOnClickListener(this);
    rootView.findViewById(R.id.next_tv).setOnClickListener(this);
  }

  @Override
  protected void initListeners() {
    // source is set in showFragment, so this relabel happens only if showFragment has already run.
    // The "from_mine" path completes through changeAccount instead of a password step.
    if ("from_mine".equals(source)) {
      final TextView nextTv = (TextView) rootView.findViewById(R.id.next_tv);
      nextTv.setText(R.string.finish);
    }
  }

  @Override
  public void showFragment() {
    logger.d("SmsCodeFragment#showFragment");
    setTitleBarBackground(R.color.blue_bg);
    setLeftIcon(R.mipmap.back);
    setCenterIcon(0);
    setRightIcon(0);
    setRightText(0);

    if (null == this.source && this.hasArgs) {
      this.source = args[0];
    }

    setTitleText("from_mine".equals(this.source) ? R.string.change_phone : R.string.smscode);
  }

  @Override
  public void hideFragment() {
    super.hideFragment();
    logger.d("SmsCodeFragment#hideFragment");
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
    logger.d("SmsCodeFragment#onAttach");
    this.title = getClass().getSimpleName();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.next_tv:
        if (checkSmsInput()) {
          // On the "from_mine" path the dialog stays up through SmsCodeNextCallback, and
          // ChangePhoneCallback dismisses it.
          showProgressDialog(R.string.waiting);

          String phone = accountEt.getText().toString();
          String smsCode = smsCodeEt.getText().toString();
          LoginAuth loginAuth = new LoginAuth(title);
          loginAuth.verifySmsCode(phone, smsCode, new SmsCodeNextCallback(this, phone, smsCode));
        }
        break;
      case R.id.smscode_tv:
        // Taps during a countdown are ignored before any validation runs.
        if (!smsCounting && checkPhone()) {
          showProgressDialog(R.string.waiting);

          String phone = accountEt.getText().toString();
          LoginAuth loginAuth = new LoginAuth(title);
          loginAuth.checkAccountExist(phone, new SmsCodeCheckCallback(this, phone));
        }
        break;
    }

  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Stopping on detach removes the pending tick from the handler, so no run fires after the
    // fragment is detached.
    countdown.stopCountdown();
  }

}
