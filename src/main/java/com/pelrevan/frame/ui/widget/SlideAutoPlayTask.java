/*
 * Auto-play tick for ImageSlideView. It advances currentPosition by one, wrapping to 0 past the
 * last image view; with 5 views, position 4 becomes 0. It then sends a message to the slider's
 * handler, which moves the pager on the handler's thread.
 */
package com.pelrevan.frame.ui.widget;

class SlideAutoPlayTask implements Runnable {

    final ImageSlideView slider;

    SlideAutoPlayTask(ImageSlideView slider) {
        this.slider = slider;
    }

    @Override
    public void run() {
        synchronized (slider.viewPager) {
            slider.currentPosition = (slider.currentPosition + 1)
                    % slider.imageViews.size();
            slider.handler.obtainMessage().sendToTarget();
        }
    }
}
