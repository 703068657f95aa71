/*
 * Plays one Media item held in the static currentMusic, either as music or as a video. onAttach
 * copies the item's type into mediaType, and initViews uses that type to show the music or video
 * panel and wire its click. onClick then downloads the file: music goes through
 * MusicDownloadCallback into a lazily created AudioPlayer, and video goes through
 * VideoDownloadCallback into VideoActivity. The next button is handled by
 * PressureNextClickListener, which reads attachCount and currentMusic. Playback is paused in
 * onPause and stopped in hideFragment and onDetach.
 */
package com.pelrevan.module.find.ui.pressure;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.find.model.Media;
import com.pelrevan.utils.download.FileDownloader;
import com.pelrevan.utils.log.Logger;
import com.pelrevan.utils.media.AudioPlayer;
import com.pelrevan.utils.string.StringUtils;

public class PressureMusicFragment extends BaseFragment implements
        View.OnClickListener {
    static Logger log = Logger.getInstance(PressureMusicFragment.class);
    /**
     * Incremented on every onAttach of any instance; PressureNextClickListener fetches another
     * video only while this is at most 1.
     */
    public static int attachCount;
    private TextView nextTv;

    /**
     * Defaults to 0, so if currentMusic is null at attach time, the case 0 music layout is used.
     */
    private int mediaType;
    /**
     * The first tap creates the player, and a tap while playing pauses it. Otherwise the file is
     * downloaded again and MusicDownloadCallback starts playback; currentMusic must be non-null
     * here.
     */
    private void togglePlay() {
        if (null == musicPlayer) {
            musicPlayer = new AudioPlayer();
        }
        if (musicPlayer.isPlaying()) {// 暂停
            pauseMusic();
            return;
        }
        FileDownloader downloader = new FileDownloader(activity);
        downloader.download("http://203.0.113.10"
                + currentMusic.getFile(), new MusicDownloadCallback(this));
    }

    AudioPlayer musicPlayer;

    /**
     * Acts only while something is playing, then shows the bf play icon, so calling it from
     * onPause when idle has no effect.
     */
    private void pauseMusic() {
        if (null != musicPlayer && musicPlayer.isPlaying()) {
            musicPlayer.pause();
            ((ImageView) rootView.findViewById(R.id.play_iv))
                    .setImageResource(R.mipmap.bf);
        }
    }

    private void openVideo() {
        // name_tv is cleared, and an empty file name means no download.
        String file = currentMusic.getFile();
        ((TextView) rootView.findViewById(R.id.name_tv)).setText("");
        if (!StringUtils.isEmpty(file)) { // 需要播放缓存视频
            FileDownloader downloader = new FileDownloader(activity);
            downloader.download("http://203.0.113.10" + file,
                    new VideoDownloadCallback(this));
        }
    }

    @Override
    public void onBackPressed() {
        // Called with -1 in both onBackPressed and onLeftButtonClick.
        finish(-1);
    }

    @Override
    protected void initViews() {
        // Types 0, 3 and 4 hide the video panel and differ only in the background image; 5 and 6
        // hide the music panel and put the intro in title_tv. Any other type matches no case,
        // leaving both panels visible with no click handler on either.
        switch (mediaType) {
            case 0:
                rootView.findViewById(R.id.video_inc).setVisibility(View.GONE);
                rootView.findViewById(R.id.music_inc).setOnClickListener(this);
                ((TextView) rootView.findViewById(R.id.name_tv)).setText(currentMusic.getIntro());
                ((ImageView) rootView.findViewById(R.id.play_bg_iv)).setImageResource(R.mipmap.yybj_1);
                break;
            case 3:
                rootView.findViewById(R.id.video_inc).setVisibility(View.GONE);
                rootView.findViewById(R.id.music_inc).setOnClickListener(this);
                ((TextView) rootView.findViewById(R.id.name_tv)).setText(currentMusic.getIntro());
                ((ImageView) rootView.findViewById(R.id.play_bg_iv)).setImageResource(R.mipmap.confidence_guider);
                break;
            case 4:
                rootView.findViewById(R.id.video_inc).setVisibility(View.GONE);
                rootView.findViewById(R.id.music_inc).setOnClickListener(this);
                ((TextView) rootView.findViewById(R.id.name_tv)).setText(currentMusic.getIntro());
                ((ImageView) rootView.findViewById(R.id.play_bg_iv)).setImageResource(R.mipmap.love_guider);
                break;
            case 5:
                rootView.findViewById(R.id.music_inc).setVisibility(View.GONE);
                rootView.findViewById(R.id.video_inc).setOnClickListener(this);
                ((TextView) rootView.findViewById(R.id.title_tv)).setText(currentMusic.getIntro());
                break;
            case 6:
                rootView.findViewById(R.id.music_inc).setVisibility(View.GONE);
                rootView.findViewById(R.id.video_inc).setOnClickListener(this);
                ((TextView) rootView.findViewById(R.id.title_tv)).setText(currentMusic.getIntro());
                break;
        }
        // The next button is wired for every type.
        nextTv = (TextView) rootView.findViewById(R.id.next_tv);
        nextTv.setOnClickListener(new PressureNextClickListener(this));
    }

    @Override
    protected void initListeners() {
        // Types 5 and 6 have title_tv set in initViews, so only the other types set it here.
        if (mediaType != 5 && mediaType != 6) {
            ((TextView) rootView.findViewById(R.id.title_tv)).setText(currentMusic.getIntro());
        }
        switch (mediaType) {
            case 0:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
            case 6:
                break;
        }
    }

    @Override
    public void showFragment() {
    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        // Hiding stops the music, while onPause only pauses it.
        if (null != musicPlayer) {
            musicPlayer.stop();
        }
    }

    @Override
    public void onLeftButtonClick() {
        finish(-1);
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

    /**
     * Static and shared by all instances; PressureMusicCallback and NextResultCallback assign it
     * before calling replaceFragment, and onAttach reads it.
     */
    public static Media currentMusic;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        title = getClass().getSimpleName();
        // A null currentMusic leaves mediaType unchanged.
        if (null != currentMusic) {
            mediaType = currentMusic.getType();
        }
        attachCount++;
    }

    @Override
    public void onClick(View v) {
        // Only the two panels use this fragment as their click listener; any other id falls
        // through.
        switch (v.getId()) {
            case R.id.video_inc:
                openVideo();
                break;
            case R.id.music_inc:
                togglePlay();
                break;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (null != musicPlayer) {
            musicPlayer.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses through pauseMusic, which also restores the play icon.
        pauseMusic();
    }
}
