/*
 * Handles the reply list request for QuestionDetailsFragment. It closes the waiting dialog, then
 * either appends the replies to the adapter and writes a reply count or no-reply message into the
 * advice text, or shows a toast.
 */
package com.pelrevan.module.mine.ui.question;

import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;

import java.util.List;
import java.util.Locale;

class QuestionDetailsCallback implements ResponseCallback {

    final QuestionDetailsFragment fragment;

    QuestionDetailsCallback(QuestionDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, String message) {
        fragment.dismissProgressDialog();
        fragment.showToastText(message);
    }

    @Override
    public void onSuccess(Object response) {
        // dismissProgressDialog runs first on every outcome, which balances the showWaitingDialog call made before the
        // request.
        fragment.dismissProgressDialog();
        if (response != null) {
            // A non-null response must be a List for this cast to succeed.
            List items = (List) response;
            fragment.adapter.addItems(items);
            // The text counts this response only: with 3 items the total_reply format receives 3,
            // and with 0 items the no_reply text is used.
            if (items.size() == 0) {
                ((TextView) fragment.rootView.findViewById(R.id.advice_tv)).setText(R.string.no_reply);
            } else {
                ((TextView) fragment.rootView.findViewById(R.id.advice_tv)).setText(String.format(Locale.getDefault(),
                        fragment.getString(R.string.total_reply), items.size()));
            }
        } else {
            fragment.showToast(R.string.unknow_error);
        }
    }
}
