/*
 * Hosts the guider screens. onCreate sets up the base activity, and initFragment maps a title
 * string resource to a fragment, handing it the layout to inflate and the caller's string
 * arguments in a Bundle before adding it under the resolved title text.
 */
package com.pelrevan.module.advice.ui.activity;

import android.app.Fragment;
import android.os.Bundle;

import com.pelrevan.R;
import com.pelrevan.frame.ui.base.BaseActivity;
import com.pelrevan.module.advice.ui.fragment.AskFragment;
import com.pelrevan.module.advice.ui.fragment.InfoFragment;
import com.pelrevan.utils.log.Logger;

public class AdviceActivity extends BaseActivity {

    private static Logger log = Logger.getInstance(AdviceActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        log.d("AdviceActivity#onCreate");

        localClassName = getLocalClassName();
        initBaseActivity(true, false);

    }

    @Override
    protected void initViews() {
        log.d("AdviceActivity#initView");


    }

    @Override
    public void initFragment(int titleResId, String... args) {
        log.d("AdviceActivity#changeFragment type=%s,args=%s", getString(titleResId), String.valueOf(args));

        Fragment fragment = null;
        Bundle bundle = new Bundle();

        // The title resource id also picks the fragment, and the "fragment" key carries a layout
        // id; for example, guider_ask yields an AskFragment built on the topic-comment layout.
        switch (titleResId) {

            case R.string.guider_info:
                fragment = new InfoFragment();
                bundle.putInt("fragment", R.layout.fragment_advice_info);
                break;

            case R.string.guider_ask:
                fragment = new AskFragment();
                bundle.putInt("fragment", R.layout.fragment_topic_comment_v2);
                break;

            default:
                break;
        }

        // Any other resource id leaves fragment null, so nothing is added and the args are
        // dropped.
        if (fragment != null) {
            bundle.putStringArray("args", args);
            fragment.setArguments(bundle);

            addFragment(getString(titleResId), fragment);
        }
    }
}
