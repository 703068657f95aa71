/*
 * Builds the area filter adapter from the list returned by the area request. Its elements are cast
 * to NamedItem for display and to Area when AreaItemClickListener reads them by position.
 */
package com.pelrevan.module.home.ui.advice;

import com.pelrevan.R;
import com.pelrevan.frame.net.ResponseCallback;

import java.util.List;

class AreaListCallback implements ResponseCallback {
    final AdviceFragment owner;

    AreaListCallback(AdviceFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(int code, String msg) {
        owner.showToastText(msg);
    }

    @Override
    public void onSuccess(Object data) {
        if (data != null) {
            // Each result replaces the adapter with a new one whose selected id starts at -1.
            owner.areaFilterAdapter = new FilterListAdapter(owner, (List)data);
        } else {
            owner.showToast(R.string.unknow_error);
        }
    }
}
