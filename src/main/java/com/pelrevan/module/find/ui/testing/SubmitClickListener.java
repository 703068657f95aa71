/*
 * Positive button of the submit confirmation; it runs submitPaper, which joins the answers and
 * sends or forwards them.
 */
package com.pelrevan.module.find.ui.testing;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
    final PaperFragment fragment;

    SubmitClickListener(final PaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.submitPaper();
    }
}
