/*
 * Shows VoteOption rows as "name.content" with a check icon visible on selected options, and keeps
 * the title, multiple and notifyListener settings given at construction. Each bind attaches a
 * VoteOptionClickListener, which updates selectedOption here and reports to the
 * OnOptionSelectedListener.
 */
package com.pelrevan.module.find.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrevan.R;
import com.pelrevan.frame.ui.adapter.DataAdapter;
import com.pelrevan.module.common.model.VoteOption;
import com.pelrevan.utils.log.Logger;

import java.util.List;

public class VoteOptionAdapter extends DataAdapter
{
    private static Logger logger = Logger.getInstance(VoteOptionAdapter.class);
    
    private String title;
    
    private boolean multiple;
    
    /**
     * Passed unchanged to onOptionSelected on every click.
     */
    boolean notifyListener;
    
    /**
     * Set by VoteOptionClickListener on a tap, and null until then.
     */
    VoteOption selectedOption;
    
    OnOptionSelectedListener listener;
    
    public VoteOptionAdapter(Context context, String title, List<VoteOption> items, boolean multiple, boolean notifyListener,
            OnOptionSelectedListener listener)
    {
        super(context, items);
        this.title = title;
        this.multiple = multiple;
        this.notifyListener = notifyListener;
        this.listener = listener;
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * Ignores its argument, so the options stay the ones given to the constructor.
     */
    @Override
    public void addItems(List items)
    {
    }

    public VoteOption getSelectedOption() 
    {
        return selectedOption;
    }

    public boolean isMultiple()
    {
        return multiple;
    }

    public boolean isNotifyListener()
    {
        return notifyListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        VoteOption option = (VoteOption)items.get(position);
        
        VoteOptionHolder holder = null;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_topic_vote_options, null);
            holder = new VoteOptionHolder(this);
            holder.textView = convertView.findViewById(R.id.option_tv);
            holder.iconView = convertView.findViewById(R.id.option_iv);
            convertView.setTag(holder);
        }
        else
        {
            holder = (VoteOptionHolder)convertView.getTag();
        }
        
        holder.textView.setText(option.getName() + "." + option.getContent());
        // INVISIBLE keeps the icon's space in the layout while the option is not selected.
        holder.iconView.setVisibility(option.isSelected() ? View.VISIBLE : View.INVISIBLE);
        
        // The listener goes on the whole row and is rebuilt on each bind to capture the current
        // option.
        convertView.setOnClickListener(new VoteOptionClickListener(this, option));
        
        return convertView;
    }
    
}
