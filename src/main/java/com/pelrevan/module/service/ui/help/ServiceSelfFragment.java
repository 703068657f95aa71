/*
 * Shows the self-help menu of six function views. A click maps the view id to a help-type string
 * resource and requests one random item under a randomly chosen function code. RandomCallback
 * stores the result in the static currentItem and opens the random self-help screen. The static
 * selectedIds, functionCodes and currentItem are shared with ExamFragment and the callbacks, and
 * selectedIds holds only the most recent code.
 */
package com.pelrevan.module.service.ui.help;

import android.app.Activity;
import android.view.View;

import com.pelrevan.R;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.common.model.DataItem;
import com.pelrevan.module.service.ui.cloud.ServiceAuth;
import com.pelrevan.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class ServiceSelfFragment extends BaseFragment implements View.OnClickListener {
    private static Logger logger = Logger.getInstance(ServiceSelfFragment.class);

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        logger.d("ServiceSelfFragment#onAttach");
        title = getClass().getSimpleName();
    }

    @Override
    public void onClick(View v) {
        // initViews registers this listener on the six function views only, so one case always
        // matches. helpType stays 0 only if some other view uses this listener.
        int helpType = 0;
        switch (v.getId()) {
            case R.id.function_1:
                helpType = R.string.social_communication;
                break;
            case R.id.function_2:
                helpType = R.string.semi_health;
                break;
            case R.id.function_3:
                helpType = R.string.learning_puzzle;
                break;
            case R.id.function_4:
                helpType = R.string.bad_mood;
                break;
            case R.id.function_5:
                helpType = R.string.working_pressure;
                break;
            case R.id.function_6:
                helpType = R.string.family_relationship;
                break;
        }
        startRandomExam(helpType);
    }

    private void startRandomExam(final int helpType) {
        // Cleared before the request, so a failed request does not leave the previous item in
        // place.
        currentItem = null;
        showWaitingDialog();
        selectedIds.clear();
        // The index is uniform over 0 to 4. For example, 0.2 × 5 = 1.0 gives index 1, which is
        // code 11.
        final int code = functionCodes[(int) (Math.random() * functionCodes.length)];
        selectedIds.add(code);
        new ServiceAuth(title, activity).getRandomItems(code, 1, new RandomCallback(this, helpType));
    }

    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    @Override
    protected void initViews() {
        logger.d("ServiceSelfFragment#initView");
        // A touch anywhere on the root view closes the input.
        rootView.setOnTouchListener(new SelfHelpTouchListener(this));
        rootView.findViewById(R.id.function_1).setOnClickListener(this);
        rootView.findViewById(R.id.function_2).setOnClickListener(this);
        rootView.findViewById(R.id.function_3).setOnClickListener(this);
        rootView.findViewById(R.id.function_4).setOnClickListener(this);
        rootView.findViewById(R.id.function_5).setOnClickListener(this);
        rootView.findViewById(R.id.function_6).setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onCenterButtonClick() {

    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void showFragment() {
        logger.d("ServiceSelfFragment#showFragment");
        setTitleBarBackground(R.color.blue_bg);
        setLeftIcon(R.mipmap.back);
        setTitleText(R.string.self_help);
        setCenterIcon(0);
        setRightIcon(0);
        setRightText(0);
    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        logger.d("ServiceSelfFragment#hideFragment");
    }

    @Override
    public void onTitleRightClick() {

    }

    @Override
    public void onLeftButtonClick() {
        popFragments(1);
    }

    /**
     * Cleared and refilled with a single code before every random request, both here and in
     * ExamFragment.
     */
    public static List selectedIds = new ArrayList();

    /**
     * Five codes, picked uniformly by index. ExamFragment also uses 12 as its fixed code.
     */
    public final static int[] functionCodes = new int[]{12, 11, 13, 9, 14};

    /**
     * Written by RandomCallback and RandomExamCallback, and set to null by startRandomExam while
     * its request is pending.
     */
    public static DataItem currentItem;
}
