/*
 * Shows an about text fetched from the server. initViews looks up the TextView, and initListeners
 * sends a MineApi getAbout request whose AboutFragmentCallback writes the reply into aboutTv. The
 * callback reads aboutTv directly, so the view must already be looked up when the reply arrives.
 */
package com.pelrevan.module.mine.ui.settings;

import android.app.Activity;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.mine.model.MineApi;
import com.pelrevan.utils.log.Logger;

public class AboutFragment extends BaseFragment {

    private static Logger log = Logger.getInstance(AboutFragment.class);

    /**
     * Package-visible so that AboutFragmentCallback can set the reply text; it is null until
     * initViews has run.
     */
    TextView aboutTv;

    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    @Override
    protected void initViews() {
        log.d("MineSettingsAboutFragment#onAttach");
        aboutTv = (TextView) rootView.findViewById(R.id.about_tv);
    }

    @Override
    protected void initListeners() {
        // The request starts here; the reply is handled by
        // AboutFragmentCallback.
        new MineApi(title, activity).getAbout(new AboutFragmentCallback(this));
    }

    @Override
    public void showFragment() {
        log.d("MineSettingsAboutFragment#showFragment");
        setTitleText(R.string.about_app);
    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        log.d("MineSettingsAboutFragment#hideFragment");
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
        log.d("MineSettingsAboutFragment#onAttach");
        // title becomes "AboutFragment", and initListeners passes it along with the activity to
        // MineApi.
        title = getClass().getSimpleName();
    }
}
