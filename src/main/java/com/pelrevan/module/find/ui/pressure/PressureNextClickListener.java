/*
 * Decides what follows the music fragment when next is tapped, from FindRelaxActivity.ventData if
 * it is set, and otherwise from currentMusic's type and attachCount.
 */
package com.pelrevan.module.find.ui.pressure;

import android.view.View;

import com.pelrevan.R;
import com.pelrevan.module.find.model.FindRelaxAuth;
import com.pelrevan.module.find.ui.activity.FindActivity;
import com.pelrevan.module.find.ui.activity.FindRelaxActivity;

class PressureNextClickListener implements View.OnClickListener {
    final PressureMusicFragment owner;

    PressureNextClickListener(PressureMusicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // When ventData exists, types 0 and 2 stop the player and open the evaluate fragment,
        // other types do nothing, and the media-type branch below is skipped.
        if (null != FindRelaxActivity.ventData) {
            switch (FindRelaxActivity.ventData.getType()) {
                case 0:
                    if (null != owner.musicPlayer) {
                        owner.musicPlayer.stop();
                    }
                    ((FindActivity) owner.getActivity()).replaceFragment(R.string.vent_evaluate);
                    break;
                case 1:
                    break;
                case 2: // 引导
                    if (null != owner.musicPlayer) {
                        owner.musicPlayer.stop();
                    }
                    ((FindActivity) owner.getActivity()).replaceFragment(R.string.vent_evaluate);
                    break;
            }
            return;
        }
        // Without ventData, only items of type 5 and above react. For example, the first attach
        // makes attachCount 1, so a random item is fetched with 6 and PressureMusicCallback shows
        // it. Once another attach brings attachCount to 2, next opens the evaluate fragment
        // instead. Types below 5 do nothing.
        if (PressureMusicFragment.currentMusic.getType() >= 5) {
            if (PressureMusicFragment.attachCount <= 1) {
                owner.showWaitingDialog();
                FindRelaxAuth model = new FindRelaxAuth(owner.title, owner.activity);
                model.getRandomMedia(6, new PressureMusicCallback(this));
            } else {
                ((FindActivity) owner.getActivity()).replaceFragment(R.string.vent_evaluate);
            }
        }
    }
}
