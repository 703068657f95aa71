/*
 * Registration screen with phone, SMS code and password fields. The code button runs checkPhone
 * and then an account-existence check; for a free number, AccountExistCallback starts
 * RegisterCountdown and requests the code. The register button runs checkRegisterInput and sends
 * phone, code and password through LoginAuth.register to RegisterCallback. The countdown,
 * smsCodeTv and smsCounting are package-visible so those helper classes can use them.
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

public class RegisterFragment extends BaseFragment implements
        View.OnClickListener {

    private static Logger logger = Logger.getInstance(RegisterFragment.class);
    /**
     * Built in the field initializer with this fragment, whose handler and smsCodeTv it drives.
     */
    RegisterCountdown countdown = new RegisterCountdown(this);
    TextView smsCodeTv;
    /**
     * True from startCountdown until stopCountdown; while it is true, taps on smsCodeTv are
     * ignored.
     */
    boolean smsCounting;
    private EditText accountEt;
    private EditText passwordEt;
    private EditText smsCodeEt;

    /**
     * The phone must be non-empty, exactly 11 characters and accepted by
     * PhoneValidator.isPhoneNumber.
     */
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
     * Phone, code and password are checked in that order, stopping at the first failure. The code
     * must be exactly 6 characters and the password at least 6. For example, a 5-character code
     * gets sms_format_error even if the password is empty.
     */
    private boolean checkRegisterInput() {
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
        popFragments(1);
    }

    @Override
    protected void initViews() {
        logger.d("RegisterFragment#initView");

        accountEt = (EditText) rootView.findViewById(R.id.account_et);
        accountEt.requestFocus();
        openInput(accountEt);
        smsCodeEt = (EditText) rootView.findViewById(R.id.smscode_et);
        // smsCodeTv is both the request-code button and the countdown label.
        smsCodeTv = (TextView) rootView.findViewById(R.id.smscode_tv);
        smsCodeTv.setOnClickListener(this);
        passwordEt = (EditText) rootView.findViewById(R.id.password_et);
        rootView.findViewById(R.id.register_tv).setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void showFragment() {
        logger.d("RegisterFragment#showFragment");
        setTitleBarBackground(R.color.blue_bg);
        setLeftIcon(R.mipmap.back);
        setTitleText(R.string.register);
        setCenterIcon(0);
        setRightIcon(0);
        setRightText(0);
    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        logger.d("RegisterFragment#hideFragment");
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
        logger.d("RegisterFragment#onAttach");
        // The simple class name becomes title, which is passed to each LoginAuth built in onClick.
        title = getClass().getSimpleName();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_tv:
                if (checkRegisterInput()) {
                    // RegisterCallback dismisses this dialog on every reply.
                    showProgressDialog(R.string.waiting);

                    String phone = accountEt.getText().toString();
                    String password = passwordEt.getText().toString();
                    String smsCode = smsCodeEt.getText().toString();
                    LoginAuth loginAuth = new LoginAuth(title);
                    // Argument order is phone, SMS code, then password.
                    loginAuth.register(phone, smsCode, password, new RegisterCallback(this));
                }
                break;
            case R.id.smscode_tv:
                // The smsCounting check comes first, so during a countdown no phone toast and no
                // request happen. AccountExistCallback dismisses the dialog shown here.
                if (!smsCounting && checkPhone()) {
                    showProgressDialog(R.string.waiting);

                    String phone = accountEt.getText().toString();
                    LoginAuth loginAuth = new LoginAuth(title);
                    loginAuth.checkAccountExist(phone, new AccountExistCallback(this, phone));
                }
                break;
        }
    }

}
