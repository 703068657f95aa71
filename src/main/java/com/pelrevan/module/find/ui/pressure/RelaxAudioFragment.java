/*
 * Plays the audio of FindRelaxActivity.ventData in a MediaPlayer one second after setup. initViews
 * fills the cover and content from ventData and wires NextClickListener. initListeners posts
 * DelayedPlayRunnable, which calls loadAudio, and AudioPreparedListener starts playback when the
 * asynchronous preparation ends. The player field is shared with those listeners: onPause and
 * hideFragment pause it, onDetach cancels the pending load and releases it, and NextClickListener
 * releases it before navigating.
 */
package com.pelrevan.module.find.ui.pressure;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.ui.fragment.BaseFragment;
import com.pelrevan.module.find.ui.activity.FindRelaxActivity;
import com.pelrevan.utils.log.Logger;

public class RelaxAudioFragment extends BaseFragment {
    private static Logger log = Logger.getInstance(RelaxAudioFragment.class);
    private TextView nextTv;
    /**
     * Kept as a single instance so onDetach removes exactly the runnable that initListeners
     * posted.
     */
    private final Runnable delayedPlay = new DelayedPlayRunnable(this);

    @Override
    public void onBackPressed() {
        popFragments(1);
    }

    @Override
    protected void initViews() {
        // ventData must be set before the views are built; type 2 switches the cover image.
        if (2 == FindRelaxActivity.ventData.getType()) {
            ((ImageView) rootView.findViewById(R.id.cover_iv)).setImageResource(R.mipmap.yybj);
        }
        ((TextView) rootView.findViewById(R.id.content_tv)).setText(FindRelaxActivity.ventData.getContent());
        nextTv = (TextView) rootView.findViewById(R.id.next_tv);
        nextTv.setOnClickListener(new NextClickListener(this));
    }

    @Override
    protected void initListeners() {
        // Audio loading is delayed by 1000 ms; if the fragment detaches first, onDetach removes it.
        handler.postDelayed(delayedPlay, 1000);
    }

    @Override
    public void showFragment() {
    }

    @Override
    public void hideFragment() {
        super.hideFragment();
        if (null != player && player.isPlaying()) {
            player.pause();
        }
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
        title = getClass().getSimpleName();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removing the callback first keeps loadAudio from creating a player after detach.
        handler.removeCallbacks(delayedPlay);
        // Releasing frees the native player, and nulling it makes later checks skip it.
        if (null != player) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != player && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * Null until loadAudio runs, and null again after a failed load, after detach, or after
     * NextClickListener releases it.
     */
    MediaPlayer player;

    final void loadAudio() {
        // Each run of loadAudio assigns a new player.
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new AudioPreparedListener(this));
        try {
            // The audio path is appended to the server prefix and passed through
            // AppConfig.serverUrl before parsing.
            String file = "http://203.0.113.10" + FindRelaxActivity.ventData.getAudioFile();
            player.setDataSource(App.getAppContext(), Uri.parse(AppConfig.serverUrl(file)));
            // prepareAsync returns at once; AudioPreparedListener starts playback when the player
            // is ready.
            player.prepareAsync();
        } catch (Exception e) {
            // Any setup exception releases and nulls the half-built player, so no other method
            // uses it.
            player.release();
            player = null;
            e.printStackTrace();
            log.e("AudioPlayer#load Exception=%s", e.getMessage());
        }
    }
}
