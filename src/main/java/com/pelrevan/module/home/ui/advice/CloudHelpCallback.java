/*
 * Handles the reply to the cloud-help request made by ServiceFragment: it closes the waiting
 * dialog, opens ServiceActivity with the returned values on success, and closes the service
 * overlay on every path.
 */
package com.pelrevan.module.home.ui.advice;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.home.ui.activity.MainActivity;
import com.pelrevan.module.service.ui.activity.ServiceActivity;

class CloudHelpCallback implements ResponseCallback {

    final ServiceFragment fragment;

    CloudHelpCallback(ServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(int code, String msg) {
        // On failure the server message is shown as a toast after the overlay closes.
        fragment.dismissProgressDialog();
        ((MainActivity)fragment.getActivity()).setServiceVisible(false);
        fragment.showToastText(msg);
    }

    @Override
    public void onSuccess(Object data) {
        fragment.dismissProgressDialog();
        if(data != null){
            String[] result = (String[])data;
            // The first four entries of the returned String array become the intent's extra
            // arguments, so the array must hold at least four.
            fragment.startActivity(ServiceActivity.createIntent(App.getAppContext(), ServiceActivity.class, R.string.cloud_help, result[0], result[1], result[2], result[3]));
        }else{
            fragment.showToast(R.string.unknow_error);
        }
        ((MainActivity)fragment.getActivity()).setServiceVisible(false);
    }
}
