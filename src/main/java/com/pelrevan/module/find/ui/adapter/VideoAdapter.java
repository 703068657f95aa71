/*
 * Adapter for video rows that uses the same media layout as MediaAdapter but also sizes an in-row
 * VideoView. The height given to the constructor is applied only when a row is inflated. Otherwise
 * getView binds title, cover, play icon and zan count, and attaches fresh listeners that report
 * through the ItemActionCallback. addItems appends a page and refreshes the list.
 */
package com.pelrevan.module.find.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelrevan.R;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.ui.adapter.DataAdapter;
import com.pelrevan.module.common.model.DataItem;
import com.pelrevan.module.common.model.ItemActionCallback;
import com.pelrevan.utils.log.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VideoAdapter extends DataAdapter {
    private static Logger logger = Logger.getInstance(VideoAdapter.class);

    /**
     * Height in pixels, as FrameLayout.LayoutParams expects, applied to each inflated row's
     * VideoView. There is no setter, so it is fixed for the adapter's life.
     */
    private int videoHeight;

    /**
     * May be null; the click listeners then ignore taps.
     */
    ItemActionCallback listener;

    public VideoAdapter(Context context, List items, int videoHeight, ItemActionCallback listener) {
        super(context, items);
        this.videoHeight = videoHeight;
        this.listener = listener;
    }

    @Override
    public void addItems(List newItems) {
        if (newItems != null) {
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        DataItem item = (DataItem) items.get(position);
        VideoViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_common_media, null);
            holder = new VideoViewHolder(this);
            holder.titleView = (TextView) view.findViewById(R.id.title_tv);
            holder.coverView = (ImageView) view.findViewById(R.id.cover_iv);
            holder.playView = view.findViewById(R.id.play_iv);
            holder.zanView = view.findViewById(R.id.zan_iv);
            holder.zanCountView = (TextView) view.findViewById(R.id.zan_tv);
            holder.shareView = view.findViewById(R.id.share_iv);

            holder.videoView = (VideoView) view.findViewById(R.id.video_vv);
            // Styling and sizing happen only at inflation; recycled rows keep them, so the bind
            // step does not repeat them.
            holder.videoView.setBackgroundColor(context.getResources().getColor(R.color.gray_bg));
            // For example, a videoHeight of 400 gives a full-width view 400 pixels tall.
            holder.videoView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, videoHeight));

            view.setTag(holder);
        } else {
            holder = (VideoViewHolder) view.getTag();
        }

        holder.titleView.setText(item.getTitle());
        ImageLoader.getInstance().displayImage(
                "http://203.0.113.10" + item.getBackground(),
                holder.coverView, AppConfig.displayImageOptions);
        holder.coverView.setOnClickListener(new VideoItemClickListener(this, item));
        // The icon follows the item's playing flag. This adapter never sets that flag, so whatever
        // sets it must also refresh the list.
        holder.playView.setBackgroundResource(item.isPlaying() ? R.mipmap.anniu_zanting : R.mipmap.anniu_bofang);

        holder.zanView.setOnClickListener(new VideoZanClickListener(this, item));
        holder.zanCountView.setText(String.valueOf(item.getZan()));
        holder.shareView.setOnClickListener(new VideoShareClickListener(this, holder, item));
        return view;
    }

}
