/*
 * Turns share outcomes reported through IUiListener into toasts on the owning activity: cancel and
 * success show fixed strings, and an error shows the failure string followed by the error message.
 */
package com.pelrevan.frame.ui.base;

import com.pelrevan.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.Locale;

public class ShareListener implements IUiListener {
    final BaseActivity activity;

    ShareListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        activity.showToast(R.string.share_canceled);
    }

    @Override
    public void onComplete(Object o) {
        activity.showToast(R.string.share_successful);
    }

    @Override
    public void onError(UiError uiError) {
        // E.g. a failure string "Share failed" and the message "timeout" give "Share
        // failed:timeout".
        String text = String.format(Locale.getDefault(), "%s:%s", activity.getString(R.string.share_failed), uiError.errorMessage);
        activity.showToastText(text);
    }
}
