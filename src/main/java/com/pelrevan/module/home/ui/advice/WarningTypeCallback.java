/*
 * Receives the warning type requested by the two report buttons of ServiceFragment and decides
 * whether to load the test report or close the overlay with a message. view is the clicked button,
 * so the same type can give different outcomes for each button. The waiting dialog stays open when
 * the report is loaded, since TestReportCallback dismisses it; every other path dismisses it here.
 */
package com.pelrevan.module.home.ui.advice;

import android.view.View;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;
import com.pelrevan.module.home.ui.activity.MainActivity;

class WarningTypeCallback implements ResponseCallback {

    final ServiceFragment fragment;

    final View view;

    WarningTypeCallback(ServiceFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onFailure(int code, String msg) {
        fragment.dismissProgressDialog();
        ((MainActivity)fragment.getActivity()).setServiceVisible(false);
        fragment.showToastText(msg);
    }

    @Override
    public void onSuccess(Object data) {
        if(data != null){
            // data is unboxed as an Integer, so anything else throws ClassCastException.
            int type = (int)data;
            switch (type){
                // Type 0 loads the report for either button.
                case 0:
                    fragment.loadTestResult(type);
                    break;
                case 1:
                    // Type 1 loads the report only for the tl button; the fx button gets the no_fx
                    // toast instead.
                    if(view.getId() == R.id.tl_iv){
                        fragment.loadTestResult(type);
                    }else{
                        fragment.dismissProgressDialog();
                        ((MainActivity)fragment.getActivity()).setServiceVisible(false);
                        fragment.showToast(R.string.no_fx);
                    }
                    break;
                case 2:
                case 3:
                    // Types 2 and 3 load only for the fx button; the tl button gets the no_tl
                    // toast.
                    if(view.getId() == R.id.fx_iv){
                        fragment.loadTestResult(type);
                    }else{
                        fragment.dismissProgressDialog();
                        ((MainActivity)fragment.getActivity()).setServiceVisible(false);
                        fragment.showToast(R.string.no_tl);
                    }
                    break;
                case 4:
                    //从来没测试
                    fragment.dismissProgressDialog();
                    ((MainActivity)fragment.getActivity()).setServiceVisible(false);
                    fragment.showToast(R.string.never_test);
                    break;
            }
        }else{
            // A null result closes the dialog and overlay and shows the generic unknown-error
            // toast.
            fragment.dismissProgressDialog();
            ((MainActivity)fragment.getActivity()).setServiceVisible(false);
            fragment.showToast(R.string.unknow_error);
        }
    }
}
