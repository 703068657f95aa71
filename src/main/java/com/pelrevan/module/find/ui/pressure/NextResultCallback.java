/*
 * Finishes the random media request made by NextClickListener; owner.owner is the
 * RelaxAudioFragment.
 */
package com.pelrevan.module.find.ui.pressure;

import com.pelrevan.R;
import com.pelrevan.module.find.model.Media;
import com.pelrevan.module.find.ui.activity.FindActivity;

class NextResultCallback implements com.pelrevan.frame.net.ResponseCallback {
    final NextClickListener owner;

    NextResultCallback(NextClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int errorCode, String desc) {
        owner.owner.dismissProgressDialog();
        owner.owner.showToastText(desc);
    }

    @Override
    public void onSuccess(Object data) {
        owner.owner.dismissProgressDialog();
        if (null == data || ! (data instanceof Media)) {
            owner.owner.showToast(R.string.unknow_error);
            return;
        }
        // currentMusic is set before replaceFragment because PressureMusicFragment.onAttach reads
        // it to choose its media type. Data that is null or not a Media has already stopped above
        // with an error toast.
        PressureMusicFragment.currentMusic = (Media) data;
        ((FindActivity) owner.owner.getActivity()).replaceFragment(R.string.vent_music);
    }
}
