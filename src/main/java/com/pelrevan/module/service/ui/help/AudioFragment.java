/*
 * Plays one help item's audio next to its title and text, and lets the user fetch that item's exam
 * papers. onAttach takes the item id, title, text and audio path from four arguments. initViews
 * fills the two text views and wires the submit view to SubmitClickListener. initListeners builds
 * and prepares a MediaPlayer, and AudioPreparedListener starts it once it is ready. onPause,
 * hideFragment and onDetach pause, stop or release that one shared player field.
 */
package com.pelrevan.module.service.ui.help;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.ui.fragment.BaseFragment;

import java.util.List;

public class AudioFragment extends BaseFragment {
    /**
     * Package-private so AudioPreparedListener can start it. It is null whenever no player is
     * held: before prepareAudio runs, after a failed data source, and after hideFragment or
     * onDetach.
     */
    MediaPlayer player;

    /**
     * Package-private because SubmitClickListener and PaperCallback read it to request and open
     * the exam papers.
     */
    String itemId;
    private String itemTitle, content, audioUrl;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        title = getClass().getSimpleName();
        // Only exactly four arguments are accepted. With any other count, all four fields stay
        // null.
        if (hasArgs && args.length == 4) {
            itemId = args[0];
            itemTitle = args[1];
            content = args[2];
            audioUrl = args[3];
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null check is needed because hideFragment may already have released and cleared the
        // player.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void prepareAudio() {
        // A new player is built each time; hideFragment() releases the previous one before this can run
        // again.
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new AudioPreparedListener(this));

        try {
            // audioUrl is appended to a fixed prefix and passed through AppConfig.serverUrl.
            // prepareAsync returns at once, and playback begins later in AudioPreparedListener.
            player.setDataSource(App.getAppContext(), Uri.parse(AppConfig.serverUrl("http://203.0.113.1" + audioUrl)));
            player.prepareAsync();
        } catch (Exception e) {
            // On a bad data source the half-built player is released so no instance leaks, and
            // the user is told the audio cannot play.
            player.release();
            player = null;
            e.printStackTrace();
            showToast(R.string.play_failed);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // This only pauses. Nothing in this class restarts playback, and the player is kept until
        // hideFragment or onDetach releases it.
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    @Override
    protected void initViews() {
        ((TextView) rootView.findViewById(R.id.title_tv)).setText(itemTitle);
        ((TextView) rootView.findViewById(R.id.content_tv)).setText(content);
        rootView.findViewById(R.id.submit_tv).setOnClickListener(new SubmitClickListener(this));
    }

    @Override
    protected void initListeners() {
        prepareAudio();
    }

    @Override
    public void onCenterButtonClick() {

    }

    @Override
    public void onRightButtonClick() {

    }

    @Override
    public void showFragment() {
        setTitleBarBackground(R.color.blue_bg);
        setLeftIcon(R.mipmap.back);
        setTitleText(R.string.cloud_help);
        setCenterIcon(0);
        setRightIcon(0);
        setRightText(0);
    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        // stop is called only while playing, but release always runs. Clearing the field stops
        // onPause and onDetach from touching a released player.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
            player = null;
        }
    }

    @Override
    public void onTitleRightClick() {

    }

    @Override
    public void onLeftButtonClick() {
        popFragments(1);
    }

    /**
     * Static and shared across instances. PaperCallback writes it just before opening the
     * test-paper fragment.
     */
    public static List paperList;
}
