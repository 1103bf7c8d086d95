/*
 * Lists doctors found by a search as rows with a name and an optional hospital line, drawn from
 * the item_search_doctor_list layout. The list comes in through the constructor or addDataList,
 * and RecyclerView reads its size and binds each row by position. Clicking a row's layout hands
 * the view and the record at that position to the OnViewClickLitener.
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

public class SearchDoctorAdapter extends RecyclerView.Adapter<SearchDoctorAdapter.ViewHolder> {


    /**
     * The constructor always replaces this starting empty list with the caller's list, kept by
     * reference.
     */
    List<SearchData> datas = new ArrayList<>();
    private Context mContext;

    private OnViewClickLitener mOnViewClickLitener;

    public void setOnViewClickLitener(OnViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
    }

    public SearchDoctorAdapter(Context con, List<SearchData> results) {
        mContext = con;
        datas = results;
    }

    public void addDataList(List<SearchData> list) {
        // Replaces the list as a whole and redraws every row; it does not append to the current
        // one.
        datas = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public SearchDoctorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_search_doctor_list, parent, false);
        SearchDoctorAdapter.ViewHolder viewHolder = new SearchDoctorAdapter.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        try {
            // Exceptions while binding are caught below and printed, leaving the row's old
            // content.
            SearchData searchData = datas.get(position);

            String name = searchData.getName();
            // An empty or null name keeps whatever name the reused row already showed.
            if (!TextUtils.isEmpty(name)) {
                viewHolder.nameTv.setText(name);
            }

            String hospital = searchData.getHname();

            // Visibility is set in both branches so a row reused after a record with no hospital
            // shows the line again.
            if (TextUtils.isEmpty(hospital)) {
                viewHolder.hospitalTv.setVisibility(View.GONE);
            } else {
                viewHolder.hospitalTv.setVisibility(View.VISIBLE);
                viewHolder.hospitalTv.setText(hospital);
            }
            viewHolder.searchDoctorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // There is no null check here, so setOnViewClickLitener must have been called
                    // before rows are clicked; this runs on click, outside the try block above.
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
