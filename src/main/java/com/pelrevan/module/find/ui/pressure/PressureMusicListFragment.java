/*
 * Shows a paged music list and plays a track when an item asks for it. Pages load through loadPage
 * with a MusicListCallback, starting at page 1 from initListeners, and MusicScrollListener can ask
 * for more. playMusic toggles: the path of the selected item stops the player, and any other path
 * is downloaded first and handed to a MusicDownloadListener. onDetach stops the player, so audio
 * does not keep playing after the fragment leaves.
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
import com.pelrevan.module.find.ui.adapter.MediaAdapter;
import com.pelrevan.utils.date.DensityUtils;
import com.pelrevan.utils.download.FileDownloader;
import com.pelrevan.utils.log.Logger;
import com.pelrevan.utils.media.AudioPlayer;
import com.pelrevan.utils.string.StringUtils;

import java.util.ArrayList;

/**
 * 音乐列表
 */
public class PressureMusicListFragment extends BaseFragment {
    static Logger log = Logger.getInstance(PressureMusicListFragment.class);
    MediaAdapter adapter;
    DataPager pageInfo;
    /**
     * Null until something in the package assigns it; playMusic and onDetach both check for null
     * before stopping it.
     */
    AudioPlayer player;

    void playMusic(String audioPath) {
        // An empty path does nothing.
        if (!StringUtils.isEmpty(audioPath)) {
            // 点击的时候
            if (null != adapter.getSelected() && audioPath.equals(adapter.getSelected().getFile())) {
                if (null != player) {
                    player.stop();
                    // The selection is cleared only when a player exists; with no player the tap
                    // changes nothing.
                    adapter.selectByFile(null);
                }
            } else {
                FileDownloader downloader = new FileDownloader(getActivity());
                // The full address is a fixed base followed by audioPath, while the listener keeps
                // the bare audioPath.
                downloader.download("http://203.0.113.1" + audioPath,
                        new MusicDownloadListener(this, audioPath));
            }
        }
    }

    final void loadPage(int pageNum) {
        showWaitingDialog();
        CommonRequest request = new CommonRequest(title, activity);
        // 12 is sent as the first requestPager argument, the same value MusicZanListener passes to
        // the share menu.
        request.requestPager(12, pageNum, new MusicListCallback(this));
    }

    private ListView listView;

    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    @Override
    protected void initViews() {
        log.d("FindPressureMusicFragment#initView");
        View holderTop = new View(App.getAppContext());
        // One 20dp spacer serves as header and a matching one as footer; neither is selectable.
        holderTop.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(App.getAppContext(), 20.0f)));
        View holderBottom = new View(App.getAppContext());
        holderBottom.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(App.getAppContext(), 20.0f)));
        listView = (ListView) rootView.findViewById(R.id.lv);
        // The adapter starts empty and is filled by the list callback.
        adapter = new MediaAdapter(App.getAppContext(), new ArrayList<>(), new MusicZanListener(this));
        // Both spacers are added before setAdapter, and each adds one to getCount beyond the
        // number of items.
        listView.addHeaderView(holderTop, null, false);
        listView.addFooterView(holderBottom, null, false);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new MusicScrollListener(this));
    }

    @Override
    protected void initListeners() {
        loadPage(1);
    }

    @Override
    public void showFragment() {
        log.d("FindPressureMusicFragment#showFragment");
        setTitleBarBackground(R.color.blue_bg);
        setLeftIcon(R.mipmap.back);
        setTitleText(R.string.music);
        setCenterIcon(0);
        setRightIcon(0);
        setRightText(0);
    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        log.d("FindPressureMusicFragment#hideFragment");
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
        log.d("FindPressureMusicFragment#onAttach");
        title = this.getClass().getSimpleName();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (null != player) {
            player.stop();
        }
    }
}
