package com.pelrevan.module.welcome.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.module.home.ui.activity.MainActivity;
import com.pelrevan.utils.log.Logger;

/**
 * 欢迎界面
 **/
public class WelcomeActivity extends Activity {
    private static Logger logger = Logger.getInstance(WelcomeActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.d("WelcomeActivity#onCreate");
        setContentView(R.layout.activity_welcome);
        // The splash shows for two seconds before WelcomeRedirect picks the guide or the main
        // screen.
        App.getMainHandler().postDelayed(new WelcomeRedirect(this), 2000);
    }

    /**
     * The guide started under request code 1 ends with RESULT_OK; the main screen opens then, as
     * WelcomeRedirect does on a later launch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result is ignored here, and this screen stays open.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Intent mainIntent = MainActivity.createIntent(this, MainActivity.class, R.string.find, new String[0]);
            startActivity(mainIntent);
            // finish drops the welcome screen, so Back from the main screen does not return to it.
            finish();
        }
    }
}
