/*
 * Lists question items, each shown as a day, a month, a title and content text. getView inflates
 * the row layout once per recycled view and keeps its four TextViews in a QuestionHolder tag.
 * clear empties the list and addItems appends to it, and both redraw afterwards.
 */
package com.pelrevan.module.mine.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrevan.R;
import com.pelrevan.frame.ui.adapter.DataAdapter;
import com.pelrevan.module.common.model.DataItem;
import com.pelrevan.utils.date.DateUtils;
import com.pelrevan.utils.log.Logger;

import java.util.List;

public class QuestionAdapter extends DataAdapter {

    private static Logger logger = Logger.getInstance(QuestionAdapter.class);

    public QuestionAdapter(Context context, List items) {
        super(context, items);
    }

    /**
     * Empties the list in place, so a later addItems starts from an empty list.
     */
    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void addItems(List items) {
        if (null == items) return;
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DataItem item = (DataItem) items.get(position);

        QuestionHolder holder;

        if (convertView == null) {
            // With a null root, the layout's own root layout parameters are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_mine_question, null);
            holder = new QuestionHolder(this);
            holder.dayText = (TextView) convertView.findViewById(R.id.day_tv);
            holder.monthText = (TextView) convertView.findViewById(R.id.month_tv);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_tv);
            holder.contentText = (TextView) convertView.findViewById(R.id.content_tv);
            convertView.setTag(holder);
        } else {
            holder = (QuestionHolder) convertView.getTag();
        }

        // The pattern puts the month before the dash and the day after it. For month 3, day 5 the
        // text "03月-05" splits into md[0] "03月" and md[1] "05". The day keeps its leading zero,
        // and the month becomes "三月" below.
        String[] md = DateUtils.formatDate(item.getTime(), "MM月-dd").split("-");
        holder.dayText.setText(md[1]);
        // Month number written with Chinese numerals
        holder.monthText.setText(md[0]
                .replace("01", "一")
                .replace("02", "二")
                .replace("03", "三")
                .replace("04", "四")
                .replace("05", "五")
                .replace("06", "六")
                .replace("07", "七")
                .replace("08", "八")
                .replace("09", "九")
                .replace("10", "十")
                .replace("11", "十一")
                .replace("12", "十二"));
        holder.titleText.setText(item.getTitle());
        holder.contentText.setText(item.getContent());
        return convertView;
    }
}
