/*
 * Receives item actions from the magazine adapter: a like request for items not yet liked, the
 * share menu once an item's image has loaded, and a web page for a returned string. It reaches the
 * fragment through its field, which the two callbacks it creates also use.
 */
package com.pelrevan.module.find.ui.fragment.magazine;

import android.graphics.Bitmap;

import com.pelrevan.R;
import com.pelrevan.frame.ui.base.BaseActivity;
import com.pelrevan.frame.ui.widget.ShareMenuDialog;
import com.pelrevan.module.common.model.CommonRequest;
import com.pelrevan.module.common.model.DataItem;
import com.pelrevan.module.common.model.ItemActionCallback;
import com.pelrevan.utils.string.StringUtils;

class MagazineZanListener implements ItemActionCallback {
    final MagazineFragment fragment;

    MagazineZanListener(MagazineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExtraChanged(long itemId, Object obj) {
        // Do nothing
    }

    @Override
    public void onStateChanged(long itemId, boolean checked) {
        // A checked item counts as already liked and only gets a toast; otherwise a waiting dialog
        // opens, and MagazineZanResultCallback closes it.
        if (!checked) {
            fragment.showWaitingDialog();
            new CommonRequest(fragment.title,
                    fragment.activity).requestLike(itemId, 0,
                    new MagazineZanResultCallback(this, itemId));
        } else {
            fragment.showToast(R.string.has_zan);
        }
    }

    @Override
    public void onImageLoaded(DataItem item, Bitmap bitmap) {
        // The cast requires the fragment's activity to be a BaseActivity, and the fragment's
        // current category is passed along with the item and its bitmap.
        ShareMenuDialog.showShareMenu((BaseActivity) fragment.activity,
                fragment.category, item, bitmap,
                new MagazineShareCallback(this));
    }

    @Override
    public void onResult(String string) {
        // A non-empty string opens the web page fragment, titled with args[0], with the string
        // passed under the key "data"; an empty string shows a bad request toast.
        if (!StringUtils.isEmpty(string)) {
            fragment.initFragment(R.string.web_page, fragment.args[0],
                    "data", string);
        } else {
            fragment.showToast(R.string.bad_request);
        }
    }
}
