/*
 * Positive button of the quit confirmation; it pops one fragment off the stack.
 */
package com.pelrevan.module.find.ui.testing;

import android.view.View;

class QuitClickListener implements View.OnClickListener {
    final PaperFragment fragment;

    QuitClickListener(final PaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.popFragments(1);
    }

}
