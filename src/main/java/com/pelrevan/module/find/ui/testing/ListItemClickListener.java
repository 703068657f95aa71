/*
 * Opens a paper when a row of the testing list is tapped.
 */
package com.pelrevan.module.find.ui.testing;

import android.view.View;
import android.widget.AdapterView;

import com.pelrevan.R;
import com.pelrevan.module.find.model.TestingGroup;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final TestingListFragment fragment;

    ListItemClickListener(TestingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // The footer is not clickable, so position always falls inside the adapter's items.
        TestingGroup item = (TestingGroup) fragment.adapter.getItem(position);

        // The id travels as a string because the argument array holds strings; PaperFragment
        // parses args[0] back to a long and, having fewer than three arguments, fetches the
        // questions, with args[1] becoming its header title.
        fragment.initFragment(R.string.test_paper, new String[]{String.valueOf(item.getId()), item.getTitle()});
    }
}
