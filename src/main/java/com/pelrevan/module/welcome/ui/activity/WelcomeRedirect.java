/*
 * Decides where the welcome screen goes next. On a first run, judged by the session's navigation
 * flag, it opens the guide for a result; otherwise it opens MainActivity and closes the welcome
 * screen.
 */
package com.pelrevan.module.welcome.ui.activity;

import android.content.Intent;

import com.pelrevan.R;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.module.home.ui.activity.MainActivity;

class WelcomeRedirect implements Runnable {
    final WelcomeActivity activity;

    WelcomeRedirect(WelcomeActivity welcomeActivity) {
        activity = welcomeActivity;
    }

    @Override
    public void run() {
        if (!AppConfig.userSession.isNavigation()) {
            // The flag is set before the guide opens, so later runs skip the guide even if this
            // one is not completed.
            AppConfig.userSession.setNavigation(true);

            Intent navigationIntent = NavigationActivity.createIntent(activity);
            // The welcome activity stays open so it can receive the result under request code 1.
            activity.startActivityForResult(navigationIntent, 1);
        } else {
            Intent mainIntent = MainActivity.createIntent(activity, MainActivity.class, R.string.find, new String[0]);
            activity.startActivity(mainIntent);

            activity.finish();
        }
    }
}
