/*
 * Opens the details screen for a tapped question by passing its id, title and content as strings
 * to initFragment.
 */
package com.pelrevan.module.mine.ui.question;

import android.view.View;
import android.widget.AdapterView;

import com.pelrevan.R;
import com.pelrevan.module.common.model.DataItem;

class QuestionItemClickListener implements AdapterView.OnItemClickListener {

    final MineQuestionFragment fragment;

    QuestionItemClickListener(MineQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the list has one header view before the adapter's items
        DataItem item = (DataItem) fragment.adapter.getItem(position - 1);
        // A tap on list position 3 reads adapter item 2; the numeric id is turned into a string to
        // sit alongside the title and content.
        fragment.initFragment(R.string.ask_details,
                String.valueOf(item.getId()), item.getTitle(), item.getContent());
    }
}
