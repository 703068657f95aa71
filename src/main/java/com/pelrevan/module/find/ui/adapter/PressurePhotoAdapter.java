/*
 * Adapter that shows each DataItem as a photo card with an optional title, a zan count and a share
 * action. getView inflates the pressure-photo layout once per row and caches its views in a
 * CoverViewHolder kept as the tag. On each bind it loads the photo, shows or hides the title, and
 * wires fresh zan, share and photo-tap listeners, each handed this adapter.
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
import com.pelrevan.utils.string.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PressurePhotoAdapter extends DataAdapter {
    private static Logger logger = Logger.getInstance(PressurePhotoAdapter.class);

    /**
     * Kept on the adapter rather than passed to the listeners, which receive the adapter itself.
     */
    ItemActionCallback listener;

    public PressurePhotoAdapter(Context context, List items, ItemActionCallback listener) {
        super(context, items);
        this.listener = listener;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        DataItem item = (DataItem) items.get(position);
        CoverViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_find_pressure_photo, null);
            holder = new CoverViewHolder(this);
            holder.photoLayout = view.findViewById(R.id.photo_fl);
            holder.photoView = (ImageView) view.findViewById(R.id.photo_iv);
            holder.titleView = (TextView) view.findViewById(R.id.title_tv);
            holder.summaryView = (TextView) view.findViewById(R.id.summary_tv);
            holder.zanView = view.findViewById(R.id.zan_iv);
            holder.zanCountView = (TextView) view.findViewById(R.id.zan_tv);
            holder.shareView = view.findViewById(R.id.share_iv);

            view.setTag(holder);
        } else {
            holder = (CoverViewHolder) view.getTag();
        }

        // The background path gets the fixed host prefix before loading.
        ImageLoader.getInstance().displayImage(
                "http://203.0.113.10" + item.getBackground(),
                holder.photoView, AppConfig.displayImageOptions);
        // An empty title hides the view instead of leaving a blank line. The VISIBLE branch is
        // needed because a recycled row may have been hidden for an earlier item.
        if (StringUtils.isEmpty(item.getTitle())) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setText(item.getTitle());
            holder.titleView.setVisibility(View.VISIBLE);
        }
        // The summary is always hidden in this adapter, whatever the item holds.
        holder.summaryView.setVisibility(View.GONE);
        holder.zanView.setOnClickListener(new CoverZanClickListener(this, item));
        holder.zanCountView.setText(String.valueOf(item.getZan()));
        holder.shareView.setOnClickListener(new CoverShareClickListener(this, holder, item));
        // The tap target is the whole photo frame, not just the image.
        holder.photoLayout.setOnClickListener(new CoverItemClickListener(this, item));
        return view;
    }

}
