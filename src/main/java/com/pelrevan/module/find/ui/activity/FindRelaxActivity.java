/*
 * Hosts the relax pages opened by FindRequestCallback: intro, guide, music and evaluation. Each
 * uses the same fragment and layout pairing that FindActivity.replaceFragment uses for the same
 * type. The static ventData carries the intro data that FindRequestCallback stores before starting
 * this activity. initViews colours the title bar green and shows the intro page when no type was
 * given.
 */
package com.pelrevan.module.find.ui.activity;

import android.app.Fragment;
import android.os.Bundle;

import com.pelrevan.R;
import com.pelrevan.frame.ui.base.BaseActivity;
import com.pelrevan.module.find.model.RelaxData;
import com.pelrevan.module.find.ui.pressure.PressureGuideFragment;
import com.pelrevan.module.find.ui.pressure.PressureMusicFragment;
import com.pelrevan.module.find.ui.pressure.RelaxAudioFragment;
import com.pelrevan.module.find.ui.pressure.RelaxEvaluateFragment;
import com.pelrevan.utils.log.Logger;

public class FindRelaxActivity extends BaseActivity {

    private static Logger logger = Logger.getInstance(FindRelaxActivity.class);


    /**
     * 生理放松介绍全局变量
     */
    public static RelaxData ventData;

    /**
     * Types other than the four handled add nothing. The chosen type's text is the fragment's tag.
     */
    @Override
    public void initFragment(final int type, String... args) {
        logger.d("FindRelaxActivity#changeFragment type=%s,args=%s", getString(type), String.valueOf(args));
        Fragment newFragment = null;
        Bundle bundle = new Bundle();
        switch (type) {
            case R.string.vent_intro:
                newFragment = new RelaxAudioFragment();
                bundle.putInt("fragment", R.layout.fragment_common_introduction);
                break;
            case R.string.guide:
                newFragment = new PressureGuideFragment();
                bundle.putInt("fragment", R.layout.fragment_find_pressure_vent);
                break;
            case R.string.vent_music:
                newFragment = new PressureMusicFragment();
                bundle.putInt("fragment", R.layout.fragment_common_media);
                break;
            case R.string.vent_evaluate:
                newFragment = new RelaxEvaluateFragment();
                bundle.putInt("fragment", R.layout.fragment_common_evaluate);
                break;
        }
        if (null != newFragment) {
            bundle.putStringArray("args", args);
            newFragment.setArguments(bundle);
            addFragment(getString(type), newFragment);
        }
    }

    @Override
    protected void initViews() {
        logger.d("FindRelaxActivity#initView");
        setTitleBarBackground(R.color.green_bg);
        if (0 == fragmentType) {
            fragmentType = R.string.vent_intro;
            initFragment(fragmentType);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.d("FindRelaxActivity#onCreate");
        localClassName = getLocalClassName();
        initBaseActivity(true, false);
    }

}
