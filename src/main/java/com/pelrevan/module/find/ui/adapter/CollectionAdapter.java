/*
 * List adapter that renders TestingGroup entries as collection rows. The backing items list comes
 * from DataAdapter. clear and addItems change that list and call notifyDataSetChanged, so the list
 * view re-queries getView. getView binds the item at that position into a recycled or freshly
 * inflated row through CollectionViewHolder.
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
import com.pelrevan.module.find.model.TestingGroup;
import com.pelrevan.utils.date.DateUtils;
import com.pelrevan.utils.log.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CollectionAdapter extends DataAdapter {
    private static Logger logger = Logger.getInstance(CollectionAdapter.class);

    public CollectionAdapter(Context context, List items) {
        super(context, items);
    }

    /**
     * Drops every row and triggers a redraw with an empty list.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void addItems(List newItems) {
        // A null page is ignored without a refresh; an empty page still triggers one.
        if (newItems != null) {
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        TestingGroup item = (TestingGroup) items.get(position);
        CollectionViewHolder holder = null;
        // A new row is inflated only when the list view has nothing to recycle. The holder is
        // stored as the view tag, so a later reuse skips the findViewById lookups.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_mine_collection, null);
            holder = new CollectionViewHolder(this);
            holder.titleView = (TextView) view.findViewById(R.id.title_tv);
            holder.summaryView = (TextView) view.findViewById(R.id.summary_tv);
            holder.coverView = (ImageView) view.findViewById(R.id.cover_iv);
            holder.timeView = (TextView) view.findViewById(R.id.time_tv);
            holder.percentView = (TextView) view.findViewById(R.id.percent_tv);
            holder.zanCountView = (TextView) view.findViewById(R.id.zan_tv);
            holder.dateView = (TextView) view.findViewById(R.id.date_tv);
            view.setTag(holder);
        } else {
            holder = (CollectionViewHolder) view.getTag();
        }

        holder.titleView.setText(item.getTitle());
        holder.summaryView.setText(item.getContent());

        ImageLoader.getInstance().displayImage(
                item.getPic(),
                holder.coverView, AppConfig.displayImageOptions);
        // String.format substitutes the raw int into the resource text; for example, a duration of
        // 15 is inserted as 15 with no unit conversion.
        holder.timeView.setText(String.format(context.getString(R.string.test_time), item.getDuration()));
        holder.percentView.setText(String.format(context.getString(R.string.test_percent), item.getPercent()));
        holder.zanCountView.setText(String.valueOf(item.getZan()));
        // The stored time goes to DateUtils with a day-only pattern, so entries from the same day
        // show the same text.
        holder.dateView.setText(DateUtils.formatDate(item.getTime(), "yyyy-MM-dd"));
        return view;
    }

}
