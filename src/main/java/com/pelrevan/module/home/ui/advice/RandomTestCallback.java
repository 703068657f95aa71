/*
 * Handles the reply to a request started from a ServiceFragment. It dismisses the progress dialog
 * and always ends by calling setServiceVisible(false) on the MainActivity host. When data is
 * present, it stores the first DataItem in ServiceSelfFragment.currentItem. It then starts
 * ServiceActivity titled self_help_random with the three arguments {"0", "false", "true"}. A
 * failure shows the server message, and a null reply shows a generic error toast.
 */
package com.pelrevan.module.home.ui.advice;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.common.model.DataItem;
import com.pelrevan.module.home.ui.activity.MainActivity;
import com.pelrevan.module.service.ui.activity.ServiceActivity;
import com.pelrevan.module.service.ui.help.ServiceSelfFragment;

import java.util.List;

class RandomTestCallback implements ResponseCallback {

    final ServiceFragment fragment;

    RandomTestCallback(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int code, String msg) {
        fragment.dismissProgressDialog();
        ((MainActivity) fragment.getActivity()).setServiceVisible(false);
        fragment.showToastText(msg);
    }

    @Override
    public void onSuccess(Object data) {

        fragment.dismissProgressDialog();
        if (data != null) {
            // The list must not be empty: get(0) throws IndexOutOfBoundsException on an empty
            // list.
            ServiceSelfFragment.currentItem = ((List<DataItem>) data).get(0);
            fragment.startActivity(ServiceActivity.createIntent(fragment.activity,
                    ServiceActivity.class, R.string.self_help_random, new String[] {"0", "false", "true"}));
        } else {
            fragment.showToast(R.string.unknow_error);
        }
        ((MainActivity) fragment.getActivity()).setServiceVisible(false);
    }
}
