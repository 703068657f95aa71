package com.pelrevan.module.login.ui.activity;

import android.app.Fragment;
import android.os.Bundle;

import com.pelrevan.R;
import com.pelrevan.frame.ui.base.BaseActivity;
import com.pelrevan.module.login.ui.auth.LoginFragment;
import com.pelrevan.module.login.ui.auth.PasswordFragment;
import com.pelrevan.module.login.ui.auth.RegisterFragment;
import com.pelrevan.module.login.ui.auth.SmsCodeFragment;
import com.pelrevan.utils.log.Logger;

/**
 * Hosts the login, registration and password recovery screens, chosen by the string resource id
 * that also becomes the fragment's title.
 */
public class LoginActivity extends BaseActivity {

    private static Logger logger = Logger.getInstance(LoginActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.d("LoginActivity#onCreate");
        localClassName = getLocalClassName();
        initBaseActivity(true, false);
    }

    @Override
    protected void initViews() {
        // When fragmentType is already nonzero, initViews adds no fragment here.
        logger.d("LoginActivity#initView");
        // With no fragment type set, the screen opens on login.
        if (fragmentType == 0) {
            // 0 is never a valid resource id, so it works as the unset marker.
            fragmentType = R.string.login;
            initFragment(fragmentType);
        }
    }

    /**
     * The type picks both the fragment class and the layout it inflates, passed under
     * "fragment". Unknown types add nothing.
     */
    @Override
    public void initFragment(int type, String... args) {
        // getString(type) runs before the switch, so type must be a string resource id even when
        // no case matches. Otherwise Resources.NotFoundException is thrown.
        logger.d("LoginActivity#changeFragment type=%s,args=%s", getString(type), String.valueOf(args));
        Fragment f = null;
        Bundle bundle = new Bundle();
        switch (type) {
            case R.string.login:
                f = new LoginFragment();
                bundle.putInt("fragment", R.layout.fragment_login);
                break;
            case R.string.register:
                f = new RegisterFragment();
                bundle.putInt("fragment", R.layout.fragment_login_register);
                break;
            case R.string.smscode:
                f = new SmsCodeFragment();
                bundle.putInt("fragment", R.layout.fragment_login_smscode);
                break;
            case R.string.password:
                f = new PasswordFragment();
                bundle.putInt("fragment", R.layout.fragment_login_password);
                break;
            default:
                break;
        }
        if (null != f) {
            // Called with no varargs, args is an empty array, not null.
            bundle.putStringArray("args", args);
            f.setArguments(bundle);
            // The same string resource becomes the fragment's title.
            addFragment(getString(type), f);
        }
    }

}
