/*
 * The 60-second resend timer for SmsCodeFragment, reposted on the fragment's handler every second.
 * Start greys the button background and stop restores blue_bg and the get_smscode text.
 * smsCounting mirrors whether it is running.
 */
package com.pelrevan.module.login.ui.auth;

import com.pelrevan.R;

import java.util.Locale;

class SmsCodeCountdown implements Runnable {
  final SmsCodeFragment fragment;
  private int secondsLeft;

  SmsCodeCountdown(SmsCodeFragment fragment) {
    this.fragment = fragment;
    this.secondsLeft = 60;
  }

  public void startCountdown() {
    this.secondsLeft = 60;
    fragment.smsCounting = true;

    // The seconds count is passed as the single format argument to the smscode_time string; run
    // uses the same format for each later tick.
    fragment.smsCodeTv.setText(String.format(Locale.getDefault(), fragment.getString(R.string.smscode_time), 60));
    fragment.smsCodeTv.setBackgroundResource(R.color.gray_font);
    fragment.handler.postDelayed(this, 1000);
  }

  public void stopCountdown() {
    this.secondsLeft = 60;
    fragment.smsCounting = false;
    fragment.smsCodeTv.setText(R.string.get_smscode);
    fragment.smsCodeTv.setBackgroundResource(R.color.blue_bg);
    fragment.handler.removeCallbacks(this);
  }

  @Override
  public void run() {
    secondsLeft--;

    if (fragment.activity != null) {
      fragment.smsCodeTv.setText(String.format(Locale.getDefault(), fragment.getString(R.string.smscode_time), secondsLeft));
    }

    if (secondsLeft != 0) {
      fragment.handler.postDelayed(this, 1000);
    } else {
      stopCountdown();
    }
  }
}
