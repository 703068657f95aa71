/*
 * Shows the quotas screen as a fragment whose title bar has only a back icon and a title. The back
 * key and the left title button both pop one fragment off the stack. showFragment sets up the bar
 * each time the fragment is shown, and onAttach sets title to the class's simple name.
 */
package com.pelrevan.module.mine.ui.quotas;

import android.app.Activity;

import com.pelrevan.R;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.utils.log.Logger;

public class QuotasFragment extends BaseFragment {

    private static Logger log = Logger.getInstance(QuotasFragment.class);

    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    @Override
    protected void initViews() {
        log.d("MineQuotasFragment#initView");
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void showFragment() {
        log.d("MineQuotasFragment#showFragment");
        // Passing 0 for the center icon, right icon and right text means no resource, since
        // Android never assigns 0 as a resource ID.
        setTitleBarBackground(R.color.blue_bg);
        setLeftIcon(R.mipmap.back);
        setTitleText(R.string.mine_quotas);
        setCenterIcon(0);
        setRightIcon(0);
        setRightText(0);
    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        log.d("MineQuotasFragment#hideFragment");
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
        log.d("MineQuotasFragment#onAttach");
        // title becomes "QuotasFragment", set after the base attach has run.
        title = getClass().getSimpleName();
    }
}
