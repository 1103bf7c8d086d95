/*
 * Shows the departments in a white RecyclerView and reports the tapped one to the listener.
 * refreshData and refreshView both rebuild the adapter over mDatas, and the click position is read
 * back from that same list.
 */
package com.cydatra.doctor.view.custom.complexmenu.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydatra.doctor.adapter.DepartmentSortAdapter;
import com.cydatra.doctor.model.DepartmentQueryCriteria;

import java.util.ArrayList;
import java.util.List;

/**
 * 科室筛选列表
 */
public class DepartmentSortHolder {

    private Context mContext;
    private RecyclerView mRecyclerView;
    private List<DepartmentQueryCriteria> mDatas = new ArrayList<>();
    private OnSortInfoSelectedListener mListener;

    public DepartmentSortHolder(Context context) {
        this.mContext = context;
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    public void refreshData(List<DepartmentQueryCriteria> datas) {
        refreshView(datas);
    }

    /** 显示科室列表; null 时重新显示当前列表 (回到顶部) */
    public void refreshView(List<DepartmentQueryCriteria> datas) {
        // A null argument keeps the previous list, so the view is rebuilt with the same rows.
        if (datas != null) {
            mDatas = datas;
        }
        // A new adapter replaces the old one each time, and setting it again also starts the list
        // from the top.
        DepartmentSortAdapter adapter = new DepartmentSortAdapter(mContext, mDatas);
        adapter.setmOnViewClickLitener(new DepartmentSortAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(int position, String name) {
                if (mListener != null) {
                    // The adapter's position indexes mDatas directly, so both must keep the same
                    // order; the name passed in is not used.
                    mListener.onSortInfoSelected(mDatas.get(position));
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    public void setOnSortInfoSelectedListener(OnSortInfoSelectedListener listener) {
        this.mListener = listener;
    }

    public View getRootView() {
        return mRecyclerView;
    }

    public interface OnSortInfoSelectedListener {
        void onSortInfoSelected(DepartmentQueryCriteria sortInfo);
    }
}
