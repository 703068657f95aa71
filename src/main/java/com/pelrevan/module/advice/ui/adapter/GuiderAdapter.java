/*
 * Shows Guider items in a list, one row each with a rounded avatar, name, area and title, types,
 * up to five stars and an ask view. Rows are reused through a GuiderViewHolder kept in the view
 * tag, so getView sets every field again on each call. setItems replaces the contents, addItems
 * appends to them and clear empties them, and each ends with notifyDataSetChanged.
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
import com.pelrevan.module.advice.data.Guider;
import com.pelrevan.utils.date.DensityUtils;
import com.pelrevan.utils.log.Logger;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 功能描述:请主列表适配器
 */
public class GuiderAdapter extends DataAdapter {

    private static Logger log = Logger.getInstance(GuiderAdapter.class);
    /**
     * The 30 dp corner radius is converted to pixels with the application context when the adapter
     * is built.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.mipmap.ic_launcher)
            .showImageOnFail(R.mipmap.ic_launcher)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new RoundedBitmapDisplayer(DensityUtils.dip2px(App.getAppContext(), 30.0F)))
            .build();

    /**
     * Star views in display order; how many are visible follows the guider's score.
     */
    private int[] starIds = {R.id.star_1_iv, R.id.star_2_iv, R.id.star_3_iv, R.id.star_4_iv, R.id.star_5_iv};

    public GuiderAdapter(Context context, List list) {
        super(context, list);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void addItems(List list) {
        if (list != null) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setItems(List list) {
        // A null list keeps the current items rather than clearing them.
        if (list != null) {
            items.clear();
            addItems(list);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Guider unit = (Guider) items.get(position);
        GuiderViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_guider_list_item, null);
            holder = new GuiderViewHolder(this);
            holder.headView = (ImageView) view.findViewById(R.id.head_iv);
            holder.nameView = (TextView) view.findViewById(R.id.name_tv);
            holder.jobView = (TextView) view.findViewById(R.id.job_tv);
            holder.directionView = (TextView) view.findViewById(R.id.direction_tv);
            holder.askView = view.findViewById(R.id.ask_tv);
            view.setTag(holder);
        } else {
            holder = (GuiderViewHolder) view.getTag();
        }
        ImageLoader.getInstance().displayImage(
                "http://203.0.113.10" + unit.getHead(), holder.headView, options);
        holder.nameView.setText(unit.getName());
        // Formats as (area)title, so area East and title Chief give (East)Chief.
        holder.jobView.setText(String.format(Locale.getDefault(), "(%s)%s", unit.getArea(), unit.getTitle()));
        // With no types the direction is left empty, not the text of a recycled row.
        if (unit.getTypes() != null) {
            // Arrays.toString gives [a, b], so stripping the brackets leaves a, b; any brackets
            // inside a type name are stripped too.
            holder.directionView.setText(Arrays.toString(unit.getTypes()).replace("[", "").replace("]", ""));
        } else {
            holder.directionView.setText("");
        }
        // Shows star idx only when idx is at most the score: a score of 3 shows stars 1 to 3 and
        // hides 4 and 5, 0 or less hides all, and above 5 shows all.
        for (int idx = 1; idx <= starIds.length; idx++) {
            if (idx <= unit.getScore()) {
                view.findViewById(starIds[idx - 1]).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(starIds[idx - 1]).setVisibility(View.GONE);
            }
        }
        // A new listener is set on each bind, so a recycled row opens the guider it now shows.
        holder.askView.setOnClickListener(new AskClickListener(this, unit));
        return view;
    }

}
