/*
 * Builds the discovery home tab: an image slider sized from the screen width, entry points that
 * open FindActivity or switch MainActivity tabs, and four guider slots filled from an unfiltered
 * first-page guider request. Every entry point first passes through isLoggedIn, so logged-out
 * users reach the login screen instead. Slider playback follows visibility: it starts in
 * showFragment and onResume and stops in hideFragment and onPause. The null checks leave playback
 * alone until initViews has found the slider.
 */
package com.pelrevan.module.home.ui.advice;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.pelrevan.R;
import com.pelrevan.frame.config.AppConfig;

import com.pelrevan.frame.app.App;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.frame.ui.widget.ImageSlideView;
import com.pelrevan.module.advice.data.GuiderRequest;
import com.pelrevan.module.find.ui.activity.FindActivity;
import com.pelrevan.module.home.ui.activity.MainActivity;
import com.pelrevan.module.login.ui.activity.LoginActivity;
import com.pelrevan.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class FindFragment extends BaseFragment implements View.OnClickListener {
    private static Logger LOG = Logger.getInstance(FindFragment.class);

    private ImageSlideView slideView;

    /**
     * Issues one guider request whose GuiderLoadCallback fills the guider slots from the result.
     * -1 for area or range is the same value the clear listeners use for no filter.
     */
    private void loadAdvice(int area, int range, int page) {
        new GuiderRequest(title, activity)
                .getList(area, range, page, new GuiderLoadCallback(FindFragment.this));
    }

    // Opens the login screen when the user is not logged in
    final boolean isLoggedIn() {
        // Callers use the false result to skip their own action.
        if (!AppConfig.userSession.isLogin()) {
            startActivity(LoginActivity.createIntent(
                    App.getAppContext(), LoginActivity.class, R.string.login));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    @Override
    protected void initViews() {
        LOG.d("FindFragment#initView");

        // Any touch on the root calls closeInput; the listener returns false, so the touch is not
        // consumed.
        rootView.setOnTouchListener(new FindTouchListener(this));

        slideView = (ImageSlideView) rootView.findViewById(R.id.slide_sv);

        // The height keeps a 350:752 ratio to the width. For example, a 1080-pixel-wide screen
        // gives 1080 * 350 / 752.0 = 502.66, which the int cast truncates to 502.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppConfig.screenWidth,
                (int) (AppConfig.screenWidth * 350 / 752.0F));
        slideView.setLayoutParams(params);
        List<String> images = new ArrayList<String>();
        images.add("drawable://2130903135");
        images.add("drawable://2130903136");
        images.add("drawable://2130903137");
        slideView.initImages(App.getAppContext(), images);

        // All eight clickable views share this fragment's onClick, which dispatches on the view
        // id.
        rootView.findViewById(R.id.testing_rl).setOnClickListener(this);
        rootView.findViewById(R.id.pressure_rl).setOnClickListener(this);
        rootView.findViewById(R.id.healthy_rl).setOnClickListener(this);
        rootView.findViewById(R.id.dynamic_rl).setOnClickListener(this);

        rootView.findViewById(R.id.question_btn).setOnClickListener(this);
        rootView.findViewById(R.id.topic_btn).setOnClickListener(this);
        rootView.findViewById(R.id.fm_btn).setOnClickListener(this);

        rootView.findViewById(R.id.more_tv).setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

        // Requests page 1 with both filters at -1, so GuiderLoadCallback receives an unfiltered
        // first page for the guider slots.
        loadAdvice(-1, -1, 1);
    }

    @Override
    public void showFragment() {
        LOG.d("FindFragment#showFragment");

        // Reconfigures the shared title bar on every show, passing 0 for the left, center and
        // right icons and the right text, then restarts the slider.
        setTitleBarBackground(R.color.blue_bg);
        setLeftIcon(0);
        setTitleText(R.string.find);
        setCenterIcon(0);
        setRightIcon(0);
        setRightText(0);
        if (null != slideView) {
            slideView.startPlay();
        }
    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        LOG.d("FindFragment#hideFragment");

        if (null != slideView) {
            // Playback stops when the fragment is hidden, and starts again in showFragment or
            // onResume.
            slideView.stopPlay();
        }
    }

    @Override
    public void onLeftButtonClick() {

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
        LOG.d("FindFragment#onAttach");
        // title is the simple class name. loadAdvice passes it to GuiderRequest along with the
        // activity.
        title = getClass().getSimpleName();
    }

    @Override
    public void onClick(View v) {
        // Each case checks login first, and a logged-out user only gets the login screen. Five
        // cases open FindActivity with a different title string. Three cast the host to
        // MainActivity to switch tabs, so the host must be a MainActivity.
        switch (v.getId()) {
            case R.id.testing_rl:
                if (isLoggedIn()) startActivity(FindActivity.createIntent(App.getAppContext(), FindActivity.class, R.string.six_testing));
                break;
            case R.id.pressure_rl:
                if (isLoggedIn()) startActivity(FindActivity.createIntent(App.getAppContext(), FindActivity.class, R.string.pressure));
                break;
            case R.id.healthy_rl:
                if (isLoggedIn()) startActivity(FindActivity.createIntent(App.getAppContext(), FindActivity.class, R.string.healthy));
                break;
            case R.id.dynamic_rl:
                if (isLoggedIn()) startActivity(FindActivity.createIntent(App.getAppContext(), FindActivity.class, R.string.note));
                break;
            case R.id.question_btn:
                // The question button and the "more" link both call selectAdviceTab.
                if (isLoggedIn()) ((MainActivity) getActivity()).selectAdviceTab();
                break;
            case R.id.topic_btn:
                if (isLoggedIn()) ((MainActivity) getActivity()).selectTopicTab();
                break;
            case R.id.fm_btn:
                if (isLoggedIn()) startActivity(FindActivity.createIntent(App.getAppContext(), FindActivity.class, R.string.pressure_out));
                break;
            case R.id.more_tv:
                if (isLoggedIn()) ((MainActivity) getActivity()).selectAdviceTab();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause and onResume mirror hide and show, so the slider also stops while the whole
        // screen is in the background.
        if (null != slideView) {
            slideView.stopPlay();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != slideView) {
            slideView.startPlay();
        }
    }
}
