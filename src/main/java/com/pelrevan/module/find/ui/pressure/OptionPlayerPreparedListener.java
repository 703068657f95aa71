/*
 * Starts RelaxEvaluateFragment's end-of-session audio as soon as prepareAsync completes, using the
 * owner's player field.
 */
package com.pelrevan.module.find.ui.pressure;

import android.media.MediaPlayer;

class OptionPlayerPreparedListener implements MediaPlayer.OnPreparedListener {
    final RelaxEvaluateFragment owner;

    OptionPlayerPreparedListener(RelaxEvaluateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        owner.player.start();
    }
}
