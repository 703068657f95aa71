/*
 * Shows a paged video list fetched with request type 14, with rows sized to the screen width.
 * initListeners requests page 1. VideoListCallback stores each reply in pageData and appends its
 * items, and VideoScrollListener uses pageData to ask for the next page. A tapped row reaches
 * downloadVideo through VideoItemListener, and VideoDownloadListener then opens the file in
 * VideoActivity.
 */
package com.pelrevan.module.find.ui.pressure;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.pelrevan.R;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.common.model.CommonRequest;
import com.pelrevan.module.common.model.DataPager;
import com.pelrevan.module.find.ui.adapter.VideoAdapter;
import com.pelrevan.utils.date.DensityUtils;
import com.pelrevan.utils.download.FileDownloader;
import com.pelrevan.utils.log.Logger;
import com.pelrevan.utils.string.StringUtils;

import java.util.ArrayList;

public class VideoFragment extends BaseFragment {
    /**
     * This logger is package-private, unlike the other fragments' loggers here, because
     * VideoDownloadListener logs through it.
     */
    static Logger logger = Logger.getInstance(VideoFragment.class);

    private ListView listView;
    VideoAdapter adapter;
    DataPager pageData;

    void downloadVideo(final String filePath) {
        // A path for which StringUtils.isEmpty is true starts no download. Otherwise the relative
        // path is joined to a fixed server prefix.
        if (!StringUtils.isEmpty(filePath)) {
            FileDownloader downloader = new FileDownloader(getActivity());
            downloader.download("http://203.0.113.10" + filePath, new VideoDownloadListener(this));
        }
    }

    final void loadPage(final int page) {
        showWaitingDialog();
        new CommonRequest(title, activity).requestPager(14, page, new VideoListCallback(this));
    }
    
    @Override
    public void onBackPressed() {
        popFragments(0X01);
    }

    @Override
    protected void initViews() {
        logger.d("FindPressureVideoFragment#initView");
        View viewPadding = new View(App.getAppContext());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(App.getAppContext(), 20.0f));
        viewPadding.setLayoutParams(params);
        View footerPadding = new View(App.getAppContext());
        footerPadding.setLayoutParams(new AbsListView.LayoutParams(params));

        listView = (ListView) rootView.findViewById(R.id.lv);
        // Rows are the screen width less 50dp wide, with a 16:9 height. If dip2px gives 150 for
        // 50dp on a 1080-pixel-wide screen, the width is 930 and the height is 930*9/16 = 523
        // after integer division.
        int videoWidth = AppConfig.screenWidth - DensityUtils.dip2px(App.getAppContext(), 50.0f);
        int videoHeight = videoWidth * 9 / 16;
        adapter = new VideoAdapter(App.getAppContext(), new ArrayList<>(), videoHeight, new VideoItemListener(this));
        // One 20dp spacer view serves as the non-selectable header and a matching one as the
        // footer.
        listView.addHeaderView(viewPadding, null, false);
        listView.addFooterView(footerPadding, null, false);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new VideoScrollListener(this));
    }

    @Override
    protected void initListeners() {
        loadPage(1);
    }

    @Override
    public void showFragment() {
        logger.d("FindPressureVideoFragment#showFragment");
        setTitleBarBackground(R.color.blue_bg);
        setLeftIcon(R.mipmap.back);
        if (hasArgs) {
            // args[0] is read only when hasArgs is set; otherwise the default video title string
            // is used.
            setTitleText(args[0]);
        } else {
            setTitleText(R.string.video);
        }
        setCenterIcon(0);
        setRightIcon(0);
        setRightText(0);
    }

    @Override
    public void onCenterButtonClick() {

    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        logger.d("FindPressureVideoFragment#hideFragment");
    }

    @Override
    public void onLeftButtonClick() {
        popFragments(0X01);
    }

    @Override
    public void onTitleRightClick() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        logger.d("FindPressureVideoFragment#onAttach");
        title = getClass().getSimpleName();
    }

}
