/*
 * Offers two guide choices. Each one asks FindRelaxAuth for a random media item of its own type
 * and hands the answer to GuideRequestCallback, which opens the music screen. The waiting dialog
 * shown before the request is closed by that callback on both success and failure. Back and the
 * left button pop this fragment.
 */
package com.pelrevan.module.find.ui.pressure;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.find.model.FindRelaxAuth;
import com.pelrevan.utils.log.Logger;

public class PressureGuideFragment extends BaseFragment implements View.OnClickListener {
    private static Logger log = Logger.getInstance(PressureGuideFragment.class);

    /**
     * type is 3 for self_tv and 4 for love_tv; the title set in onAttach is sent along with it.
     */
    private void requestGuide(int type) {
        showWaitingDialog();
        FindRelaxAuth service = new FindRelaxAuth(title, activity);
        service.getRandomMedia(type, new GuideRequestCallback(this));
    }

    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    @Override
    protected void initViews() {
        log.d("FindPressureGuideFragment#initView");
        TextView selfTv = (TextView) rootView.findViewById(R.id.self_tv);
        selfTv.setText(R.string.guide_onfident);
        selfTv.setOnClickListener(this);
        TextView loveTv = (TextView) rootView.findViewById(R.id.love_tv);
        loveTv.setText(R.string.guide_love);
        loveTv.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void showFragment() {
        // Only logs; unlike the other fragments in this package, it does not change the title bar.
        log.d("FindPressureGuideFragment#showFragment");

    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        log.d("FindPressureGuideFragment#hideFragment");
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
        log.d("FindPressureGuideFragment#onAttach");
        // title becomes "PressureGuideFragment" and is passed to FindRelaxAuth in requestGuide.
        title = this.getClass().getSimpleName();
    }

    @Override
    public void onClick(View view) {
        // Ids other than the two text views are ignored.
        switch (view.getId()) {
            case R.id.self_tv:
                requestGuide(3);
                break;
            case R.id.love_tv:
                requestGuide(4);
                break;
            default:
                break;
        }
    }
}
