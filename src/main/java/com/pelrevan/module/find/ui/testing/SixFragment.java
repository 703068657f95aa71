/*
 * Menu of six test categories: each tile opens a testing list when the user is logged in,
 * otherwise the login screen is started. Touching the background runs closeInput through
 * TouchListener, and back or the left title button pops one fragment.
 */
package com.pelrevan.module.find.ui.testing;

import android.app.Activity;
import android.view.View;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.login.ui.activity.LoginActivity;
import com.pelrevan.utils.log.Logger;

/**
 * 六类测试界面
 *
 */
public class SixFragment extends BaseFragment implements View.OnClickListener {

    private static Logger LOG = Logger.getInstance(SixFragment.class);

    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    @Override
    protected void initViews() {
        LOG.d("FindTestingSixFragment#initView");
        // The touch listener returns false, so touches still reach the tiles.
        rootView.setOnTouchListener(new TouchListener(this));
        rootView.findViewById(R.id.professional_iv).setOnClickListener(SixFragment.this);
        rootView.findViewById(R.id.ability_iv).setOnClickListener(SixFragment.this);
        rootView.findViewById(R.id.quiz_iv).setOnClickListener(SixFragment.this);
        rootView.findViewById(R.id.interest_iv).setOnClickListener(SixFragment.this);
        rootView.findViewById(R.id.character_iv).setOnClickListener(SixFragment.this);
        rootView.findViewById(R.id.emotion_iv).setOnClickListener(SixFragment.this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void showFragment() {
        LOG.d("FindTestingSixFragment#showFragment");
        setTitleBarBackground(R.color.blue_bg);
        setLeftIcon(R.mipmap.back);
        setTitleText(R.string.testing);
        // Zero clears the right icon, right text and centre icon on the title bar.
        setRightIcon(0);
        setRightText(0);
        setCenterIcon(0);
    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        LOG.d("FindTestingSixFragment#hideFragment");
    }

    @Override
    public void onLeftButtonClick() {
        popFragments(1);
    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void onTitleRightClick() {

    }

    @Override
    public void onCenterButtonClick() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LOG.d("FindTestingSixFragment#onAttach");
        title = getClass().getSimpleName();
    }

    @Override
    public void onClick(View view) {
        // The login check runs on every tap before the tile is identified; a logged-out tap opens
        // only the login screen and no test.
        if(!AppConfig.userSession.isLogin()){
            startActivity(LoginActivity.createIntent(App.getAppContext(), LoginActivity.class, R.string.login));
        }else {
            // Ids without a case fall through and do nothing.
            switch (view.getId()) {
                case R.id.professional_iv:
                    // Each tile passes its own label as the only argument; TestingListFragment
                    // compares args[0] with these same six labels to pick testType 1 to 6 and
                    // shows it as the title.
                    initFragment(R.string.professional, new String[]{getString(R.string.professional)});
                    break;
                case R.id.quiz_iv:
                    initFragment(R.string.quiz, new String[]{getString(R.string.quiz)});
                    break;
                case R.id.character_iv:
                    initFragment(R.string.character, new String[]{getString(R.string.character)});
                    break;
                case R.id.emotion_iv:
                    initFragment(R.string.emotion, new String[]{getString(R.string.emotion)});
                    break;
                case R.id.interest_iv:
                    initFragment(R.string.interest, new String[]{getString(R.string.interest)});
                    break;
                case R.id.ability_iv:
                    initFragment(R.string.ability, new String[]{getString(R.string.ability)});
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        // onPause and onResume only call through to the base class.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
