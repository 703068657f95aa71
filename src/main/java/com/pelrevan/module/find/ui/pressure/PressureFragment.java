/*
 * Shows a menu of seven image tiles, and each tile opens its own sub-screen through initFragment
 * with a string resource. Every click first passes a login check, so a user who is not logged in
 * is sent to LoginActivity instead. The title bar is set each time the fragment is shown. Back and
 * the left title button both pop this one fragment.
 */
package com.pelrevan.module.find.ui.pressure;

import android.app.Activity;
import android.view.View;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.login.ui.activity.LoginActivity;
import com.pelrevan.utils.log.Logger;

/**
 * 压力释放
 */
public class PressureFragment extends BaseFragment implements View.OnClickListener {
    private static Logger log = Logger.getInstance(PressureFragment.class);

    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    @Override
    protected void initViews() {
        log.d("FindPressureFragment#initView");
        // Every touch on the root view calls closeInput; returning false lets the touch reach the
        // child views.
        rootView.setOnTouchListener(new PressureTouchListener(this));
        // Each of these seven views is handled by the switch in onClick; a tile id without a case
        // there would do nothing.
        rootView.findViewById(R.id.photo_iv).setOnClickListener(this);
        rootView.findViewById(R.id.article_iv).setOnClickListener(this);
        rootView.findViewById(R.id.fm_iv).setOnClickListener(this);
        rootView.findViewById(R.id.pressure_iv).setOnClickListener(this);
        rootView.findViewById(R.id.music_iv).setOnClickListener(this);
        rootView.findViewById(R.id.video_iv).setOnClickListener(this);
        rootView.findViewById(R.id.game_iv).setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void showFragment() {
        log.d("FindPressureFragment#showFragment");
        // The title bar is set on every show rather than once in initViews.
        setTitleBarBackground(R.color.blue_bg);
        setLeftIcon(R.mipmap.back);
        setTitleText(R.string.pressure);
        setCenterIcon(0);
        setRightIcon(0);
        setRightText(0);
    }

    @Override
    public void hideFragment() {
        // The super call runs before the log line.
        super.hideFragment();
        log.d("FindPressureFragment#hideFragment");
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
        log.d("FindPressureFragment#onAttach");
        // title becomes "PressureFragment"; the other fragments in this package pass their own
        // title to their requests.
        title = this.getClass().getSimpleName();
    }

    @Override
    public void onClick(View view) {
        // The login check comes before the switch, so no tile opens a screen while the user is
        // logged out.
        if (!AppConfig.userSession.isLogin()) {
            startActivity(LoginActivity.createIntent(App.getAppContext(),
                    LoginActivity.class, R.string.login));
            return;
        }
        // Each tile opens its own screen in the host; unknown ids are ignored.
        switch (view.getId()) {
            case R.id.photo_iv:
                initFragment(R.string.photo);
                break;
            case R.id.article_iv:
                initFragment(R.string.article);
                break;
            case R.id.fm_iv:
                initFragment(R.string.fm);
                break;
            case R.id.music_iv:
                initFragment(R.string.music);
                break;
            case R.id.video_iv:
                initFragment(R.string.video);
                break;
            case R.id.game_iv:
                initFragment(R.string.game);
                break;
            case R.id.pressure_iv:
                initFragment(R.string.pressure_out);
                break;
            default:
                break;
        }
    }
}
