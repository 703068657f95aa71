/*
 * Entry screen for testing with two choices: the simple test, opened with its label as the only
 * argument, and the six-category menu, opened with no arguments. Back and the left title button
 * pop one fragment.
 */
package com.pelrevan.module.find.ui.testing;

import android.app.Activity;
import android.view.View;

import com.pelrevan.R;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.utils.log.Logger;

/**
 * 测试入口界面
 *
 */
public class TestingFragment extends BaseFragment implements View.OnClickListener {

    private static Logger LOG = Logger.getInstance(TestingFragment.class);

    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    @Override
    protected void initViews() {
        LOG.d("FindTestingFragment#initView");
        // Both views route to onClick, which tells them apart by id.
        rootView.findViewById(R.id.simple_tv).setOnClickListener(TestingFragment.this);
        rootView.findViewById(R.id.six_tv).setOnClickListener(TestingFragment.this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void showFragment() {
        LOG.d("FindTestingFragment#showFragment");
        setTitleBarBackground(R.color.blue_bg);
        setLeftIcon(R.mipmap.back);
        setTitleText(R.string.testing);
        // Zero clears the right icon, right text and centre icon that an earlier fragment may have
        // set on the shared title bar.
        setRightIcon(0);
        setRightText(0);
        setCenterIcon(0);
    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        LOG.d("FindTestingFragment#hideFragment");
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
        LOG.d("FindTestingFragment#onAttach");
        title = getClass().getSimpleName();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.simple_tv:
                initFragment(R.string.simple, new String[]{getString(R.string.simple)});
                break;
            case R.id.six_tv:
                // Unlike the simple test, the six-category screen gets no argument array.
                initFragment(R.string.six_testing);
                break;
        }
    }
}
