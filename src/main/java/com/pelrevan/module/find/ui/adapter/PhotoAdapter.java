/*
 * Adapter for photo rows built from DataItem objects. getView inflates or recycles a row and binds
 * title, cover image and zan count. It attaches fresh listeners for cover, zan and share taps that
 * report back through the shared ItemActionCallback. addItems appends a page and refreshes the
 * list.
 */
package com.pelrevan.module.find.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.ui.adapter.DataAdapter;
import com.pelrevan.module.common.model.DataItem;
import com.pelrevan.module.common.model.ItemActionCallback;
import com.pelrevan.utils.log.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PhotoAdapter extends DataAdapter {
    private static Logger logger = Logger.getInstance(PhotoAdapter.class);

    /**
     * May be null; each listener checks it and then ignores the tap.
     */
    ItemActionCallback listener;

    public PhotoAdapter(Context context, List items, ItemActionCallback listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    public void addItems(List newItems) {
        // Null pages are dropped without a refresh.
        if (newItems != null) {
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        DataItem item = (DataItem) items.get(position);
        PhotoViewHolder holder = null;
        // The holder is created once per inflated row and reused through the tag on later binds.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_find_pressure_photo, null);
            holder = new PhotoViewHolder(this);

            holder.titleView = (TextView) view.findViewById(R.id.title_tv);
            holder.coverView = (ImageView) view.findViewById(R.id.photo_iv);
            holder.zanView = view.findViewById(R.id.zan_iv);
            holder.zanCountView = (TextView) view.findViewById(R.id.zan_tv);
            holder.shareView = view.findViewById(R.id.share_iv);

            view.setTag(holder);
        } else {
            holder = (PhotoViewHolder) view.getTag();
        }
        holder.titleView.setText(item.getTitle());
        // The stored background is a relative path. The host prefix is added only for display,
        // while PhotoItemClickListener reports the path without it.
        ImageLoader.getInstance().displayImage(
                "http://203.0.113.10" + item.getBackground(),
                holder.coverView, AppConfig.displayImageOptions);
        // Rebinding replaces the listeners, so a recycled row always reports its current item.
        holder.coverView.setOnClickListener(new PhotoItemClickListener(this, item));

        holder.zanView.setOnClickListener(new PhotoZanClickListener(this, item));
        holder.zanCountView.setText(String.valueOf(item.getZan()));
        holder.shareView.setOnClickListener(new PhotoShareClickListener(this, holder, item));
        return view;
    }

}
