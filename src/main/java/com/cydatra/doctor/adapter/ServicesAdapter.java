/*
 * Shows a list of OperatorTask entries as service records and passes row taps back to the owner.
 * onBindViewHolder fills in the task name with an optional item count, the client name and phone,
 * and the work time as a date. Each row has two tap targets, the whole layout and the details
 * text, and both call the one OnViewClickLitener with the tapped view and the task. The listener
 * tells the two apart by the view.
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
import com.cydatra.doctor.model.OperatorTask;
import com.cydatra.medicallib.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：    任务/服务适配器
 */

public class ServicesAdapter extends RecyclerView.Adapter<ServicesAdapter.ViewHolder> {

    /**
     * Used for the row count and for the task handed to the listener at tap time.
     */
    List<OperatorTask> datas = new ArrayList<>();
    private Context mContext;

    /**
     * Both click targets call this listener directly, so it is expected to be set before the list
     * is shown.
     */
    public void setOnViewClickLitener(OnViewClickLitener onViewClickLitener) {
        mOnViewClickLitener = onViewClickLitener;
    }

    private OnViewClickLitener mOnViewClickLitener;

    public interface OnViewClickLitener {
        void onViewClick(View view, OperatorTask operatorTask);
    }

    public ServicesAdapter(Context context, List<OperatorTask> list) {
        mContext = context;
        datas = list;
    }

    /**
     * The given list replaces the adapter's list instead of being appended, and
     * notifyDataSetChanged makes every visible row rebind.
     */
    public void addDataList(List<OperatorTask> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The inflater comes from the adapter's context. attachToRoot false gives the row layout
        // params without adding it to the parent.
        LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_service_record_list,viewGroup,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }



    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        try{
            final OperatorTask operatorTask = datas.get(position);
            String serverObjectNameStr = operatorTask.getPatientname();//服务对象名
            String taskName = operatorTask.getGoodname(); //任务名
            String itemSum = operatorTask.getItemssum();
            String itemno = operatorTask.getItemno();
            // With no item total only the task name is shown.
            if(!TextUtils.isEmpty(itemSum)){
                // With itemno 2 and itemSum 5 this shows the task name followed by "（2/5)".
                viewHolder.taskNameTv.setText(taskName+"（"+itemno+"/"+itemSum+")");
            } else {
                viewHolder.taskNameTv.setText(taskName);
            }
            String serverObjectPhoneStr = operatorTask.getPatientphone(); //服务对象手机号
            // service_object_str receives the name first and then the phone.
            String server_object = String.format(mContext.getString(R.string.service_object_str), serverObjectNameStr,serverObjectPhoneStr);
            viewHolder.serverObjectNameTv.setText(server_object);
            String timestampStr = operatorTask.getWorktime(); //服务时间
            // DateUtil.getFormatYmd turns the worktime value into the date text placed into
            // service_time_str.
            String date = DateUtil.getFormatYmd(timestampStr);
            String server_time = String.format(mContext.getString(R.string.service_time_str),date);
            viewHolder.serverTimeTv.setText(server_time);

            viewHolder.serviesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The task is read again from datas at tap time, at the position captured when
                    // the row was bound.
                    mOnViewClickLitener.onViewClick(viewHolder.serviesLayout,datas.get(position));
                }
            });
            viewHolder.checkDetailsTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnViewClickLitener.onViewClick(viewHolder.checkDetailsTv,datas.get(position));
                }
            });
        }catch (Exception e){
            // Any exception while filling the row is printed, and the steps after it are skipped
            // for this row.
            e.printStackTrace();
        }

    }

    /**
     * Holds one record row's views, which ButterKnife.bind fills by id when the holder is built.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.check_details_tv)
        TextView checkDetailsTv;
        @BindView(R.id.taskNameTv)
        TextView taskNameTv;
        @BindView(R.id.serverObjectNameTv)
        TextView serverObjectNameTv;
        @BindView(R.id.serverTimeTv)
        TextView serverTimeTv;
        @BindView(R.id.lineView)
        View lineView;
        @BindView(R.id.servies_layout)
        RelativeLayout serviesLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
