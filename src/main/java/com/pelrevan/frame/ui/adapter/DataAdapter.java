/*
 * Backs a list-based adapter. It holds a shared item list and reports the count and bounds-checked
 * items from it. It notifies observers after appending items, or after raising the counter of the
 * DataItem whose id matches. Subclasses supply the views.
 */
package com.pelrevan.frame.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelrevan.module.common.model.DataItem;

import java.util.List;

public abstract class DataAdapter extends BaseAdapter {

	protected List items;

	public Context context;

	public DataAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	/**
	 * Only the first item whose id matches is updated; if nothing matches, nothing changes and no
	 * notification is sent.
	 */
	public void incrementItemCountById(long id) {
		for (DataItem item : (List<DataItem>) items) {
			if (item.getId() == id) {
				item.setZan(item.getZan() + 1);
				item.setHasZan(true);
				notifyDataSetChanged();
				break;
			}
		}
	}

	public void addItems(List items) {
		if (items != null) {
			this.items.addAll(items);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return (items == null) || (items.size() == 0) || position < 0 || position >= items.size() ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
}
