/*
 * Starts RelaxAudioFragment's player once prepareAsync in loadAudio finishes; it reads the owner's
 * player field rather than the passed MediaPlayer.
 */
package com.pelrevan.module.find.ui.pressure;

import android.media.MediaPlayer;

class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
    final RelaxAudioFragment owner;

    AudioPreparedListener(RelaxAudioFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        owner.player.start();
    }
}
