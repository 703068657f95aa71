/*
 * A text-only variant of the topic list whose rows show the title, summary and two counts, with no
 * images or time. Row views are inflated once, kept in a TopicListV2Holder tag and refilled on
 * each bind. addItems appends and replaceItems swaps the item list; each ignores null and
 * otherwise redraws.
 */
package com.pelrevan.module.topic.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.ui.adapter.DataAdapter;
import com.pelrevan.module.topic.model.Topic;
import com.pelrevan.utils.log.Logger;

import java.util.List;

public class TopicListV2Adapter extends DataAdapter{
    private static Logger logger = Logger.getInstance(TopicListV2Adapter.class);
    public TopicListV2Adapter(Context context, List items){
        super(context, items);
    }

    @Override
    public void addItems(List list) {
        if(list!=null){
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * A null list keeps the existing topics, while an empty list clears them all.
     */
    public void replaceItems(List list) {
        if(list!=null){
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // position comes from the list view and indexes the shared items, each of which must be a
        // Topic.
        Topic topic = (Topic)items.get(position);
        TopicListV2Holder holder = null;
        if( convertView == null ) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_topic_list_v2, null);
            holder = new TopicListV2Holder(this);
            holder.titleTv = (TextView)convertView.findViewById(R.id.title_tv);
            holder.summaryTv = (TextView)convertView.findViewById(R.id.summary_tv);
            holder.zanTv = (TextView)convertView.findViewById(R.id.zan_tv);
            holder.commentTv = (TextView)convertView.findViewById(R.id.comment_tv);

            convertView.setTag(holder);
        }
        else {
            holder = (TopicListV2Holder)convertView.getTag();
        }

        holder.titleTv.setText(topic.getTitle());
        holder.summaryTv.setText(topic.getContent());
        // The counts become strings before setText, so a numeric value is shown as text rather
        // than looked up as a resource.
        holder.zanTv.setText(String.valueOf(topic.getZan()));
        holder.commentTv.setText(String.valueOf(topic.getCommentNum()));
        return convertView;
    }
}
