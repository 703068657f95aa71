/*
 * Shows Smile pictures in a grid as square, center-cropped image cells and forwards taps to an
 * ItemActionCallback. getView builds or reuses an ImageView, keeps its PhotoHolder in the view
 * tag, loads the picture through the shared ImageLoader and attaches a fresh ItemClickListener.
 * addItem puts one picture first, while addItems appends a batch at the end.
 */
package com.pelrevan.module.mine.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.ui.adapter.DataAdapter;
import com.pelrevan.module.common.model.ItemActionCallback;
import com.pelrevan.module.mine.model.Smile;
import com.pelrevan.utils.log.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PhotoGridAdapter extends DataAdapter {

    private static Logger logger = Logger.getInstance(PhotoGridAdapter.class);
    /**
     * Package-private so ItemClickListener can read it when a cell is tapped. It may be null,
     * which turns off tap reporting.
     */
    ItemActionCallback listener;
    private int columnWidth;

    public PhotoGridAdapter(Context context, List items, int width, ItemActionCallback listener) {
        super(context, items);
        this.columnWidth = width;
        this.listener = listener;
    }

    public void addItem(Smile item) {
        if (null == item) return;
        // Index 0 puts the added picture at the top of the grid.
        items.add(0, item);
        notifyDataSetChanged();
    }

    @Override
    public void addItems(List items) {
        if (null == items) return;
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Smile item = (Smile) items.get(position);

        PhotoHolder holder;

        if (convertView == null) {
            holder = new PhotoHolder(this);
            convertView = new ImageView(context);
            convertView.setLayoutParams(new AbsListView.LayoutParams(columnWidth, columnWidth));
            ((ImageView) convertView).setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.imageView = (ImageView) convertView;
            convertView.setTag(holder);
        } else {
            holder = (PhotoHolder) convertView.getTag();
        }

        // The stored pic is a path, so the fixed host prefix is joined onto it to form the URL to
        // load.
        String url = "http://203.0.113.10" + item.getPic();

        ImageLoader.getInstance().displayImage(url, holder.imageView, AppConfig.displayImageOptions);

        // Set on every bind, not only on creation, because a recycled view must report the item it
        // now shows, not the one it first held.
        holder.imageView.setOnClickListener(new ItemClickListener(this, item));

        return convertView;
    }
}
