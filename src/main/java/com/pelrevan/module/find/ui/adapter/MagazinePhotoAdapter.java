/*
 * Binds DataItem rows into a fixed-height photo card with a title, a zan count and a share button,
 * and reuses inflated rows through a holder stored in the view tag. Each bind attaches fresh click
 * listeners that capture the row's item and route taps to the shared ItemActionCallback: photo
 * taps go to onResult, zan taps to onStateChanged and share taps to onImageLoaded.
 */
package com.pelrevan.module.find.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelrevan.R;
import com.pelrevan.frame.config.AppConfig;
import com.pelrevan.frame.ui.adapter.DataAdapter;
import com.pelrevan.module.common.model.DataItem;
import com.pelrevan.module.common.model.ItemActionCallback;
import com.pelrevan.utils.date.DensityUtils;
import com.pelrevan.utils.log.Logger;
import com.pelrevan.utils.string.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 压力减轻适配器
 *
 */
public class MagazinePhotoAdapter extends DataAdapter
{
    private static Logger logger = Logger.getInstance(MagazinePhotoAdapter.class);
    
    /**
     * Package-visible so the click listeners can read it; it may be null, in which case all three
     * listeners ignore taps.
     */
    ItemActionCallback listener;
    
    public MagazinePhotoAdapter(Context context, List<DataItem> items, ItemActionCallback listener)
    {
        super(context, items);
        this.listener = listener;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final DataItem item = (DataItem)items.get(position);
        
        MagazinePhotoHolder holder = null;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_find_pressure_photo, null);
            // Forces the photo frame to 176dp, converted to pixels for the device density (for
            // example 352px at density 2); this happens only at inflation, and recycled rows keep
            // it.
            convertView.findViewById(R.id.photo_fl).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 176.0F)));
            holder = new MagazinePhotoHolder(this);
            holder.photoLayout = convertView.findViewById(R.id.photo_fl);
            holder.photoView = convertView.findViewById(R.id.photo_iv);
            holder.titleView = convertView.findViewById(R.id.title_tv);
            holder.summaryView = convertView.findViewById(R.id.summary_tv);
            holder.zanView = convertView.findViewById(R.id.zan_iv);
            holder.zanCountView = convertView.findViewById(R.id.zan_tv);
            holder.shareView = convertView.findViewById(R.id.share_iv);
            convertView.setTag(holder);
        }
        else
        {
            holder = (MagazinePhotoHolder)convertView.getTag();
        }
        
        // The item's background path is appended to a fixed host prefix and loaded with the shared
        // display options.
        ImageLoader.getInstance().displayImage("http://203.0.113.1" + item.getBackground(), holder.photoView, AppConfig.displayImageOptions);
        
        // An empty title hides the view, so the else branch must set VISIBLE again in case a
        // recycled row was hidden.
        if (StringUtils.isEmpty(item.getTitle()))
        {
            holder.titleView.setVisibility(View.GONE);
        }
        else
        {
            holder.titleView.setText(item.getTitle());
            holder.titleView.setVisibility(View.VISIBLE);
        }
        
        holder.summaryView.setVisibility(View.GONE);
        
        // Listeners are rebuilt on every bind, so a recycled row reports its current item and not
        // the one it first showed.
        holder.zanView.setOnClickListener(new MagazinePhotoZanClickListener(this, item));
        
        holder.zanCountView.setText(String.valueOf(item.getZan()));
        
        holder.shareView.setOnClickListener(new MagazinePhotoShareClickListener(this, holder, item));
        
        holder.photoLayout.setOnClickListener(new MagazinePhotoItemClickListener(this, item));
        
        return convertView;
    }
}
