/*
 * Lists Vote entries with a cover, title, summary, time and vote total, and routes taps on each
 * row's vote control to an ItemActionCallback. The callback passed to the constructor is stored in
 * a package field that VoteClickListener reads at tap time. addVote lets the caller bump one
 * vote's count and redraw, while addItems and replaceItems change the item list.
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
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.ui.adapter.DataAdapter;
import com.pelrevan.module.common.model.ItemActionCallback;
import com.pelrevan.module.topic.model.Vote;
import com.pelrevan.utils.date.DateUtils;
import com.pelrevan.utils.date.DensityUtils;
import com.pelrevan.utils.log.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class VoteAdapter extends DataAdapter{
    private static Logger logger = Logger.getInstance(VoteAdapter.class);
    public VoteAdapter(Context context, List items, ItemActionCallback callback){
        super(context, items);
        this.listener = callback;

        // Cover images fall back to the launcher icon when the address is empty or loading fails.
        // They are cached in memory and on disk, decoded as RGB_565 and drawn with 5 dp rounded
        // corners.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(DensityUtils.dip2px(App.getAppContext(), 5.0F))).build();

    }

    private DisplayImageOptions displayOptions;

    /**
     * May be null; VoteClickListener checks for that and then skips the callback.
     */
    ItemActionCallback listener;

    @Override
    public void addItems(List list) {
        if(list!=null){
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Finds the first vote with the given id, adds one to its count and redraws; an unknown id
     * changes nothing and sends no refresh. For example, a vote whose count is 12 shows 13 after
     * addVote with its id.
     */
    public void addVote(long id) {
        // The unchecked cast assumes every item is a Vote.
        for (Vote vote : (List<Vote>)items){
            if(vote.getId() == id){
                vote.setNum(vote.getNum()+1);
                notifyDataSetChanged();
                break;
            }
        }
    }

    public void replaceItems(List list) {
        if(list!=null){
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Vote vote = (Vote)items.get(position);
        VoteHolder holder = null;
        if( convertView == null ) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_topic_vote, null);
            holder = new VoteHolder(this);
            holder.coverIv = (ImageView)convertView.findViewById(R.id.cover_iv);
            holder.titleTv = (TextView)convertView.findViewById(R.id.title_tv);
            holder.summaryTv = (TextView)convertView.findViewById(R.id.summary_tv);
            holder.timeTv = (TextView)convertView.findViewById(R.id.time_tv);
            holder.totalTv = (TextView)convertView.findViewById(R.id.total_tv);
            holder.voteTv = convertView.findViewById(R.id.vote_tv);
            convertView.setTag(holder);
        }
        else {
            holder = (VoteHolder)convertView.getTag();
        }

        ImageLoader.getInstance().displayImage("http://203.0.113.10" + vote.getPic(), holder.coverIv, displayOptions);
        holder.titleTv.setText(vote.getTitle());
        holder.summaryTv.setText(vote.getContent());
        // This time pattern has two spaces between date and time and no seconds.
        holder.timeTv.setText(DateUtils.formatDate(vote.getTime(), "yyyy-MM-dd  HH:mm"));
        holder.totalTv.setText(String.valueOf(vote.getNum()));
        // A new listener is attached on each bind because a recycled row may now show a different
        // vote, and the old listener would report the wrong id.
        holder.voteTv.setOnClickListener(new VoteClickListener(this, vote));
        return convertView;
    }
}
