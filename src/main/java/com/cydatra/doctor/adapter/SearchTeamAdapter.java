/*
 * Lists SearchData results with a name per row, reusing the doctor row layout and ids but always
 * hiding its hospital line. The list arrives through the constructor or addDataList, and
 * RecyclerView binds each row by position. A click on the row's layout hands the view and that
 * record to the OnViewClickLitener.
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

import java.util.ArrayList;
import java.util.List;

public class SearchTeamAdapter extends RecyclerView.Adapter<SearchTeamAdapter.ViewHolder> {


    /**
     * Always replaced by the caller's list in the constructor; the list is kept by reference.
     */
    List<SearchData> datas = new ArrayList<>();
    private Context mContext;

    private  OnViewClickLitener mOnViewClickLitener;

    public void setOnViewClickLitener(OnViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
    }

    public SearchTeamAdapter(Context con, List<SearchData> results) {
        mContext = con;
        datas = results;
    }

    public void addDataList(List<SearchData> list) {
        // Replaces rather than extends the list, then redraws every row.
        datas = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public SearchTeamAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the same row layout as SearchDoctorAdapter, so the holder finds the same three
        // view ids.
        View view = inflater.inflate(R.layout.item_search_doctor_list, parent, false);
        SearchTeamAdapter.ViewHolder viewHolder = new SearchTeamAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        try {
            // Exceptions during binding are caught below and only printed.
            SearchData searchData = datas.get(position);

            String name = searchData.getName();
            // A null or empty name leaves the reused row's earlier name in place.
            if (!TextUtils.isEmpty(name)) {
                viewHolder.nameTv.setText(name);
            }

            String hospital = searchData.getHname();

            // This branch may set the hospital text, but the line is set to GONE right after it,
            // so the hospital never shows for any row.
            if (TextUtils.isEmpty(hospital)) {
                viewHolder.hospitalTv.setVisibility(View.GONE);
            } else {
                viewHolder.hospitalTv.setVisibility(View.VISIBLE);
                viewHolder.hospitalTv.setText(hospital);
            }

            //团队条目始终隐藏医院信息
            viewHolder.hospitalTv.setVisibility(View.GONE);
            viewHolder.searchDoctorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No null check on the listener, so it must be set before rows are clicked;
                    // the record comes from the position captured when binding.
                    mOnViewClickLitener.onViewClick(viewHolder.searchDoctorLayout, datas.get(position));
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
