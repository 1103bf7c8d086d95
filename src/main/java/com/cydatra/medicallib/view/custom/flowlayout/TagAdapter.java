/*
 * Holds the tag data in a fixed list and a shared set of selected positions. TagFlowLayout reads
 * that set, changes it on taps and registers the listener that setSelectedList calls to rebuild
 * the views.
 */
package com.cydatra.medicallib.view.custom.flowlayout;

import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tag views of a TagFlowLayout and the positions that start selected.
 */
public abstract class TagAdapter<T> {
    private final List<T> tagDatas;
    /**
     * getPreCheckedList hands out this same set, so TagFlowLayout's tap handling edits it
     * directly.
     */
    private final Set<Integer> checkedPosList = new HashSet<Integer>();
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(T[] datas) {
        // A fixed-size list backed by the array, so getCount stays the array's length.
        tagDatas = Arrays.asList(datas);
    }

    interface OnDataChangedListener {
        void onChanged();
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }

    /**
     * Marks the given positions selected and redraws the layout that shows this adapter.
     */
    public void setSelectedList(Set<Integer> set) {
        checkedPosList.clear();
        // null clears the selection.
        if (set != null) {
            checkedPosList.addAll(set);
        }
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    Set<Integer> getPreCheckedList() {
        return checkedPosList;
    }

    public int getCount() {
        return tagDatas.size();
    }

    public T getItem(int position) {
        return tagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
