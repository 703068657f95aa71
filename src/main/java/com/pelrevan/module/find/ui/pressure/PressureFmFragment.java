/*
 * Shows a paged list of FM audio items and plays the one tapped. initListeners loads page 1
 * through a CommonRequest whose PressureListCallback receives the result, and
 * PressureScrollListener is set on the list. togglePlayback stops the current item when the same
 * file is tapped again and otherwise downloads the file with an FmDownloadListener. The adapter,
 * musicData and player fields are package-visible, and the title set in onAttach goes with every
 * request.
 */
package com.pelrevan.module.find.ui.pressure;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.common.model.CommonRequest;
import com.pelrevan.module.common.model.DataPager;
import com.pelrevan.module.find.model.Media;
import com.pelrevan.module.find.ui.adapter.SelectableMediaAdapter;
import com.pelrevan.utils.date.DensityUtils;
import com.pelrevan.utils.download.FileDownloader;
import com.pelrevan.utils.log.Logger;
import com.pelrevan.utils.media.AudioPlayer;
import com.pelrevan.utils.string.StringUtils;

import java.util.ArrayList;

public class PressureFmFragment extends BaseFragment {
    static Logger log = Logger.getInstance(PressureFmFragment.class);

    DataPager musicData;

    SelectableMediaAdapter adapter;
    private ListView listView;
    /**
     * A null or empty name does nothing. Tapping the selected item stops the player and clears the
     * selection by passing null; if no player exists, it still returns without downloading. Any
     * other name is appended to the server prefix and downloaded.
     */
    void togglePlayback(String filename) {
        if (!StringUtils.isEmpty(filename)) { // 文件名有效
            if (null != adapter.getSelectedItem()
                    && filename.equals(adapter.getSelectedItem().getFile())) {//选中项
                if (null != player) {//播放器有效
                    player.stop();
                    adapter.selectItemByFile(null);
                }
                return;
            }
            FileDownloader downloader = new FileDownloader(
                    getActivity());
            downloader.download("http://203.0.113.10"
                    + filename, new FmDownloadListener(this, filename));
        }
    }

    /**
     * Shows the waiting dialog, then asks for the given page, passing 11 as the first argument to
     * requestPager.
     */
    final void loadPage(int page) {
        showWaitingDialog();
        CommonRequest model = new CommonRequest(title, activity);
        model.requestPager(11, page, new PressureListCallback(this));
    }

    /**
     * Stopped in onDetach when present.
     */
    AudioPlayer player;

    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    @Override
    protected void initViews() {
        log.d("FindPressureFMFragment#initView");
        // Two spacer views, 20 dp tall, used as header and footer; false keeps them from being
        // selected.
        View headerView = new View(App.getAppContext());
        headerView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(App.getAppContext(), 20f)));
        View footerView = new View(App.getAppContext());
        footerView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                DensityUtils.dip2px(App.getAppContext(), 20f)));
        listView = (ListView) rootView.findViewById(R.id.lv);
        // The adapter starts with an empty list and is filled later from the paged requests;
        // PressureZanListener receives its item events.
        adapter = new SelectableMediaAdapter(
                App.getAppContext(), new ArrayList<>(), new PressureZanListener(this));
        listView.addHeaderView(headerView, null, false);
        listView.addFooterView(footerView, null, false);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new PressureScrollListener(this));
    }

    @Override
    protected void initListeners() {
        // Requests page 1, with the waiting dialog shown, as soon as listeners are set up.
        loadPage(1);
    }

    @Override
    public void showFragment() {
        log.d("FindPressureFMFragment#showFragment");
        // Rebuilds the title bar each time the fragment is shown; zeros are passed for the center
        // icon, right icon and right text.
        setTitleBarBackground(R.color.blue_bg);
        setLeftIcon(R.mipmap.back);
        setTitleText(R.string.fm);
        setCenterIcon(0);
        setRightIcon(0);
        setRightText(0);
    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        log.d("FindPressureFMFragment#hideFragment");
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
        log.d("FindPressureFMFragment#onAttach");
        // title becomes the simple class name and is passed to each CommonRequest made in
        // loadPage.
        title = getClass().getSimpleName();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the player on detach but keeps the reference.
        if (null != player) {
            player.stop();
        }
    }
}
