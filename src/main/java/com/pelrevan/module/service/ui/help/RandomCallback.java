/*
 * Receives the one random item requested by ServiceSelfFragment. It stores the first element in
 * the static ServiceSelfFragment.currentItem and the chosen help type in the static
 * SelfHelpFragment.helpType, then opens the random self-help fragment. A failure or null result
 * shows a toast.
 */
package com.pelrevan.module.service.ui.help;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.common.model.DataItem;

import java.util.List;

class RandomCallback implements ResponseCallback {
    final ServiceSelfFragment fragment;
    final int helpType;

    RandomCallback(ServiceSelfFragment fragment, int helpType) {
        this.fragment = fragment;
        this.helpType = helpType;
    }

    @Override
    public void onFailure(int code, String msg) {
        fragment.dismissProgressDialog();
        fragment.showToastText(msg);
    }

    @Override
    public void onSuccess(Object o) {
        fragment.dismissProgressDialog();
        if (o != null) {
            // Only the first element is used, since the request asked for one item.
            ServiceSelfFragment.currentItem = (DataItem) ((List) o).get(0);
            SelfHelpFragment.helpType = helpType;
            fragment.initFragment(R.string.self_help_random);
        } else
            fragment.showToast(R.string.unknow_error);
    }
}
