/*
 * Shows a rating dialog with four single-choice options, a submit button and a collect button, and
 * reports taps to an EvaluateCallback. The constructor inflates the layout once and tags each
 * option's icon with its index from 0 to 3. showEvaluate then fills the text, hides parts for type
 * 1, stores the callback and shows the dialog. Taps on option rows move the highlight, and submit
 * passes the highlighted option's index to the callback.
 */
package com.pelrevan.frame.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelrevan.R;

/**
 * 评价对话框
 */
public class EvaluateDialog extends Dialog implements View.OnClickListener{

    private Context context;//上下文
    private View contentView;//内容视图

    private EvaluateCallback callback;//评价回调

    /**
     * Icon view of the highlighted option; it stays null until the user taps a row, and in that
     * case submit reports -1.
     */
    private View selectedRadio;//已选择的单选框

    /**
     * 评价对话框
     * @param context 上下文
     */
    public EvaluateDialog(Context context){
        // Defaults to the TransparentDialog style.
        this(context, R.style.TransparentDialog);
    }

    /**
     * 评价对话框
     * @param context 上下文
     * @param themeResId 资源样式
     */
    public EvaluateDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // Binding in the constructor means the views, tags and listeners exist before showEvaluate
        // is called.
        bindViews();
    }

    /**
     * 绑定视图
     */
    private void bindViews(){
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_evaluate, null);
        // The index lives on the icon view, not the row, because onClick reads the tag from
        // selectedRadio, which is only ever set to one of these icon views.
        contentView.findViewById(R.id.radio_1_iv).setTag(0);
        // The whole row takes the click; its id picks the branch in onClick.
        contentView.findViewById(R.id.radio_1_ll).setOnClickListener(this);
        contentView.findViewById(R.id.radio_2_iv).setTag(1);
        contentView.findViewById(R.id.radio_2_ll).setOnClickListener(this);
        contentView.findViewById(R.id.radio_3_iv).setTag(2);
        contentView.findViewById(R.id.radio_3_ll).setOnClickListener(this);
        contentView.findViewById(R.id.radio_4_iv).setTag(3);
        contentView.findViewById(R.id.radio_4_ll).setOnClickListener(this);
        contentView.findViewById(R.id.submit_tv).setOnClickListener(this);
        contentView.findViewById(R.id.collect_tv).setOnClickListener(this);
    }

    /**
     * 显示评价
     * @param type 类型，为1时隐藏选项与收藏按钮
     * @param content 内容
     * @param callback 回调
     */
    public void showEvaluate(int type, String content, EvaluateCallback callback){
        ((TextView)contentView.findViewById(R.id.content_tv)).setText(content);
        // Type 1 hides the option group and the collect button. showEvaluate never sets them
        // visible again, so a reused dialog keeps them hidden after a type 1 call.
        if (type == 1){
            contentView.findViewById(R.id.radio_ll).setVisibility(View.GONE);
        }
        if (type == 1){
            contentView.findViewById(R.id.collect_tv).setVisibility(View.GONE);
        }
        // A null callback is allowed; submit and collect then fall back to cancel().
        this.callback = callback;
        setContentView(contentView);
        // The back key and outside touches do not close the dialog; closing is left to the
        // callback, through the DialogInterface it receives.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.submit_tv:
                if (callback != null){
                    // The Integer tag is unboxed to int. For example, tapping the third row and
                    // then submit passes 2; submitting with no row tapped passes -1. The dialog
                    // stays open unless the callback closes it.
                    callback.onSubmit(this, selectedRadio == null?-1:(int)selectedRadio.getTag());
                }else {
                    // With no callback, submit only closes the dialog.
                    cancel();
                }
                break;
            case R.id.collect_tv:
                if (callback != null){
                    callback.onCollect(this);
                }else {
                    cancel();
                }
                break;
            case R.id.radio_1_ll:
                // The old highlight is reset only when it belongs to a different option, so
                // tapping the same row again just keeps it pressed.
                if (selectedRadio != null && selectedRadio.getId() != R.id.radio_1_iv){
                    selectedRadio.setBackgroundResource(R.drawable.bg_radio_btn_up);
                }
                // The lookup returns the same icon view that bindViews tagged, so its tag gives
                // this option's index.
                selectedRadio = contentView.findViewById(R.id.radio_1_iv);
                selectedRadio.setBackgroundResource(R.drawable.bg_radio_btn_down);
                break;
            case R.id.radio_2_ll:
                if (selectedRadio != null && selectedRadio.getId() != R.id.radio_2_iv){
                    selectedRadio.setBackgroundResource(R.drawable.bg_radio_btn_up);
                }
                selectedRadio = contentView.findViewById(R.id.radio_2_iv);
                selectedRadio.setBackgroundResource(R.drawable.bg_radio_btn_down);
                break;
            case R.id.radio_3_ll:
                if (selectedRadio != null && selectedRadio.getId() != R.id.radio_3_iv){
                    selectedRadio.setBackgroundResource(R.drawable.bg_radio_btn_up);
                }
                selectedRadio = contentView.findViewById(R.id.radio_3_iv);
                selectedRadio.setBackgroundResource(R.drawable.bg_radio_btn_down);
                break;
            case R.id.radio_4_ll:
                if (selectedRadio != null && selectedRadio.getId() != R.id.radio_4_iv){
                    selectedRadio.setBackgroundResource(R.drawable.bg_radio_btn_up);
                }
                selectedRadio = contentView.findViewById(R.id.radio_4_iv);
                selectedRadio.setBackgroundResource(R.drawable.bg_radio_btn_down);
                break;
        }
    }
}
