/*
 * Runs the 60-second resend timer on RegisterFragment's handler. It reposts itself each second and
 * writes the seconds left into smsCodeTv. While it runs, smsCounting is true, which makes
 * RegisterFragment ignore taps on the code button.
 */
package com.pelrevan.module.login.ui.auth;

import com.pelrevan.R;

import java.util.Locale;

class RegisterCountdown implements Runnable {
    final RegisterFragment fragment;
    private int secondsLeft;

    RegisterCountdown(RegisterFragment fragment) {
        this.fragment = fragment;
        this.secondsLeft = 60;
    }

    public void startCountdown() {
        this.secondsLeft = 60;
        fragment.smsCounting = true;

        fragment.smsCodeTv.setText(String.format(Locale.getDefault(), "%dS", 60));
        fragment.handler.postDelayed(this, 1000);
    }

    public void stopCountdown() {
        this.secondsLeft = 60;
        fragment.smsCounting = false;
        fragment.smsCodeTv.setText(R.string.get_smscode);
        fragment.handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        // Worked example: start shows 60S, the first run one second later shows 59S, and the run
        // that reaches 0 calls stopCountdown instead of reposting.
        secondsLeft--;

        if (fragment.activity != null) {
            fragment.smsCodeTv.setText(String.format(Locale.getDefault(), "%dS", secondsLeft));
        }

        if (secondsLeft != 0) {
            fragment.handler.postDelayed(this, 1000);
        } else {
            stopCountdown();
        }
    }
}
