/*
 * Receives the result of the update check started by MainActivity and, when the server reports a
 * new version, asks the activity to show the update dialog.
 */
package com.pelrevan.module.home.ui.activity;

import com.pelrevan.frame.net.ResponseCallback;

class UpdateCheckCallback implements ResponseCallback {

    final MainActivity activity;

    UpdateCheckCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String msg) {

    }

    @Override
    public void onSuccess(Object data) {
        if(data != null){
            String[] result = (String[])data;
            // data is read as a String array: element 0 is the flag, and Boolean.parseBoolean
            // accepts only "true" in any letter case; element 1 is the download path passed on.
            if(Boolean.parseBoolean(result[0])){
                activity.showUpdateDialog(result[1]);
            }
        }
    }
}
