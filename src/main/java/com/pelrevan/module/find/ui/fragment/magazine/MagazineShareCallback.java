/*
 * Reports the outcome of sharing a magazine item by showing the returned message as a toast,
 * whether or not the share succeeded.
 */
package com.pelrevan.module.find.ui.fragment.magazine;

import com.pelrevan.utils.share.ShareCallback;

class MagazineShareCallback implements ShareCallback {
    final MagazineZanListener owner;

    MagazineShareCallback(MagazineZanListener owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success, String errmsg) {
        owner.fragment.showToastText(errmsg);
    }

}
