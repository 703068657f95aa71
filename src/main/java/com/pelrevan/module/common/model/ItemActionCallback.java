/*
 * Callbacks for list items: a loaded image, an action result, and changes to an item's extra data
 * or playing state.
 */
package com.pelrevan.module.common.model;

import android.graphics.Bitmap;

public interface ItemActionCallback {

    void onImageLoaded(DataItem item, Bitmap bitmap);

    void onResult(String actionResult);

    void onExtraChanged(long id, Object changedInfo); //额外数据改变时调用

    void onStateChanged(long id, boolean playing);
}
