/*
 * Hosts the service screens. onCreate sets up the base activity, and initViews chooses the first
 * screen. initFragment turns a title string resource into a fragment plus its layout and hands it
 * to addFragment. Each fragment gets a Bundle holding its layout id under "fragment" and the
 * caller's strings under "args"; the help fragments read these back as their options. When the
 * launch names no screen, the self_help screen is used.
 */
package com.pelrevan.module.service.ui.activity;

import android.app.Fragment;
import android.os.Bundle;

import com.pelrevan.R;
import com.pelrevan.frame.ui.base.BaseActivity;
import com.pelrevan.module.common.ui.fragment.PhotoFragment;
import com.pelrevan.module.common.ui.fragment.WebFragment;
import com.pelrevan.module.find.ui.testing.PaperFragment;
import com.pelrevan.module.service.ui.help.AudioFragment;
import com.pelrevan.module.service.ui.help.ExamFragment;
import com.pelrevan.module.service.ui.help.SelfHelpFragment;
import com.pelrevan.module.service.ui.help.ServiceSelfFragment;
import com.pelrevan.utils.log.Logger;

public class ServiceActivity extends BaseActivity {
    private static Logger logger = Logger.getInstance(ServiceActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        logger.d("ServiceActivity#onCreate");

        localClassName = getLocalClassName();

        initBaseActivity(true, false);
    }

    /**
     * A fragment is built only for the seven title resources in the switch. For any other resId
     * the fragment stays null, so nothing is added and the call does nothing. The resId's string
     * also becomes the tag given to addFragment.
     */
    @Override
    public void initFragment(int resId, String... args) {
        logger.d("ServiceActivity#changeFragment type=%s,args=%s", getString(resId), String.valueOf(args));

        Fragment fragment = null;
        Bundle data = new Bundle();
        switch (resId) {
            case R.string.exam_submit:
                fragment = new ExamFragment();
                data.putInt("fragment", R.layout.fragment_service_exam_submit);
                break;
            case R.string.self_help:
                // The self_help title opens ServiceSelfFragment, while self_help_random opens
                // SelfHelpFragment.
                fragment = new ServiceSelfFragment();
                data.putInt("fragment", R.layout.fragment_service_self);
                break;
            case R.string.self_help_random:
                fragment = new SelfHelpFragment();
                data.putInt("fragment", R.layout.fragment_common_service);
                break;
            case R.string.cloud_help:
                fragment = new AudioFragment();
                data.putInt("fragment", R.layout.fragment_service_exam_intro);
                break;
            case R.string.photo_fullscreen:
                fragment = new PhotoFragment();
                data.putInt("fragment", R.layout.fragment_common_photo);
                break;
            case R.string.web_page:
                fragment = new WebFragment();
                data.putInt("fragment", R.layout.fragment_common_web);
                break;
            case R.string.test_paper:
                fragment = new PaperFragment();
                data.putInt("fragment", R.layout.fragment_with_one_list);
                break;
        }

        if (fragment != null) {
            // A call with no extra strings stores an empty array here, because Java varargs always
            // supply an array.
            data.putStringArray("args", args);
            fragment.setArguments(data);
            addFragment(getString(resId), fragment);
        }
    }

    @Override
    protected void initViews() {
        logger.d("ServiceActivity#initView");
        // fragmentType is inherited, and 0 means no screen was requested, so self_help is used;
        // the switch maps it to ServiceSelfFragment. A non-zero type adds nothing here.
        if (fragmentType == 0) {
            fragmentType = R.string.self_help;
            initFragment(fragmentType);
        }
    }
}
