package com.pelrevan.module.mine.ui.quotas;

import android.app.Activity;

import com.pelrevan.R;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.utils.log.Logger;

/**
 * Fragment for the quotas screen; its lifecycle hooks only log and set up the title bar, with no
 * data loaded.
 */
public class QuotasFragment extends BaseFragment {

    private static Logger log = Logger.getInstance(QuotasFragment.class);

    @Override
    public void prepare() {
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
    public void initData() {
        log.d("MineQuotasFragment#showFragment");
        // The header setup calls run in this order on each show; the zero arguments are passed as
        // shown.
        setTitleBarBackground(R.color.blue_bg);
        setLeftIcon(R.mipmap.back);
        setTitleText(R.string.mine_quotas);
        setCenterIcon(0);
        setRightIcon(0);
        setRightText(0);
    }

    @Override
    public void reload() {
        super.reload();
        log.d("MineQuotasFragment#hideFragment");
    }

    @Override
    public void bindEvents() {
        popFragments(1);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void refreshView() {

    }

    @Override
    public void release() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        log.d("MineQuotasFragment#onAttach");
        // The title is the simple class name, and it is later passed to MineApi as its tag.
        title = getClass().getSimpleName();
    }
}
