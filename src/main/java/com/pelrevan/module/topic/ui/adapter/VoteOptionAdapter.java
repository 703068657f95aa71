/*
 * Lists VoteOption entries as tappable rows, with a mark on the chosen one. OptionClickListener
 * writes the selected field on each tap, and getSelected reads it back, so callers learn the
 * current choice without scanning the list. Each row's mark is drawn from that option's isSelected
 * flag.
 */
package com.pelrevan.module.topic.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.ui.adapter.DataAdapter;
import com.pelrevan.module.common.model.VoteOption;
import com.pelrevan.utils.log.Logger;

import java.util.List;

public class VoteOptionAdapter extends DataAdapter{
    private static Logger logger = Logger.getInstance(VoteOptionAdapter.class);

    public VoteOptionAdapter(Context context, List items){
        super(context, items);
    }

    /**
     * Returns null until an option has been tapped.
     */
    public VoteOption getSelected() {
        return selected;
    }

    VoteOption selected;

    @Override
    public void addItems(List list) {
        if(list!=null){
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoteOption option = (VoteOption)items.get(position);
        VoteOptionHolder holder = null;
        if( convertView == null ) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_topic_vote_options, null);
            holder = new VoteOptionHolder(this);
            holder.optionTv = (TextView)convertView.findViewById(R.id.option_tv);
            holder.optionIv = convertView.findViewById(R.id.option_iv);
            convertView.setTag(holder);
        }
        else {
            holder = (VoteOptionHolder)convertView.getTag();
        }
        // The label joins the option name and content with a dot; for example, name "A" and
        // content "Yes" show "A.Yes".
        holder.optionTv.setText(option.getName() + "." + option.getContent());
        // INVISIBLE keeps the mark's space, so the row layout is the same whether or not the
        // option is chosen.
        holder.optionIv.setVisibility(option.isSelected() ? View.VISIBLE : View.INVISIBLE);
        // The listener is rebound on each call because a recycled row may now show a different
        // option.
        convertView.setOnClickListener(new OptionClickListener(this, option));
        return convertView;
    }
}
