/*
 * Receives item actions from the list adapter and acts on the owning HealthyListFragment. It likes
 * an item not yet liked through CommonRequest, opens the share menu once the item's image is
 * loaded, and opens returned data as a web page whose args are the list's topic, "data" and the
 * data itself.
 */
package com.pelrevan.module.find.ui.healthy;

import android.graphics.Bitmap;

import com.pelrevan.R;
import com.pelrevan.frame.ui.base.BaseActivity;
import com.pelrevan.frame.ui.widget.ShareMenuDialog;
import com.pelrevan.module.common.model.CommonRequest;
import com.pelrevan.module.common.model.DataItem;
import com.pelrevan.module.common.model.ItemActionCallback;
import com.pelrevan.utils.string.StringUtils;

class HealthyListItemCallback implements ItemActionCallback {

    final HealthyListFragment listFragment;

    HealthyListItemCallback(final HealthyListFragment listFragment) {
        this.listFragment = listFragment;
    }

    @Override
    public void onExtraChanged(long id, Object extra) {
    }

    /**
     * zanState true means the item is already liked, so only a toast is shown. Otherwise a like
     * request with 0 as its second argument is sent, and ZanResponseCallback keeps the id so it
     * can update that row's count.
     */
    @Override
    public void onStateChanged(long id, boolean zanState) {
        if (!zanState) {
            listFragment.showWaitingDialog();
            new CommonRequest(listFragment.title, listFragment.activity).requestLike(id, 0, new ZanResponseCallback(this, id));
        } else {
            listFragment.showToast(R.string.has_zan);
        }
    }

    @Override
    public void onImageLoaded(DataItem data, Bitmap bitmap) {
        ShareMenuDialog.showShareMenu((BaseActivity) listFragment.activity, listFragment.currentType, data, bitmap, new ListShareCallback(this));
    }

    @Override
    public void onResult(String data) {
        // An empty result shows a bad-request toast instead of opening a page.
        if (!StringUtils.isEmpty(data)) {
            listFragment.initFragment(R.string.web_page, new String[]{listFragment.args[0], "data", data});
        } else {
            listFragment.showToast(R.string.bad_request);
        }
    }
}
