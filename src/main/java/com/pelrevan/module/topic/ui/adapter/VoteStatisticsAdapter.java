/*
 * Shows vote results per option: the label, a mark on the option whose id equals selectedId, and
 * the option's share of totalVotes as text and as a progress bar. The total and the selected id
 * come from the constructor and can be replaced through setters. Those setters call no refresh, so
 * new values appear on the next bind.
 */
package com.pelrevan.module.topic.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.app.App;
import com.pelrevan.frame.ui.adapter.DataAdapter;
import com.pelrevan.module.common.model.VoteOption;
import com.pelrevan.utils.log.Logger;

import java.util.List;

public class VoteStatisticsAdapter extends DataAdapter{
    private static Logger logger = Logger.getInstance(VoteStatisticsAdapter.class);

    public VoteStatisticsAdapter(Context context, List items, int totalVotes, long selectedId){
        super(context, items);
        this.totalVotes = totalVotes;
        this.selectedId = selectedId;
    }

    private int totalVotes;
    public void setTotalVotes(int total){
        this.totalVotes = total;
    }
    private long selectedId;

    @Override
    public void addItems(List list) {
        if(list!=null){
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VoteOption option = (VoteOption)items.get(position);
        VoteStatisticsHolder holder = null;
        if( convertView == null ) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_topic_vote_statistics, null);
            holder = new VoteStatisticsHolder(this);
            holder.optionTv = (TextView)convertView.findViewById(R.id.option_tv);
            holder.optionIv = convertView.findViewById(R.id.option_iv);
            holder.percentTv = (TextView)convertView.findViewById(R.id.percent_tv);
            holder.percentPb = (ProgressBar)convertView.findViewById(R.id.percent_pb);
            convertView.setTag(holder);
        }
        else {
            holder = (VoteStatisticsHolder)convertView.getTag();
        }
        holder.optionTv.setText(option.getName() + "." + option.getContent());
        // GONE, unlike the option list's INVISIBLE, removes the mark's space for options that were
        // not chosen.
        holder.optionIv.setVisibility(option.getId() == selectedId ? View.VISIBLE : View.GONE);
        // The share is a percentage; for example, 3 votes out of 8 gives 37.5.
        float percent = option.getVote()*100f/totalVotes;
        // The vote_percent string resource receives the float percentage and then the option's raw
        // vote count.
        holder.percentTv.setText(String.format(App.getAppContext().getString(R.string.vote_percent), percent, option.getVote()));
        // Multiplying by 100 again before truncating keeps two decimals of the share in the
        // integer progress, so 37.5 percent sets progress 3750.
        holder.percentPb.setProgress((int)(percent*100));
        return convertView;
    }
}
