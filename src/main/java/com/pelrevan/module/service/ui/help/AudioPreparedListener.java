/*
 * Starts playback when the fragment's MediaPlayer finishes asynchronous preparation. It goes
 * through the fragment's player field rather than the mp argument.
 */
package com.pelrevan.module.service.ui.help;

import android.media.MediaPlayer;

class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    final AudioFragment audioFragment;

    AudioPreparedListener(AudioFragment audioFragment) {
        this.audioFragment = audioFragment;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        audioFragment.player.start();
    }
}
