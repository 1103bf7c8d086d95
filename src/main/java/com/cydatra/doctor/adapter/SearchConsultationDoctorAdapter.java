/*
 * Shows doctors found by a search as rows of name and hospital, and hands the clicked SearchData
 * to an outside listener. The constructor or addDataList supplies the list. Each bind sets the
 * name, and shows or hides the hospital line depending on whether a hospital name is present. Any
 * exception during a bind is caught and printed. A click with no listener set is only logged.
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

/**
 * 类或接口的作用：
 * 搜索出的医生列表
 */
public class SearchConsultationDoctorAdapter  extends RecyclerView.Adapter<SearchConsultationDoctorAdapter.ViewHolder>{

    private Context mContext;

    /**
     * Replaced by the caller's list in the constructor and in addDataList, so the initial empty
     * ArrayList is discarded at construction. Must not be null, because getItemCount reads its
     * size.
     */
    List<SearchData> datas =new ArrayList<>();
    private OnViewClickLitener mOnViewClickLitener;
    public void  setOnViewClickLitener( OnViewClickLitener litener){
        this.mOnViewClickLitener=litener;
    }



    public  interface  OnViewClickLitener{
        void onViewClick(View view,SearchData searchData);
    }



    public SearchConsultationDoctorAdapter(Context mContext, List<SearchData> datas) {
        this.mContext=mContext;
        this.datas=datas;

    }


    /**
     * 刷新数据
     * @param dataList
     */
    public void  addDataList(List<SearchData> dataList){
        // Replaces the whole list instead of adding to it, then makes every visible row bind
        // again.
        datas=dataList;
        notifyDataSetChanged();
    }



    @Override
    public int getItemCount() {

        return datas.size();

    }


    @Override
    public SearchConsultationDoctorAdapter.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {

        // Uses the stored context's inflater service. attachToRoot is false because RecyclerView
        // places the row in the parent itself.
        LayoutInflater li=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView=li.inflate(R.layout.item_search_consultation_doctor_list,parent,false);
        ViewHolder viewHolder = new ViewHolder(itemView);

        return  viewHolder;
    }




    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.hospitalTv)
        TextView hospitalTv;
        @BindView(R.id.search_doctor_layout)
        RelativeLayout searchDoctorLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }





    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // A failure on any field is caught and printed, and the steps after it are skipped for
        // that row.
        try{

            SearchData searchData=datas.get(position);

            //姓名
            String  name=searchData.getName();

            // An empty or null name leaves nameTv untouched, so a recycled holder still shows the
            // previous doctor's name.
            if(!TextUtils.isEmpty(name)){
                viewHolder.nameTv.setText(name);
            }

            //医院名称
            String  hname=searchData.getHname();

            if(TextUtils.isEmpty(hname)){
                // GONE removes the hospital line from layout entirely, so the row takes no space
                // for it. The else branch must set VISIBLE again, because a recycled holder may
                // have been hidden by an earlier item.
                viewHolder.hospitalTv.setVisibility(View.GONE);
            }else{
                viewHolder.hospitalTv.setVisibility(View.VISIBLE);
                viewHolder.hospitalTv.setText(hname);
            }


            viewHolder.searchDoctorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click with no listener set only writes an error log and does nothing else.
                    if(mOnViewClickLitener==null){
                        LogUtil.e("TEST","mOnViewClickLitener==null");
                    }else{
                        // The item is read from datas at click time using the bind-time position.
                        // If addDataList has replaced the list since the bind, the item comes from
                        // the new list.
                        mOnViewClickLitener.onViewClick(viewHolder.searchDoctorLayout,datas.get(position));
                    }

                }
            });


        }catch(Exception e){
            e.printStackTrace();
        }



    }
}
