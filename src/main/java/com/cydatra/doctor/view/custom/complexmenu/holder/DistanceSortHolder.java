/*
 * Offers two fixed distance orders in a single-choice list. A tap hands the chosen label to the
 * listener, and refreshView marks the label currently applied.
 */
package com.cydatra.doctor.view.custom.complexmenu.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 距离排序选项
 */
public class DistanceSortHolder {

    private static final String[] SORTS = {"由近到远", "由远到近"};

    private ListView mListView;
    private OnSortInfoSelectedListener mListener;

    public DistanceSortHolder(Context context) {
        mListView = new ListView(context);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_activated_1, SORTS));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // The listener receives the label text itself, so callers compare against
                    // these exact strings.
                    mListener.onSortInfoSelected(SORTS[position]);
                }
            }
        });
    }

    /** 选中该排序, null 为不选 */
    public void refreshView(String sortInfo) {
        // Choices are cleared first. A null or unknown label matches no entry in the equals check,
        // so no row stays checked.
        mListView.clearChoices();
        for (int i = 0; i < SORTS.length; i++) {
            if (SORTS[i].equals(sortInfo)) {
                mListView.setItemChecked(i, true);
            }
        }
    }

    public void setOnSortInfoSelectedListener(OnSortInfoSelectedListener listener) {
        this.mListener = listener;
    }

    public View getRootView() {
        return mListView;
    }

    public interface OnSortInfoSelectedListener {
        void onSortInfoSelected(String sortInfo);
    }
}
