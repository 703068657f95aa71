/*
 * Runnable that RelaxAudioFragment posts with a 1000 ms delay; it calls loadAudio when it fires.
 */
package com.pelrevan.module.find.ui.pressure;

class DelayedPlayRunnable implements Runnable {
    final RelaxAudioFragment owner;

    DelayedPlayRunnable(RelaxAudioFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.loadAudio();
    }
}
