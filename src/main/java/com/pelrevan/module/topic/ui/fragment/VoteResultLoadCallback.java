/*
 * Fills VoteResultFragment once its results arrive. It closes the progress dialog and, for a
 * VoteResult, sets the header texts and the total, then sets up and fills the adapter.
 */
package com.pelrevan.module.topic.ui.fragment;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.topic.model.VoteResult;

import java.util.Locale;

class VoteResultLoadCallback implements ResponseCallback {

    final VoteResultFragment fragment;

    VoteResultLoadCallback(VoteResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int code, String desc) {
        fragment.dismissProgressDialog();
        fragment.showToastText(desc);
    }

    @Override
    public void onSuccess(Object data) {
        fragment.dismissProgressDialog();
        // A null reply, or any type other than VoteResult, shows an unknown error.
        if (null == data || !(data instanceof VoteResult)) {
            fragment.showToast(R.string.unknow_error);
        } else {
            VoteResult result = (VoteResult) data;
            fragment.titleView.setText(result.getTitle());
            fragment.contentView.setText(result.getContent());
            // vote_total serves as the format pattern for the total, in the device's default
            // locale.
            fragment.totalView.setText(String.format(Locale.getDefault(), fragment.getString(R.string.vote_total), result.getTotal()));
            fragment.adapter.setTotalVotes(result.getTotal());
            // args[1] is the chosen option id as text, parsed to long; a non-numeric value throws
            // NumberFormatException. The total and selected id are set before addItems.
            fragment.adapter.setSelectedId(Long.parseLong(fragment.args[1]));
            fragment.adapter.addItems(result.getList());
        }
    }
}
