/*
 * Adapts a list of NamedItem values for the area and range filter popups. Each name is shown in a
 * single TextView, and the entry whose id equals selectedId is drawn in dark text on a gray
 * background.
 */
package com.pelrevan.module.home.ui.advice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.module.advice.data.NamedItem;

import java.util.List;

class FilterListAdapter extends BaseAdapter {
    final AdviceFragment owner;
    /**
     * Untyped list. Every element must be a NamedItem, since getView casts each one.
     */
    private List items;
    /**
     * Stays -1 until setSelectedId is called, so no row is highlighted unless an item's id is also
     * -1.
     */
    private long selectedId = -1;

    public FilterListAdapter(AdviceFragment owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Always 0. The click listeners read ids from the item returned by getItem instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NamedItem item = (NamedItem) this.items.get(position);
        View view;
        // Recycled rows are reused. Both color branches below always run, so a reused row never
        // keeps an earlier highlight.
        if (convertView == null) {
            view = LayoutInflater.from(this.owner.getActivity()).inflate(R.layout.layout_simple_adapter_textview,
                    null);
        } else {
            view = convertView;
        }
        ((TextView) view).setText(item.getName());
        // Highlight the selected entry
        if (item.getId() == selectedId) {
            view.setBackgroundColor(this.owner.getResources().getColor(R.color.gray_dadada));
            ((TextView) view).setTextColor(this.owner.getResources().getColor(R.color.black_title));
        } else {
            view.setBackgroundColor(this.owner.getResources().getColor(android.R.color.transparent));
            ((TextView) view).setTextColor(this.owner.getResources().getColor(R.color.white));
        }
        return view;
    }
}
