/*
 * Holds the single name TextView of one row, found once when the row is inflated.
 */
package com.pelrevan.module.mine.ui.adapter;

import android.widget.TextView;

final class UnitHolder {
    final UnitAdapter adapter;

    TextView unitText;

    UnitHolder(UnitAdapter adapter) {
        this.adapter = adapter;
    }
}
