/*
 * Callback that the evaluate dialog invokes from its submit and collect buttons.
 */
package com.pelrevan.frame.ui.widget;

import android.content.DialogInterface;

/**
 * 评分回调
 */
public interface EvaluateCallback {

    /**
     * index is the chosen option's tag from 0 to 3, or -1 when nothing was picked.
     */
    void onSubmit(DialogInterface dialog, int index);//提交

    void onCollect(DialogInterface dialog);//收藏
}
