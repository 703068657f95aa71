/*
 * Shows a toast when the handler runs it, first formatting the message with its arguments in the
 * default locale.
 */
package com.pelrevan.frame.ui.base;

import android.widget.Toast;

import java.util.Locale;

class ToastRunnable implements Runnable {
    final BaseActivity activity;
    final String message;
    final Object[] args;
    final int duration;

    ToastRunnable(BaseActivity activity, String message, Object[] args, int duration) {
        this.activity = activity;
        this.message = message;
        this.args = args;
        this.duration = duration;
    }

    @Override
    public void run() {
        // Only a non-null message is formatted, since String.format rejects a null format; e.g.
        // "%d left" with args {2} shows "2 left".
        if (message != null) {
            String text = String.format(Locale.getDefault(), message, args);
            Toast.makeText(activity, text, duration).show();
        } else {
            Toast.makeText(activity, message, duration).show();
        }
    }
}
