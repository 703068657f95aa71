/*
 * Shows comment items in a list, each row with a rounded avatar, a nickname and the comment text.
 * Rows are reused through a CommentViewHolder kept in the view tag, so findViewById runs only when
 * a row is first inflated. clear and addItems change the inherited items list and then refresh the
 * view.
 */
package com.pelrevan.module.advice.ui.adapter;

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
import com.pelrevan.module.common.model.DataItem;
import com.pelrevan.module.login.data.LoginUser;
import com.pelrevan.utils.date.DensityUtils;
import com.pelrevan.utils.log.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.List;

/**
 * 功能描述:评论适配器
 */
public class CommentAdapter extends DataAdapter {

    private static Logger log = Logger.getInstance(CommentAdapter.class);
    /**
     * Built once per adapter; the 15 dp corner radius is converted to pixels with the application
     * context, and the launcher icon shows when an image is missing or fails to load.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.ic_launcher)
            .showImageOnFail(R.mipmap.ic_launcher)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(DensityUtils.dip2px(App.getAppContext(), 15.0F)))
            .build();

    public CommentAdapter(Context context, List list) {
        super(context, list);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void addItems(List list) {
        // A null list is ignored and causes no refresh.
        if (list != null) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Each item must be a DataItem, or the cast throws ClassCastException.
        DataItem unit = (DataItem) items.get(position);
        CommentViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_topic_commen_v2, null);
            holder = new CommentViewHolder(this);
            holder.headView = (ImageView) view.findViewById(R.id.head_iv);
            holder.nickView = (TextView) view.findViewById(R.id.nick_tv);
            holder.commentView = (TextView) view.findViewById(R.id.comment_tv);
            view.setTag(holder);
        } else {
            holder = (CommentViewHolder) view.getTag();
        }
        // The avatar and nickname come from LoginUser on every row, so only the comment text
        // differs between rows.
        ImageLoader.getInstance().displayImage(
                LoginUser.getInstance(context).getHead(), holder.headView, options);
        holder.nickView.setText(LoginUser.getInstance(context).getNickname());
        holder.commentView.setText(unit.getContent());
        return view;
    }
}
