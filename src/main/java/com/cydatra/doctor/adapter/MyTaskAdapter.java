/*
 * Shows a list of Task records as rows and passes row clicks to a listener set from outside. The
 * constructor or addDataList supplies the list, and getItemCount takes its size from it.
 * onCreateViewHolder inflates a row whose views are bound by field annotations. onBindViewHolder
 * then fills one row with the patient summary and the formatted creation time. Clicking the row
 * hands the Task at that position to the listener.
 */
package com.cydatra.doctor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydatra.doctor.R;
import com.cydatra.doctor.model.Task;
import com.cydatra.medicallib.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 类或接口的作用：
 *   我的任务列表适配器
 */
public class MyTaskAdapter  extends RecyclerView.Adapter<MyTaskAdapter.ViewHolder>{

    private Context mContext;

    /**
     * The constructor and addDataList both replace this list with the caller's own list object, so
     * the initial ArrayList is only kept if neither is ever called. The list must not be null,
     * because getItemCount reads its size.
     */
    List<Task> datas =new ArrayList<>();
    private OnViewClickLitener mOnViewClickLitener;
    public void  setOnViewClickLitener( OnViewClickLitener litener){
        this.mOnViewClickLitener=litener;
    }

    //回调函数
    public  interface  OnViewClickLitener{
        void onViewClick(View view,Task task);
    }


    public MyTaskAdapter(Context mContext, List<Task> datas) {
        this.mContext=mContext;
        this.datas=datas;

    }


    /**
     * Swaps in the given list instead of appending to it. notifyDataSetChanged then makes every
     * visible row bind again.
     */
    public void  addDataList(List<Task> dataList){
        datas=dataList;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {

        return datas.size();

    }



    @Override
    public MyTaskAdapter.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {

        // Inflates with the adapter's stored context. attachToRoot is false because RecyclerView
        // adds the row to the parent itself.
        LayoutInflater li=(LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView=li.inflate(R.layout.item_my_task_list,parent,false);
        ViewHolder viewHolder = new ViewHolder(itemView);

        return  viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.taskNameTv)
        TextView taskNameTv;
        @BindView(R.id.timeTv)
        TextView timeTv;
        @BindView(R.id.serverObjectNameTv)
        TextView serverObjectNameTv;
        @BindView(R.id.lineView)
        View lineView;
        @BindView(R.id.task_layout)
        LinearLayout taskLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }



    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // Any exception while binding is caught and printed. Views that were not yet updated keep
        // the text from the row this holder last showed.
        try{


            Task task=datas.get(position);


            //用户名
            String userName= task.getPatientname();
            if(TextUtils.isEmpty(userName)){
            }

            //年龄
            String userage="";
            userage=task.getPatientage();
            //性别
            String userSex="";
            userSex=task.getPatientsex();

            //格式化姓名
            String taskUserInfoStr=String.format(mContext.getString(R.string.task_userindo_str),userName,userSex,userage);

            //时间设置
            String startTime= task.getCreatetime();
            //通过字符串date 拿到对应的月_日,星期 时分
            String timeMDAndew= DateUtil.getmd(startTime) + "  " + DateUtil.getWeekDayStr(startTime) + "  " + DateUtil.getHm(startTime);
            // The time label is month-day, weekday and hour-minute, all taken from the same
            // createtime string and joined by two spaces.
            viewHolder.timeTv.setText(timeMDAndew);


            //分别设置患者姓名，性别，年龄

            viewHolder.serverObjectNameTv.setText(taskUserInfoStr);


            // A new listener replaces the old one each time the row is bound. mOnViewClickLitener
            // is called without a null check, so it must be set before any row is clicked.
            viewHolder.taskLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickLitener.onViewClick(viewHolder.taskLayout,datas.get(position));
                }
            });


        }catch(Exception e){
            e.printStackTrace();
        }



    }
}
