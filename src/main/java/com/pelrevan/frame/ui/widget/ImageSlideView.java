/*
 * Shows a paged image carousel with one indicator dot per image and optional timed auto-advance.
 * initImages copies a non-empty URL list and pads it with a wrap-around entry at each end. It then
 * resizes the dot row to the real image count, builds one tagged ImageView per padded entry and
 * refreshes the pager adapter. startPlay and stopPlay own a single-thread scheduler that runs an
 * auto-play task every three seconds after a one-second delay. The pager adapter, page listener,
 * task and handler are each constructed with this view.
 */
package com.pelrevan.frame.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelrevan.R;
import com.pelrevan.utils.log.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ImageSlideView extends FrameLayout {

    static Logger logger = Logger.getInstance(ImageSlideView.class);

    /**
     * 图片轮播视图
     */
    ViewPager viewPager;

    /**
     * 滚动图片视图列表
     */
    List imageViews;

    /**
     * 图片滚动当前图片下标
     */
    int currentPosition = 0;

    /**
     * 图片指示点
     */
    List dotViews;

    /**
     * 存放图片地址
     */
    List imageUrls = new ArrayList<>();

    /**
     * 上下文
     */
    private Context context;

    /**
     * 定时任务
     */
    private ScheduledExecutorService scheduler;

    ImageLoader imageLoader = ImageLoader.getInstance();

    private boolean autoPlay = true;

    /**
     * Created during field initialisation, before the constructor body calls initView.
     */
    Handler handler = new SlideHandler(this);

    public ImageSlideView(Context context) {
        this(context, null);
    }

    public ImageSlideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageSlideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        initView();
    }

    private void initView() {
        logger.d("ImageSlideView#initData");
        imageViews = new ArrayList();
        dotViews = new ArrayList();

        LayoutInflater.from(context).inflate(R.layout.layout_image_slide_view, this, true);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setFocusable(true);

        // The adapter and listener are bound once here; later content changes only call
        // notifyDataSetChanged.
        viewPager.setAdapter(new SlidePagerAdapter(this));
        viewPager.setOnPageChangeListener(new SlidePageChangeListener(this));
    }

    /**
     * 开始轮播图切换
     */
    public void startPlay() {
        logger.d("ImageSlideView#startPlay");
        // Stopping first means repeated calls replace the scheduler instead of running several at
        // once.
        stopPlay();
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // 延迟1秒后，每3秒切换一次图片显示
        scheduler.scheduleAtFixedRate(new SlideAutoPlayTask(this), 1, 3, TimeUnit.SECONDS);
    }

    /**
     * 初始化轮播图资源
     */
    public void initImages(Context context, List imgUrls) {
        logger.d("ImageSlideView#initUI imgList=%s", String.valueOf(imgUrls));
        // Playback stops even when the new list turns out empty, and stays stopped in that case.
        stopPlay();

        imageUrls = imgUrls;

        if (imgUrls == null || imgUrls.size() == 0) {
            return;
        }

        //在头尾端各加一项为方便轮播
        imageUrls = imgUrls = new ArrayList(imgUrls);
        imgUrls.add(0, imgUrls.get(imgUrls.size() - 1));
        // A copy is padded, not the caller's list. With URLs [A,B,C] it becomes [C,A,B,C,A]: the
        // first add moves A to index 1, so get(1) appends A.
        imgUrls.add(imgUrls.get(1));

        LinearLayout dotLayout =  (LinearLayout) findViewById(R.id.dotLayout);
        // This is the difference between the real image count and the existing dots. With 3 URLs
        // (5 padded) and 5 old dots, size is -2, so the first two dots are removed from both the
        // layout and dotViews.
        int size = imgUrls.size() - 2 - dotLayout.getChildCount();
        for (int i = 0; i < Math.abs(size); i++) {
            if (size > 0) {
                ImageView point = new ImageView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = 8;
                layoutParams.rightMargin = 8;

                dotLayout.addView(point, layoutParams);
                dotViews.add(point);
            } else if (size < 0) {
                dotLayout.removeViewAt(0);
                dotViews.remove(0);
            }
        }

        imageViews.clear();
        for (int i = 0; i < imgUrls.size(); i++) {
            ImageView imageView = new ImageView(context);
            // Each view carries its URL as its tag; no image is loaded in this method.
            imageView.setTag(imgUrls.get(i));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews.add(imageView);
        }

        viewPager.getAdapter().notifyDataSetChanged();

        if (autoPlay) {
            startPlay();
        }
    }

    /**
     * 停止轮播图切换
     */
    public void stopPlay() {
        logger.d("ImageSlideView#stopPlay");

        // Shutdown stops new runs, and the wait of up to one second lets a running task finish; an
        // interrupt is only printed.
        if (scheduler != null && !scheduler.isShutdown()) {

            scheduler.shutdown();
            try {
                scheduler.awaitTermination(1000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }

    public void setIsAutoPlay(boolean isAutoPlay) {
        // Only read by initImages, so changing it does not start or stop current playback.
        this.autoPlay = isAutoPlay;
    }
}
