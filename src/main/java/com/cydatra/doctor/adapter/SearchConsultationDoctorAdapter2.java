/*
 * Lists search results of type SearchData, one row per record showing a name and, when present, a
 * hospital. The caller hands over the list through the constructor or addDataList. RecyclerView
 * then asks getItemCount for the size, inflates rows in onCreateViewHolder and fills them in
 * onBindViewHolder. A click on a row passes that row's record to the OnViewClickLitener set
 * through setOnViewClickLitener, or is only logged if none was set.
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

public class SearchConsultationDoctorAdapter2 extends RecyclerView.Adapter<SearchConsultationDoctorAdapter2.ViewHolder> {


    /**
     * Keeps the caller's list reference, so the constructor replaces this empty list and the
     * caller's own later changes show on the next redraw.
     */
    List<SearchData> datas = new ArrayList<>();
    private Context mContext;

    private OnViewClickLitener mOnViewClickLitener;

    public void setOnViewClickLitener(OnViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
        LogUtil.e("TEST", "setOnViewClickLitener==this.mOnViewClickLitener = mOnViewClickLitener" );
    }

    public SearchConsultationDoctorAdapter2(Context con, List<SearchData> results) {
        mContext = con;
        datas = results;
    }

    /**
     * Swaps in the given list rather than appending to it; notifyDataSetChanged makes every
     * visible row bind again.
     */
    public void addDataList(List<SearchData> list) {
        datas = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public SearchConsultationDoctorAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_search_consultation_doctor_list, parent, false);
        SearchConsultationDoctorAdapter2.ViewHolder viewHolder = new SearchConsultationDoctorAdapter2.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        try {
            // An out-of-range position or any failure while filling the row is caught below and
            // only printed, so the row keeps what it showed before.
            SearchData searchData = datas.get(position);

            LogUtil.i("TEST","====searchData.toString()=="+searchData.toString());
            String name = searchData.getName();
            // An empty or null name leaves the text untouched, so a reused row still shows the
            // earlier name.
            if (!TextUtils.isEmpty(name)) {
                viewHolder.nameTv.setText(name);
            }

            String hospital = searchData.getHname();
            // Both branches set visibility because rows are reused: a row hidden for one record
            // must be shown again for the next.
            if (TextUtils.isEmpty(hospital)) {
                viewHolder.hospitalTv.setVisibility(View.GONE);
            } else {
                viewHolder.hospitalTv.setVisibility(View.VISIBLE);
                viewHolder.hospitalTv.setText(hospital);
            }

            viewHolder.searchDoctorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnViewClickLitener == null) {
                        LogUtil.e("TEST", "mOnViewClickLitener==null" );
                    } else {
                        // The record is fetched again by the position captured when the row was
                        // bound.
                        mOnViewClickLitener.onViewClick(viewHolder.searchDoctorLayout, datas.get(position));
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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


    public interface OnViewClickLitener {

        void onViewClick(View view, SearchData datas);
    }
}
