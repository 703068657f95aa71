/*
 * Click handler that makes its option the single selection: it marks the option, clears the
 * previous selection, records the option on the adapter and redraws. It then reports to the
 * listener.
 */
package com.pelrevan.module.find.ui.adapter;

import android.view.View;

import com.pelrevan.module.common.model.VoteOption;

class VoteOptionClickListener implements View.OnClickListener
{
    final VoteOptionAdapter adapter;
    
    final VoteOption option;
    
    VoteOptionClickListener(VoteOptionAdapter adapter, VoteOption option)
    {
        this.adapter = adapter;
        this.option = option;
    }
    
    @Override
    public void onClick(View v)
    {
        if (!option.isSelected())
        {
            option.setSelected(true);
            if (adapter.selectedOption != null)
            {
                adapter.selectedOption.setSelected(false);
            }
            
            adapter.selectedOption = option;
            adapter.notifyDataSetChanged();
        }
        
        // Runs even when the option was already selected, so tapping it again repeats the callback
        // with the same option.
        if (adapter.listener != null)
        {
            adapter.listener.onOptionSelected(adapter.selectedOption, adapter.notifyListener);
        }
    }
}
