/*
 * Binds note DataItems into rows that show the day, the month written in Chinese numerals, a mood
 * icon picked by the item's extra value, and the note text. clearItems and addItems change the
 * backing list and then notify the view, and the row divider is hidden only on the last row.
 */
package com.pelrevan.module.find.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrevan.R;
import com.pelrevan.frame.ui.adapter.DataAdapter;
import com.pelrevan.module.common.model.DataItem;
import com.pelrevan.utils.date.DateUtils;
import com.pelrevan.utils.log.Logger;

import java.util.List;

/**
 * 心灵笔记适配器
 * 
 */
public class NoteAdapter extends DataAdapter
{
    private static Logger logger = Logger.getInstance(NoteAdapter.class);
    
    /**
     * Indexed by the mood value minus one, so extra must be an Integer from 1 to 5.
     */
    private int[] moodIcons = new int[] {R.mipmap.xdt_1, R.mipmap.xdt_2, R.mipmap.xdt_3, R.mipmap.xdt_4, R.mipmap.xdt_5};
    
    public NoteAdapter(Context context, List items)
    {
        super(context, items);
    }
    
    public void clearItems()
    {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void addItems(List items)
    {
        if (items == null)
        {
            return;
        }
        
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        DataItem item = (DataItem)items.get(position);
        
        NoteHolder holder = null;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_find_note_item, null);
            holder = new NoteHolder(this);
            holder.dayView = convertView.findViewById(R.id.day_tv);
            holder.monthView = convertView.findViewById(R.id.month_tv);
            holder.moodView = convertView.findViewById(R.id.mood_iv);
            holder.moodTextView = convertView.findViewById(R.id.mood_tv);
            holder.dividerView = convertView.findViewById(R.id.divider_v);
            convertView.setTag(holder);
        }
        else
        {
            holder = (NoteHolder)convertView.getTag();
        }
        
        // The pattern yields, for example, "03月-15", which splits into the month "03月" and the day
        // "15"; the replacements then turn the month into "三月".
        String dateStr = DateUtils.formatDate(item.getTime(), "MM月-dd");
        String[] dates = dateStr.split("-");
        holder.dayView.setText(dates[1]);
        // For "12月" none of the earlier pairs match, so only the last replacement applies and
        // gives "十二月".
        holder.monthView.setText(dates[0].replace("01", "一").replace("02", "二").replace("03", "三").replace("04", "四")
                .replace("05", "五").replace("06", "六").replace("07", "七").replace("08", "八").replace("09", "九")
                .replace("10", "十").replace("11", "十一").replace("12", "十二"));
        // For example, an extra of 3 selects moodIcons[2]; the cast requires extra to be an
        // Integer.
        holder.moodView.setImageResource(moodIcons[(Integer)item.getExtra() - 1]);
        holder.moodTextView.setText(item.getContent());
        
        // Both branches set the visibility, so a recycled row that was last before does not keep a
        // hidden divider.
        if (position == items.size() - 1)
        {
            holder.dividerView.setVisibility(View.GONE);
        }
        else
        {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        
        return convertView;
    }
    
}
