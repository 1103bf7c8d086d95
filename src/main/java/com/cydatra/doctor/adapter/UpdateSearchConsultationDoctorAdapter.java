/*
 * Lists search results by name, with a hospital line shown only when one exists, and hands the
 * tapped item to a listener. The caller swaps in whole result lists through addDataList, which
 * rebinds every visible row. Each bind fills one row from datas and wires its container so a tap
 * reports the item at that row's position. Exceptions while binding are caught and printed, so a
 * bad item leaves its row partly filled instead of propagating.
 */
package com.cydatra.doctor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydatra.doctor.R;
import com.cydatra.doctor.model.SearchData;
import com.cydatra.medicallib.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class UpdateSearchConsultationDoctorAdapter extends RecyclerView.Adapter<UpdateSearchConsultationDoctorAdapter.ViewHolder> {
    /**
     * Receives the tapped container view and the SearchData found at the row's position at tap
     * time.
     */
    public interface OnViewClickLitener {
        void onViewClick(View view,SearchData searchDoctor);
    }
    List<SearchData> datas = new ArrayList<>();
    private Context mContext;

    public UpdateSearchConsultationDoctorAdapter(Context mContext, List<SearchData> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    /**
     * Stores the new list reference and calls notifyDataSetChanged, so every visible row is
     * rebound from it.
     */
    public void addDataList(List<SearchData> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return datas.size();
    }

    private OnViewClickLitener mOnViewClickLitener;

    /**
     * The click handler reads this field at tap time, so a listener set after binding still
     * receives taps.
     */
    public void setOnViewClickLitener(OnViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
        LogUtil.e("TEST","setOnViewClickLitener==this.mOnViewClickLitener = mOnViewClickLitener");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the LayoutInflater service of the adapter's own context. attachToRoot is false so
        // the RecyclerView attaches the row itself.
        View view = ((LayoutInflater) mContext.getSystemService(mContext
                .LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_search_consultation_doctor_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder,final int position) {
        // Any exception during binding, such as a null entry, is printed and swallowed. The row
        // keeps whatever was set before the failure.
        try {
            final SearchData searchData = datas.get(position);
            LogUtil.i("TEST","====searchData.toString()=="+searchData.toString());

            String name = searchData.getName();
            // An empty name skips setText, so the view keeps whatever text it held before this
            // bind.
            if(!TextUtils.isEmpty(name)){
                viewHolder.nameTv.setText(name);
            }

            String hname = searchData.getHname();
            // The hospital line is hidden when hname is empty and made visible again otherwise,
            // since a recycled holder may arrive hidden.
            if (TextUtils.isEmpty(hname)) {
                viewHolder.hospitalTv.setVisibility(View.GONE);
            } else {
                viewHolder.hospitalTv.setVisibility(View.VISIBLE);
                viewHolder.hospitalTv.setText(hname);
            }

            viewHolder.searchDoctorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap with no listener is only logged. Otherwise the item is looked up at
                    // tap time, so after addDataList the item now at that index is reported.
                    if (mOnViewClickLitener == null) {
                        LogUtil.e("TEST","mOnViewClickLitener==null");
                    }else{
                        mOnViewClickLitener.onViewClick(viewHolder.searchDoctorLayout, datas.get(position));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * ButterKnife fills the three fields from the row layout when the holder is built.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.hospitalTv)
        TextView hospitalTv;
        @BindView(R.id.search_doctor_layout)
        RelativeLayout searchDoctorLayout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
