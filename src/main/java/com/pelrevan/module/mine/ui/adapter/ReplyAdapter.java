/*
 * Lists replies, each shown as its time to the minute and its content text. getView inflates the
 * reply row once per recycled view and stores its two TextViews in a ReplyHolder tag. addItems
 * appends a batch to the end and redraws.
 */
package com.pelrevan.module.mine.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.ui.adapter.DataAdapter;
import com.pelrevan.module.common.model.DataItem;
import com.pelrevan.utils.date.DateUtils;
import com.pelrevan.utils.log.Logger;

import java.util.List;

public class ReplyAdapter extends DataAdapter {

    private static Logger logger = Logger.getInstance(ReplyAdapter.class);

    public ReplyAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public void addItems(List items) {
        // A null batch is ignored, while an empty one still triggers a redraw.
        if (null == items) return;
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DataItem item = (DataItem) items.get(position);

        ReplyHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mine_question_reply, null);
            holder = new ReplyHolder(this);
            holder.timeText = (TextView) convertView.findViewById(R.id.time_tv);
            holder.contentText = (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(holder);
        } else {
            holder = (ReplyHolder) convertView.getTag();
        }

        // Gives year, month, day, hour and minute in 24-hour form, so 8:05 in the evening shows as
        // 20:05.
        holder.timeText.setText(DateUtils.formatDate(item.getTime(), "yyyy-MM-dd HH:mm"));
        holder.contentText.setText(item.getContent());

        return convertView;
    }
}
