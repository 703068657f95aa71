/*
 * Binds a list of Comment objects to rows showing a rounded avatar, nickname, comment text and a
 * divider. getView inflates a row only when no recycled view is passed in, stores a CommentHolder
 * as the view's tag, and reads it back on reuse, so later binds only set content. clear and
 * addItems change the shared item list and then call notifyDataSetChanged so the list redraws.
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
import com.pelrevan.module.topic.model.Comment;
import com.pelrevan.utils.date.DensityUtils;
import com.pelrevan.utils.log.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

public class CommentListAdapter extends DataAdapter{
    private static Logger logger = Logger.getInstance(CommentListAdapter.class);
    public CommentListAdapter(Context context, List items){
        super(context, items);
    }

    /**
     * Avatar loading options: a missing or failed image falls back to the launcher icon, bitmaps
     * are cached in memory and on disk, decoded as RGB_565, and drawn with corners rounded by 5 dp
     * converted to pixels.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.ic_launcher)
            .showImageOnFail(R.mipmap.ic_launcher)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(DensityUtils.dip2px(App.getAppContext(), 5.0F))).build();

    public void clear(){
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void addItems(List list) {
        // A null list is ignored and no refresh is sent, while an empty list adds nothing but
        // still triggers a redraw.
        if(list!=null){
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // position indexes the shared item list, which must hold only Comment objects or this cast
        // fails.
        Comment comment = (Comment)items.get(position);
        CommentHolder holder = null;
        if( convertView == null ) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_topic_commen_v2, null);
            holder = new CommentHolder(this);
            holder.headIv = (ImageView)convertView.findViewById(R.id.head_iv);
            holder.nickTv = (TextView)convertView.findViewById(R.id.nick_tv);
            holder.commentTv = (TextView)convertView.findViewById(R.id.comment_tv);
            holder.dividerV = convertView.findViewById(R.id.divider_v);
            convertView.setTag(holder);
        }
        else {
            holder = (CommentHolder)convertView.getTag();
        }

        // The comment's avatar path is appended to a fixed server prefix, and the image loads
        // asynchronously into the possibly reused avatar view.
        ImageLoader.getInstance().displayImage("http://203.0.113.10" + comment.getHead(), holder.headIv, displayOptions);
        holder.nickTv.setText(comment.getNick());
        holder.commentTv.setText(comment.getContent());
        // the last row has no divider below it
        if(position == items.size()-1){
            holder.dividerV.setVisibility(View.GONE);
        }
        else{
            // Resetting to visible is needed because a recycled view may last have served as the
            // final row, with its divider hidden.
            holder.dividerV.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
