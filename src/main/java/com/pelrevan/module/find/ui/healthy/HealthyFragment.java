/*
 * Shows the health section's ten category views and swaps the list shown in
 * R.id.fragment_container to match the one tapped. initListeners loads the healthy magazine list
 * at once. After that, each click opens a MagazineFragment or HealthyListFragment whose args[0] is
 * the category's text, but only for a logged-in user; anyone else is sent to the login screen.
 * Back and the left title button both pop one fragment.
 */
package com.pelrevan.module.find.ui.healthy;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.find.ui.fragment.magazine.MagazineFragment;
import com.pelrevan.module.login.ui.activity.LoginActivity;
import com.pelrevan.utils.log.Logger;

public class HealthyFragment extends BaseFragment implements View.OnClickListener {
    private static Logger logger = Logger.getInstance(HealthyFragment.class);

    /**
     * Makes the title show only on the first showFragment call.
     */
    private boolean firstShow = true;

    /**
     * 根据点击的分类显示对应的列表
     * @param viewId
     */
    private void showItemFragment(int viewId) {
        Fragment newFragment = null;
        Bundle bundle = new Bundle();
        // This uses the manager that holds this fragment, not a child manager, and adds nothing to
        // the back stack, so each click replaces the previous list with no back step to it.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Every category uses the single-list layout; only the class and the args differ.
        bundle.putInt("fragment", R.layout.fragment_with_one_list);
        switch (viewId) {
            // The first five ids open MagazineFragment and the last five open HealthyListFragment.
            // The latter's args[0] must equal one of the five topic strings it checks, or its
            // request type stays -1.
            case R.id.healthy_iv:
                bundle.putStringArray("args", new String[]{getString(R.string.healthy)});
                newFragment = new MagazineFragment();
                break;
            case R.id.clothes_iv:
                bundle.putStringArray("args", new String[]{getString(R.string.clothes)});
                newFragment = new MagazineFragment();
                break;
            case R.id.diet_iv:
                bundle.putStringArray("args", new String[]{getString(R.string.diet)});
                newFragment = new MagazineFragment();
                break;
            case R.id.house_iv:
                bundle.putStringArray("args", new String[]{getString(R.string.house)});
                newFragment = new MagazineFragment();
                break;
            case R.id.body_iv:
                bundle.putStringArray("args", new String[]{getString(R.string.body)});
                newFragment = new MagazineFragment();
                break;
            case R.id.heart_iv:
                bundle.putStringArray("args", new String[]{getString(R.string.heart_soup)});
                newFragment = new HealthyListFragment();
                break;
            case R.id.school_iv:
                bundle.putStringArray("args", new String[]{getString(R.string.school_job)});
                newFragment = new HealthyListFragment();
                break;
            case R.id.life_iv:
                bundle.putStringArray("args", new String[]{getString(R.string.life_habit)});
                newFragment = new HealthyListFragment();
                break;
            case R.id.emotion_iv:
                bundle.putStringArray("args", new String[]{getString(R.string.emotion_social)});
                newFragment = new HealthyListFragment();
                break;
            case R.id.science_iv:
                bundle.putStringArray("args", new String[]{getString(R.string.scientific_method)});
                newFragment = new HealthyListFragment();
                break;
        }
        // Each caller in this file passes one of the ten ids wired in initViews, and each of those
        // ids sets newFragment above.
        newFragment.setArguments(bundle);
        transaction.replace(R.id.fragment_container, newFragment).commit();
    }

    /**
     * Same as the left title button: one fragment is popped.
     */
    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    /**
     * All ten category views share this fragment as their click listener, and onClick routes by
     * view id.
     */
    @Override
    protected void initViews() {
        logger.d("FindHealthyFragment#initView");
        rootView.findViewById(R.id.healthy_iv).setOnClickListener(this);
        rootView.findViewById(R.id.clothes_iv).setOnClickListener(this);
        rootView.findViewById(R.id.diet_iv).setOnClickListener(this);
        rootView.findViewById(R.id.house_iv).setOnClickListener(this);
        rootView.findViewById(R.id.body_iv).setOnClickListener(this);
        rootView.findViewById(R.id.heart_iv).setOnClickListener(this);
        rootView.findViewById(R.id.school_iv).setOnClickListener(this);
        rootView.findViewById(R.id.life_iv).setOnClickListener(this);
        rootView.findViewById(R.id.emotion_iv).setOnClickListener(this);
        rootView.findViewById(R.id.science_iv).setOnClickListener(this);
    }

    /**
     * Loads the default healthy magazine list without the login check that onClick applies.
     */
    @Override
    protected void initListeners() {
        showItemFragment(R.id.healthy_iv);
    }

    /**
     * The title bar colour, left icon and the cleared center and right items are set on every
     * call, unlike the title text.
     */
    @Override
    public void showFragment() {
        logger.d("FindHealthyFragment#showFragment");
        setTitleBarBackground(R.color.blue_bg);
        setLeftIcon(R.mipmap.back);
        if (firstShow) {
            firstShow = false;
            setTitleText(R.string.healthy);
        }
        setCenterIcon(0);
        setRightIcon(0);
        setRightText(0);
    }

    @Override
    public void onCenterButtonClick() {

    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        logger.d("FindHealthyFragment#hideFragment");
    }

    @Override
    public void onTitleRightClick() {

    }

    @Override
    public void onLeftButtonClick() {
        popFragments(1);
    }

    /**
     * title becomes the simple class name, "HealthyFragment".
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        logger.d("FindHealthyFragment#onAttach");
        title = getClass().getSimpleName();
    }

    /**
     * The login check runs on every click. Nothing remembers the tapped category, so after logging
     * in the user must tap again.
     */
    @Override
    public void onClick(View v) {
        if (!AppConfig.userSession.isLogin()) {
            startActivity(LoginActivity.createIntent(App.getAppContext(), LoginActivity.class, R.string.login));
        } else {
            showItemFragment(v.getId());
        }
    }
}
