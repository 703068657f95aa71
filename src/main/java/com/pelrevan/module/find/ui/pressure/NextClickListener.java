/*
 * Handles RelaxAudioFragment's next button according to the type of FindRelaxActivity.ventData.
 * Type 0 fetches a random media item, and NextResultCallback then opens the music fragment. Type 2
 * goes to the guide fragment; type 1 or any other value does nothing.
 */
package com.pelrevan.module.find.ui.pressure;

import android.view.View;

import com.pelrevan.R;
import com.pelrevan.module.find.model.FindRelaxAuth;
import com.pelrevan.module.find.ui.activity.FindActivity;
import com.pelrevan.module.find.ui.activity.FindRelaxActivity;

class NextClickListener implements View.OnClickListener {
    final RelaxAudioFragment owner;

    NextClickListener(RelaxAudioFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (FindRelaxActivity.ventData.getType()) {
            case 0:
                // The player is released and nulled before leaving, so the audio stops and the
                // fragment's onPause, hideFragment and onDetach find no player to touch.
                if (null != owner.player) {
                    if (owner.player.isPlaying()) {
                        owner.player.stop();
                    }
                    owner.player.release();
                    owner.player = null;
                }
                owner.showWaitingDialog();
                FindRelaxAuth model = new FindRelaxAuth(owner.title, owner.activity);
                // Random media is requested with 0; NextResultCallback closes the waiting dialog
                // shown above.
                model.getRandomMedia(0, new NextResultCallback(this));
                break;
            case 1:
                break;
            case 2: // 引导
                if (null != owner.player) {
                    if (owner.player.isPlaying()) {
                        owner.player.stop();
                    }
                    owner.player.release();
                    owner.player = null;
                }
                ((FindActivity) owner.getActivity()).replaceFragment(R.string.guide);
                break;
        }
    }
}
