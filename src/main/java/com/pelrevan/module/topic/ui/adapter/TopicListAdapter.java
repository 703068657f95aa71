/*
 * Shows Topic objects as rows with the author's avatar, nickname, formatted time, title, summary,
 * cover picture and two counts. getView reuses recycled rows through a TopicHolder kept in the
 * view tag and refills every field on each call, so no value from an earlier topic stays visible.
 * addItems appends to the shared item list and replaceItems swaps its whole contents. Both redraw
 * only when the given list is not null.
 */
package com.pelrevan.module.topic.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.ui.adapter.DataAdapter;
import com.pelrevan.module.topic.model.Topic;
import com.pelrevan.utils.date.DateUtils;
import com.pelrevan.utils.date.DensityUtils;
import com.pelrevan.utils.log.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class TopicListAdapter extends DataAdapter{
    private static Logger logger = Logger.getInstance(TopicListAdapter.class);
    public TopicListAdapter(Context context, List items){
        super(context, items);
    }

    /**
     * These options apply only to the avatar. The admin image stands in for a missing or failed
     * avatar, with memory and disk caching, RGB_565 decoding and 5 dp rounded corners.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.admin)
            .showImageOnFail(R.mipmap.admin)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(DensityUtils.dip2px(App.getAppContext(), 5.0F))).build();

    @Override
    public void addItems(List list) {
        if(list!=null){
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Clearing before adding leaves the list holding exactly the new topics. A null argument keeps
     * the current topics instead of emptying them.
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
        // The cast requires every item in the list to be a Topic.
        Topic topic = (Topic)items.get(position);
        TopicHolder holder = null;
        if( convertView == null ) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_topic_list, null);
            holder = new TopicHolder(this);
            holder.headIv = (ImageView)convertView.findViewById(R.id.head_iv);
            holder.nickTv = (TextView)convertView.findViewById(R.id.nick_tv);
            holder.timeTv = (TextView)convertView.findViewById(R.id.time_tv);
            holder.titleTv = (TextView)convertView.findViewById(R.id.title_tv);
            holder.summaryTv = (TextView)convertView.findViewById(R.id.summary_tv);
            holder.coverIv = (ImageView)convertView.findViewById(R.id.cover_iv);
            holder.zanTv = (TextView)convertView.findViewById(R.id.zan_tv);
            holder.commentTv = (TextView)convertView.findViewById(R.id.comment_tv);

            convertView.setTag(holder);
        }
        else {
            holder = (TopicHolder)convertView.getTag();
        }

        ImageLoader.getInstance().displayImage("http://203.0.113.10" + topic.getHead(), holder.headIv, displayOptions);
        holder.nickTv.setText(topic.getNick());
        // Formatting is delegated to DateUtils with a 24-hour pattern that includes seconds.
        holder.timeTv.setText(DateUtils.formatDate(topic.getTime(), "yyyy-MM-dd HH:mm:ss"));
        holder.titleTv.setText(topic.getTitle());
        holder.summaryTv.setText(topic.getContent());
        // The cover uses the global AppConfig options rather than this adapter's rounded avatar
        // options, so its placeholder and shape come from that shared configuration.
        ImageLoader.getInstance().displayImage("http://203.0.113.10" + topic.getPic(), holder.coverIv, AppConfig.displayImageOptions);
        // If a count is an int, setText would treat it as a string resource id, so it is converted
        // to text first.
        holder.zanTv.setText(String.valueOf(topic.getZan()));
        holder.commentTv.setText(String.valueOf(topic.getCommentNum()));
        return convertView;
    }
}
