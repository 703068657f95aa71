/*
 * Offers three relaxation choices and switches a highlight background as each is tapped. The music
 * and guide choices fetch an intro with type 0 or 2 through FindRelaxAuth.getIntro, handled by
 * IntroCallback. The training choice fetches random media with the value 5, handled by
 * MusicCallback. Both callbacks close the waiting state and move the hosting FindActivity on to
 * the next fragment.
 */
package com.pelrevan.module.find.ui.pressure;

import android.app.Activity;
import android.view.View;

import com.pelrevan.R;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.find.model.FindRelaxAuth;
import com.pelrevan.module.find.ui.activity.FindRelaxActivity;
import com.pelrevan.utils.log.Logger;

public class PressureOutFragment extends BaseFragment implements View.OnClickListener {
    private static Logger logger = Logger.getInstance(PressureOutFragment.class);

    private void loadIntro(final int type) {
        showWaitingDialog();
        // The type is passed through unchanged to getIntro; this screen uses 0 and 2.
        new FindRelaxAuth(title, getActivity()).getIntro(type, new IntroCallback(this));
    }

    @Override
    public void onBackPressed() {
        popFragments(0X01);
    }

    @Override
    protected void initViews() {
        logger.d("FindPressureOutFragmentV2#initView");
        rootView.findViewById(R.id.music_ll).setOnClickListener(this);
        rootView.findViewById(R.id.guide_ll).setOnClickListener(this);
        rootView.findViewById(R.id.training_ll).setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        // Requests the same intro as the music choice, without changing the backgrounds or
        // resetting the static fields that onClick resets.
        loadIntro(0);
    }

    @Override
    public void showFragment() {
        logger.d("FindPressureOutFragmentV2#showFragment");
        setTitleBarBackground(R.color.blue_bg);
        setLeftIcon(R.mipmap.back);
        setTitleText(R.string.pressure_out);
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
        logger.d("FindPressureOutFragmentV2#hideFragment");
    }

    @Override
    public void onLeftButtonClick() {
        popFragments(0X01);
    }

    @Override
    public void onTitleRightClick() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        logger.d("FindPressureOutFragmentV2#onAttach");
        // The simple class name becomes title, the first FindRelaxAuth argument in loadIntro and
        // onClick.
        title = getClass().getSimpleName();
    }

    @Override
    public void onClick(final View view) {
        // Each tap first clears the static FindRelaxActivity.ventData and sets
        // PressureMusicFragment.attachCount back to 0, so nothing from an earlier choice remains
        // when the new reply arrives.
        FindRelaxActivity.ventData = null;
        PressureMusicFragment.attachCount = 0;
        switch (view.getId()) {
            // In every branch exactly one of bg_1_v, bg_2_v and bg_3_v stays visible, the one
            // matching the tapped choice. GONE also gives up the other two views' layout space.
            case R.id.music_ll:
                rootView.findViewById(R.id.bg_1_v).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.bg_2_v).setVisibility(View.GONE);
                rootView.findViewById(R.id.bg_3_v).setVisibility(View.GONE);
                loadIntro(0);
                break;
            case R.id.guide_ll:
                rootView.findViewById(R.id.bg_1_v).setVisibility(View.GONE);
                rootView.findViewById(R.id.bg_2_v).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.bg_3_v).setVisibility(View.GONE);
                loadIntro(2);
                break;
            case R.id.training_ll:
                rootView.findViewById(R.id.bg_1_v).setVisibility(View.GONE);
                rootView.findViewById(R.id.bg_2_v).setVisibility(View.GONE);
                rootView.findViewById(R.id.bg_3_v).setVisibility(View.VISIBLE);
                new FindRelaxAuth(title, activity).getRandomMedia(5, new MusicCallback(this));
                break;
        }
    }


}
