/*
 * A frame layout that keeps a header at child 0 above a content view at child 1 and moves both by
 * hand in onTouchEvent to provide pull-to-refresh. refreshOffset is the header's resting y.
 * Dragging down moves the header from there toward 0 and shifts the content by the same distance.
 * Releasing with the header at y 0 starts a refresh and notifies OnRefreshStateListener.
 * finishRefresh then stamps the time, animates both views back and re-enables the content. While
 * refreshing or touchLocked is set, onTouchEvent consumes events without acting.
 */
package com.pelrevan.frame.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.utils.date.DateUtils;
import com.pelrevan.utils.log.Logger;

import java.util.Locale;

/**
 * 下拉刷新布局
 */
@SuppressWarnings("unused")
public class PullRefreshView extends FrameLayout {

    /**
     * 日志
     */
    private static Logger LOG = Logger.getInstance(PullRefreshView.class);

    /**
     * 上下文入口
     */
    private Context context;

    /**
     * 头部布局
     */
    LinearLayout headerView;

    /**
     * 内容布局
     */
    private View contentView;

    /**
     * 显示头部的文档框
     */
    private TextView pullTextView;

    /**
     * 显示当前更新时间文档框
     */
    private TextView timeTextView;

    /**
     * 弧线箭头样式
     */
    private ImageView arrowImageView;

    /**
     * 是否正在刷新
     */
    private boolean refreshing;

    /**
     * 头部视图刷新的距离
     */
    float refreshOffset;

    /**
     * 是否支持横向滑动
     */
    private boolean horizontalSlip = false;

    /**
     * 横向滑动的最小值
     */
    private int slipThreshold = 50;

    /**
     * 刷新状态监听
     */
    private OnRefreshStateListener pullListener;

    /**
     * 是否时间有效（两次刷新间隔不超过10s）
     */
    private boolean timeValid;

    /**
     * 上一次刷新的时间更新控件时间
     */
    private long lastRefreshTime = 0;

    /**
     * 起始按下点Y
     */
    private float downY;

    /**
     * 上次的按下点Y
     */
    private float lastY;

    /**
     * Header texts for three states: pulling short of the refresh point, pulled past it, and
     * refreshing. All three are loaded in initViews.
     */
    private String pullHint;
    private String releaseHint;
    private String loadingHint;

    /**
     * 是否停止响应滑动
     */
    boolean touchLocked;

    /**
     * 延时执行
     */
    private Handler handler = new Handler();

    /**
     * @param context 上下文
     */
    public PullRefreshView(Context context) {
        super(context);
        this.context = context;
        this.initViews();
    }

    /**
     * @param context 上下文
     */
    public PullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initViews();
    }

    public PullRefreshView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        headerView = (LinearLayout) inflater.inflate(R.layout.layout_pull_refresh_head, null);
        pullTextView = (TextView) headerView.findViewById(R.id.refresh_pull_tv);
        timeTextView = (TextView) headerView.findViewById(R.id.refresh_time_tv);
        arrowImageView = (ImageView) headerView.findViewById(R.id.refresh_time_iv);

        // When called from a constructor, refreshOffset is still 0, so a PullLayoutListener is
        // registered on the header's view tree instead of placing the header now.
        if (refreshOffset != 0) {
            if (!refreshing) {
                headerView.setY(refreshOffset);
            }
        } else {
            PullLayoutListener layoutListener = new PullLayoutListener(this);
            headerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
        // The header is always child 0; onFinishInflate and setContentView expect the content at
        // index 1.
        addView(headerView, 0);

        pullHint = context.getResources().getString(R.string.pull_refresh_hint);
        releaseHint = context.getResources().getString(R.string.pull_refresh_refresh_release_hint);
        loadingHint = context.getResources().getString(R.string.pull_refresh_refresh_loading_hint);
    }


    /**
     * 设置刷新时间
     */
    private void setPullTime(long time) {
        // Shows the time with the pattern yyyy-MM-dd HH:mm:ss and puts back the static pull arrow
        // in place of the spinning loading icon.
        if (this.timeTextView != null && context != null) {
            timeTextView.setText(String.format(Locale.getDefault(), context.getResources().getString(R.string.pull_refresh_refresh_time), DateUtils.formatDate(time, "yyyy-MM-dd HH:mm:ss")));
        }
        if (arrowImageView != null) {
            arrowImageView.clearAnimation();
            arrowImageView.setImageResource(R.mipmap.refresh_pull);
        }
    }

    /**
     * 判断是否处于刷新状态
     *
     * @return true 处于刷新状态
     */
    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * 恢复头部的位置动画
     */
    public void animateHeaderBack() {
        // Runs only once refreshOffset is non-zero and the header is at or below its resting y.
        // Header and content then slide back to refreshOffset and 0 together over 500 ms.
        if (headerView.getY() >= refreshOffset && refreshOffset != 0) {
            ObjectAnimator va1 = ObjectAnimator.ofFloat(headerView, "y", refreshOffset);
            ObjectAnimator va2 = ObjectAnimator.ofFloat(contentView, "y", 0);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(500);
            animatorSet.playTogether(va1, va2);
            animatorSet.addListener(new PullAnimatorListener(this));
            animatorSet.start();
        }
    }

    /**
     * 结束刷新
     */
    public void finishRefresh() {
        long time = System.currentTimeMillis();
        // lastRefreshTime moves only after a refresh that was not timeValid, so quick repeats do
        // not push it forward. For example, a refresh at 0 s and another release at 6 s
        // (timeValid) leave the stamp at 0, so a release at 12 s sees a 12 s span and does a full
        // refresh.
        if (!timeValid) {
            lastRefreshTime = time;
        }
        setPullTime(time);
        animateHeaderBack();
        // Clearing refreshing lets onTouchEvent handle drags again.
        refreshing = false;
        contentView.setEnabled(true);
    }

    /**
     * 当控件结束装载的时候，初始化内容布局数据
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews already added the header at index 0, so the first child inflated from XML sits
        // at index 1. Without one, an empty View is added so that later setY and setEnabled calls
        // on contentView have a target.
        contentView = getChildAt(1);
        if (contentView == null) {
            contentView = new View(context);
            setContentView(contentView);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 停止点击或者刷新中，不响应滑动事件
        if (touchLocked || refreshing) {
            // Events are consumed, not passed on, while locked or refreshing.
            return true;
        }
        // 重写视图个滑动刷新事件
        switch (event.getAction()) {

            //按下事件
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                break;

            //抬起事件
            case MotionEvent.ACTION_UP:
                // Resetting lastY makes the next drag record a new start point.
                lastY = 0;
                // A header dragged all the way to y 0 starts a refresh: the arrow becomes a
                // spinning loading icon and the content stays disabled until finishRefresh.
                if (headerView.getY() >= 0) {
                    this.pullTextView.setText(loadingHint);
                    // 使用动画加载
                    Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.loading_icon);
                    arrowImageView.setImageResource(R.mipmap.ic_loading);
                    arrowImageView.startAnimation(operatingAnim);
                    contentView.setEnabled(false);
                    long curTime = System.currentTimeMillis();
                    long span = curTime - lastRefreshTime;
                    // 如果距上次刷新超过10秒，就认为时间无效
                    if (span > 10000) {
                        // The first refresh always lands here, because lastRefreshTime starts at
                        // 0; the listener gets false here and true in the other branch.
                        refreshing = true;
                        timeValid = false;
                        if (pullListener != null) {
                            pullListener.onRefreshStateChanged(timeValid);
                        }
                    } else {
                        refreshing = true;
                        timeValid = true;
                        if (pullListener != null) {
                            pullListener.onRefreshStateChanged(timeValid);
                        }
                        // For a refresh within 10 s of the last stamp, a PullRefreshRunnable is
                        // posted to run one second later.
                        handler.postDelayed(new PullRefreshRunnable(this), 1000);
                    }
                } else if (headerView.getY() > refreshOffset) {
                    arrowImageView.setImageResource(R.mipmap.refresh_pull);
                    animateHeaderBack();
                }
                break;

            //取消事件
            case MotionEvent.ACTION_CANCEL:
                // A parent took the drag over: the header goes back without a refresh.
                lastY = 0;
                arrowImageView.setImageResource(R.mipmap.refresh_pull);
                animateHeaderBack();
                break;

            //更新事件
            case MotionEvent.ACTION_MOVE:

                // Only motion below the down point moves anything; the first such event records
                // lastY, and the offset is measured from there.
                if (event.getRawY() > downY) {
                    // 如果是第一次滑动，记录下第一次滑动的起始位置
                    if (lastY == 0) {
                        lastY = event.getRawY();
                    } else if (horizontalSlip && event.getRawY() - lastY <= slipThreshold) {
                        // With horizontalSlip, the finger must travel more than slipThreshold px
                        // below lastY before the header moves; that distance is then subtracted so
                        // the header starts from rest.
                        break;
                    }
                    float y;
                    if (horizontalSlip) {
                        y = refreshOffset + event.getRawY() - lastY - slipThreshold;
                    } else {
                        y = refreshOffset + event.getRawY() - lastY;
                    }

                    // Example with refreshOffset -150 and no slip: 120 px of drag gives y -30, so
                    // the header sits at -30 and the content 120 px down with the pull hint. 180
                    // px gives y 30, which pins the header at 0 and the content at 150 with the
                    // release hint. y is never allowed below refreshOffset.
                    if (y <= 0) {
                        if (y < refreshOffset) {
                            y = refreshOffset;
                        }
                        headerView.setY(y);
                        contentView.setY(y - refreshOffset);
                        this.pullTextView.setText(pullHint);
                        arrowImageView.setImageResource(R.mipmap.refresh_pull);
                    } else if (y > 0) {
                        headerView.setY(0);
                        contentView.setY(0f - refreshOffset);
                        this.pullTextView.setText(releaseHint);
                        arrowImageView.setImageResource(R.mipmap.refresh_release);
                    }
                }

                break;
        }
        return true;
    }


    /**
     * @param contentView 子控件
     */
    public void setContentView(View contentView) {
        // A null view is ignored. An existing child 1 is removed first; if there is neither
        // content nor header, the header is re-added at 0. The new view always goes in at index 1.
        if (contentView != null) {
            if (getChildAt(1) != null) {
                removeViewAt(1);
            } else if (getChildAt(0) == null) {
                addView(headerView, 0);
            }
            this.contentView = contentView;
            addView(this.contentView, 1);
        }
    }

    /**
     * @param downY 设置按下的Y轴位置
     */
    public void setDownY(float downY) {
        // Replaces the reference point that ACTION_MOVE compares against.
        this.downY = downY;
    }

    /**
     * @param value 是否允许横向滑动
     */
    public void setHorizontalSlip(boolean value) {
        this.horizontalSlip = value;
    }

    /**
     * @param onRefreshStateListener 刷新监听
     */
    public void setPullRefresh(OnRefreshStateListener onRefreshStateListener) {
        // The listener is called on each release that starts a refresh, with timeValid as its
        // argument.
        this.pullListener = onRefreshStateListener;
    }

    public OnRefreshStateListener getPullRefresh() {
        return this.pullListener;
    }
}
