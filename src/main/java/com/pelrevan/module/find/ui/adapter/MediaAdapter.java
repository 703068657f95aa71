/*
 * Adapter for media rows that also tracks which item is playing. getView binds each DataItem and
 * wires cover, zan and share taps to listener objects that report back through the shared
 * ItemActionCallback. selectByFile flips the playing flag on the DataItems and refreshes the list.
 * getSelected returns the item last marked; that value changes only through selectByFile.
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MediaAdapter extends DataAdapter {
    private static Logger logger = Logger.getInstance(MediaAdapter.class);


    /**
     * Package-private so the click listener classes can reach it. It may be null, and then every
     * tap is ignored.
     */
    ItemActionCallback listener;
    /**
     * The one item currently flagged as playing, or null; changed only by selectByFile.
     */
    private DataItem selectedItem;

    public MediaAdapter(Context context, List items, ItemActionCallback listener) {
        super(context, items);
        this.listener = listener;
    }

    public DataItem getSelected() {
        return selectedItem;
    }

    // Marks the item whose file matches as playing; null clears the current selection
    public void selectByFile(String file) {
        // Only the first item with that file is selected; if none matches, the current
        // selection is left as it was.
        if (file != null) {
            for (Object obj : items) {
                DataItem item = (DataItem) obj;
                if (file.equals(item.getFile())) {
                    item.setPlaying(true);
                    // The old flag is cleared after the new one is set, so at most one selected
                    // item stays flagged. Re-selecting the same item leaves its flag on.
                    if (selectedItem != null && item != selectedItem) {
                        selectedItem.setPlaying(false);
                    }
                    notifyDataSetChanged();

                    selectedItem = item;
                    break;
                }
            }
        } else if (selectedItem != null) {
            selectedItem.setPlaying(false);
            notifyDataSetChanged();

            selectedItem = null;
        }
    }

    @Override
    public void addItems(List newItems) {
        if (newItems != null) {
            items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // position indexes items directly, so items must hold only DataItem objects for this cast
        // to succeed.
        DataItem item = (DataItem) items.get(position);
        MediaViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_common_media, null);
            holder = new MediaViewHolder(this);
            holder.titleView = (TextView) view.findViewById(R.id.title_tv);
            holder.coverView = (ImageView) view.findViewById(R.id.cover_iv);
            holder.playView = view.findViewById(R.id.play_iv);
            holder.zanView = view.findViewById(R.id.zan_iv);
            holder.zanCountView = (TextView) view.findViewById(R.id.zan_tv);
            holder.shareView = view.findViewById(R.id.share_iv);

            view.setTag(holder);
        } else {
            holder = (MediaViewHolder) view.getTag();
        }

        holder.titleView.setText(item.getTitle());
        // getBackground is treated as a path under a fixed host, so the host is prepended on every
        // bind.
        ImageLoader.getInstance().displayImage(
                "http://203.0.113.10" + item.getBackground(),
                holder.coverView, AppConfig.displayImageOptions);
        // Listeners are rebuilt on every bind because rows are recycled; a listener kept from an
        // earlier bind would act on the wrong item.
        holder.coverView.setOnClickListener(new MediaItemClickListener(this, item));
        // The play icon follows the item's playing flag, so selectByFile must run for the icon to
        // change.
        holder.playView.setBackgroundResource(item.isPlaying() ? R.mipmap.anniu_zanting : R.mipmap.anniu_bofang);

        holder.zanView.setOnClickListener(new MediaZanClickListener(this, item));
        holder.zanCountView.setText(String.valueOf(item.getZan()));
        // The share listener gets the holder rather than a bitmap, so it reads whatever the cover
        // shows at tap time.
        holder.shareView.setOnClickListener(new MediaShareClickListener(this, holder, item));
        return view;
    }

}
