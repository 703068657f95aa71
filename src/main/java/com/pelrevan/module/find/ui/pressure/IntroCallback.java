/*
 * Handles the reply to PressureOutFragment's intro request. The waiting state closes first in both
 * outcomes. A RelaxData reply is stored in the static FindRelaxActivity.ventData before the
 * hosting FindActivity switches to the vent_intro entry. A failure shows the server message as a
 * toast, and any other reply shows an error toast.
 */
package com.pelrevan.module.find.ui.pressure;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.find.model.RelaxData;
import com.pelrevan.module.find.ui.activity.FindActivity;
import com.pelrevan.module.find.ui.activity.FindRelaxActivity;

class IntroCallback implements ResponseCallback {
    final PressureOutFragment owner;

    IntroCallback(final PressureOutFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(final int errorNo, final String strMsg) {
        owner.dismissProgressDialog();
        owner.showToastText(strMsg);
    }

    @Override
    public void onSuccess(final Object data) {
        owner.dismissProgressDialog();
        if (data != null && data instanceof RelaxData) {
            FindRelaxActivity.ventData = (RelaxData)data;
            ((FindActivity)owner.getActivity()).replaceFragment(R.string.vent_intro);
        } else {
            owner.showToast(R.string.unknow_error);
        }
    }
}
