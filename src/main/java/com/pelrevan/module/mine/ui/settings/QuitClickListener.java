/*
 * Runs when the user accepts the quit confirmation. It shows the waiting dialog, then asks MineApi
 * to log out using the fragment's title and activity; QuitCallback closes the dialog on either
 * outcome.
 */
package com.pelrevan.module.mine.ui.settings;

import android.view.View;

import com.pelrevan.module.mine.model.MineApi;

class QuitClickListener implements View.OnClickListener {

    final SettingsFragment owner;

    QuitClickListener(SettingsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.showWaitingDialog();
        new MineApi(owner.title, owner.activity).logout(new QuitCallback(this));
    }
}
