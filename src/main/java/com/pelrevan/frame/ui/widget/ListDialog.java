/*
 * Builds and shows a full-width bottom dialog from one inflated layout with up to three menu rows
 * and a fixed fourth item. Each shown row gets the caller's listener wrapped in
 * DismissClickListener, so a row click cancels the dialog before the listener runs. All rows share
 * one listener instance, which gets the clicked row view.
 */
package com.pelrevan.frame.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelrevan.R;

/**
 * 底部列表文字选择提示框
 */
@SuppressWarnings("unused")
public class ListDialog {

    /**
     * 显示
     *
     * @param activity
     * @param menus    菜单文字，最多三项
     * @param listener 点击事件
     */
    public static void show(Activity activity, String[] menus, View.OnClickListener listener) {
        final Dialog dialog = new Dialog(activity, R.style.FullscreenDialog);
        View view = View.inflate(activity, R.layout.menu_bottom_popup, null);
        // 菜单数量
        int size = 0;
        // A null array is treated like an empty one: no row is set up and size stays 0.
        if (menus != null) {
            size = menus.length;

            // Entries past the third are ignored; a two-item array fills rows 1 and 2 only.
            if (size > 0) {
                ((TextView) view.findViewById(R.id.menu_1)).setText(menus[0]);
                view.findViewById(R.id.menu_1_rl).setOnClickListener(
                        new DismissClickListener(dialog, listener));
                view.findViewById(R.id.menu_1_rl).setVisibility(View.VISIBLE);

                if (size > 1) {
                    ((TextView) view.findViewById(R.id.menu_2)).setText(menus[1]);
                    view.findViewById(R.id.menu_2_rl)
                            .setOnClickListener(new DismissClickListener(dialog, listener));
                    view.findViewById(R.id.menu_2_rl).setVisibility(View.VISIBLE);
                }

                if (size > 2) {
                    ((TextView) view.findViewById(R.id.menu_3)).setText(menus[2]);
                    view.findViewById(R.id.menu_3_rl).setOnClickListener(
                            new DismissClickListener(
                                    dialog, listener));
                    view.findViewById(R.id.menu_3_rl).setVisibility(View.VISIBLE);
                }
            }
        }
        TextView menu4 = (TextView) view.findViewById(R.id.menu_4);
        menu4.setOnClickListener(listener);
        menu4.setOnClickListener(new CancelDialogOnClickListener(dialog));
        // With no menu rows, divider_v is hidden.
        if (size < 1) {
            view.findViewById(R.id.divider_v).setVisibility(View.GONE);
        }

        // The content spans the full width and takes only as much height as the rows need.
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.bottom_popup_style);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();
    }


}
