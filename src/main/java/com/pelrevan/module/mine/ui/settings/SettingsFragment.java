/*
 * Settings screen with three rows. About opens another fragment, while clean cache and quit each
 * ask for confirmation in a dialog whose confirm listener does the work. The fragment is itself
 * the click listener for all three rows and dispatches by view ID. cacheDir and the fragment's
 * rootView, title and activity are read by CleanCacheTask, QuitClickListener and QuitCallback,
 * which hold the fragment as owner.
 */
package com.pelrevan.module.mine.ui.settings;

import android.app.Activity;
import android.os.Environment;
import android.view.View;

import com.pelrevan.R;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.utils.log.Logger;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    private static Logger log = Logger.getInstance(SettingsFragment.class);

    // Directory removed when the user cleans the cache
    final static String cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.mental";

    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    @Override
    protected void initViews() {
        log.d("MineSettingsFragment#initView");
        rootView.findViewById(R.id.about_tv).setOnClickListener(this);
        rootView.findViewById(R.id.clean_tv).setOnClickListener(this);
        // The quit row is visible only while the user session reports a login; QuitCallback hides
        // it again after a successful logout.
        rootView.findViewById(R.id.quit_tv).setVisibility(AppConfig.userSession.isLogin() ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.quit_tv).setOnClickListener(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void showFragment() {
        log.d("MineSettingsFragment#showFragment");
        setTitleBarBackground(R.color.blue_bg);
        setLeftIcon(R.mipmap.back);
        setTitleText(R.string.mine_settings);
        setCenterIcon(0);
        setRightIcon(0);
        setRightText(0);
    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        log.d("MineSettingsFragment#showFragment");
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
        log.d("MineSettingsFragment#onAttach");
        title = getClass().getSimpleName();
    }

    @Override
    public void onClick(View view) {
        // A view with none of the three IDs falls through the switch and nothing happens.
        switch (view.getId()) {
            case R.id.about_tv:
                // The about row opens a fragment selected by the about_app string ID, the same ID
                // AboutFragment shows as its title.
                initFragment(R.string.about_app);
                break;
            case R.id.clean_tv:
                confirmCleanCache();
                break;
            case R.id.quit_tv:
                confirmQuit();
                break;
        }
    }

    /**
     * The confirm button runs CleanCacheClickListener; no listener is passed for the cancel
     * button.
     */
    private void confirmCleanCache() {
        showDialog(
                R.string.hint,
                R.string.clean_cache_confirm,
                R.string.confirm,
                R.string.cancel,
                new CleanCacheClickListener(this)
        );
    }

    /**
     * Same dialog layout as confirmCleanCache, except that the confirm button runs
     * QuitClickListener, which starts the logout.
     */
    private void confirmQuit() {
        showDialog(
                R.string.hint,
                R.string.quit_confirm,
                R.string.confirm,
                R.string.cancel,
                new QuitClickListener(this)
        );
    }
}
