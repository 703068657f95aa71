/*
 * Shows a one-line list of names whose items may be Province, City or Unit objects. getView picks
 * the name by the item's runtime type and keeps the row's TextView in a UnitHolder tag, reusing it
 * for recycled rows.
 */
package com.pelrevan.module.mine.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.ui.adapter.DataAdapter;
import com.pelrevan.module.mine.model.City;
import com.pelrevan.module.mine.model.Province;
import com.pelrevan.module.mine.model.Unit;
import com.pelrevan.utils.log.Logger;

import java.util.List;

public class UnitAdapter extends DataAdapter {
    private static Logger logger = Logger.getInstance(UnitAdapter.class);

    public UnitAdapter(Context context, List items) {
        super(context, items);
        // Points the field at the caller's list itself, so later edits to that list show up after
        // notifyDataSetChanged.
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Object item = items.get(position);

        // Any other item type gives an empty row rather than a failed cast.
        String text = item instanceof Province ? ((Province) item).getName()
                : (item instanceof City ? ((City) item).getName()
                : (item instanceof Unit ? ((Unit) item).getName() : ""));

        UnitHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mine_unit, null);
            holder = new UnitHolder(this);
            holder.unitText = (TextView) convertView.findViewById(R.id.unit_tv);
            convertView.setTag(holder);
        } else {
            holder = (UnitHolder) convertView.getTag();
        }

        holder.unitText.setText(text);

        return convertView;
    }
}
