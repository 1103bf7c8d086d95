/*
 * Shows hospital or department names in a RecyclerView, one row per entry's name. The adapter
 * keeps the caller's list and adds to it in addDataList. A listener set through
 * setmOnViewClickLitener receives the tapped view and the row's position.
 */
package com.cydatra.doctor.adapter.mine;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cydatra.doctor.R;
import com.cydatra.doctor.model.HospitalsQueryCriteria;

import java.util.List;

/**
 * 医院/科室列表适配器: one row per hospital or department name. The list is held by reference, so
 * the caller's list and the rows stay the same; a click reports the row's position in it.
 */
public class HospitalDepartmentAdapter extends RecyclerView.Adapter<HospitalDepartmentAdapter.ViewHolder> {

    private Context mContext;
    private List<HospitalsQueryCriteria> datas;
    /**
     * Null until set; while it is null, taps on rows do nothing.
     */
    private OnViewClickLitener mOnViewClickLitener;

    public interface OnViewClickLitener {
        void onViewClick(View view, int position);
    }

    public HospitalDepartmentAdapter(Context mContext, List<HospitalsQueryCriteria> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public void setmOnViewClickLitener(OnViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
    }

    /** Appends the rows, unless the list given is the one shown already. */
    public void addDataList(List<HospitalsQueryCriteria> list) {
        // This identity check matters: addAll of the adapter's own list onto itself would double
        // every row. When the same list is passed, the caller has already changed it, so only a
        // redraw is needed.
        if (list != datas) {
            datas.addAll(list);
        }
        // Runs in both branches, so the rows always match the list's current contents.
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTv;

        ViewHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.titleTv);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_hospital_department, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The position is captured when the row is bound, and the click listener reports that
        // value.
        holder.titleTv.setText(datas.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnViewClickLitener != null) {
                    mOnViewClickLitener.onViewClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
