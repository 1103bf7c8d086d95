/*
 * Binds a list of Task records into rows that show the creation time and a styled line naming the
 * referring doctor and hospital. ButterKnife fills the ViewHolder fields from the row layout. A
 * tap on a row's layout passes that row's Task to the OnViewClickLitener. addDataList swaps in a
 * new list reference and redraws every row; the adapter keeps the caller's list rather than a
 * copy.
 */
package com.cydatra.doctor.ui.task.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydatra.doctor.R;
import com.cydatra.doctor.model.Task;
import com.cydatra.medicallib.utils.DateUtil;
import com.cydatra.medicallib.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this empty list, so getItemCount depends on the caller passing a
     * non-null list.
     */
    List<Task> datas = new ArrayList<>();
    private OnViewClickLitener mOnViewClickLitener;
    public void setOnViewClickLitener(OnViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
    }

    public TaskAdapter(Context mContext, List<Task> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }
    /**
     * Stores the given list as it is. Later changes the caller makes to that list appear only
     * after another notify.
     */
    public void addDataList(List<Task> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.item_task_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Any exception while binding is printed, and the row keeps whatever its views showed
        // before.
        try {
            Task task = datas.get(position);
            LogUtil.d("cydatra_Task", "task.toString()==" + task.toString());
            String patientname = task.getPatientname();
            if (!TextUtils.isEmpty(patientname)) {
            }
            String patientage = task.getPatientage();
            String patientsex = task.getPatientsex();
            String createuser = task.getCreateuser();
            String createhospital = task.getCreatehospital();
            String creattime = task.getCreatetime();
            String createTime = task.getCreatetime();
            // The time line joins the month-day, weekday and hour-minute parts from DateUtil, with
            // two spaces between each part.
            String mouthDay = DateUtil.getmd(createTime) + "  " + DateUtil.getWeekDayStr(createTime) + "  " + DateUtil.getHm(createTime);
            viewHolder.timeTv.setText(mouthDay);
            String userAndHospital = "";
            String usinfo = "";
            if (!TextUtils.isEmpty(createuser)) {
                String mStr1 = "来自";
                String mStr3 = "的转诊";
                String mStr2 = "-";
                String doctorName = createuser;
                String hospitalName = createhospital;
                // The doctor and hospital names fill the task_doctor_hospital_str format. When
                // createuser is empty the text stays empty.
                userAndHospital = String.format(mContext.getString(R.string.task_doctor_hospital_str), doctorName, hospitalName);
            }
            usinfo = String.format(mContext.getString(R.string.task_userindo_str), patientname, patientsex, patientage);

            SpannableString spannableString = new SpannableString(userAndHospital);
            ForegroundColorSpan forgSpan = new ForegroundColorSpan(Color.parseColor("#333333"));
            // The span covers from index 2 to length-3, which skips a two-character prefix and a
            // three-character suffix. When createuser is empty the text is "", so the spans are
            // skipped and the row's name text is set to the empty text.
            if (!TextUtils.isEmpty(createuser)) {
                spannableString.setSpan(forgSpan, 2, spannableString.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int fontSize16 = 16;
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(fontSize16, true);
                // The true flag makes 16 a dip size. For a 12-character text, the #333333 color
                // and the size both cover indexes 2 to 8, because the end index 9 is exclusive.
                spannableString.setSpan(absoluteSizeSpan, 2, spannableString.length() - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewHolder.taskNameTv.setText(spannableString);
            viewHolder.taskLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured at bind time, and the Task is read from datas
                    // when the tap happens.
                    mOnViewClickLitener.onViewClick(viewHolder.taskLayout, datas.get(position));
                }
            });
            // The divider under a row is hidden only on the last row.
            if (position == datas.size() - 1) {
                viewHolder.lineView.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.lineView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.taskNameTv)
        TextView taskNameTv;
        @BindView(R.id.timeTv)
        TextView timeTv;
        @BindView(R.id.nextIv)
        ImageView nextIv;
        @BindView(R.id.lineView)
        View lineView;
        @BindView(R.id.task_layout)
        RelativeLayout taskLayout;

        public ViewHolder(View view){
            super(view);
            // ButterKnife.bind fills the five annotated fields, so they are set before
            // onBindViewHolder reads them.
            ButterKnife.bind(this, view);
        }

    }

    public interface OnViewClickLitener {
        /**
         * Receives the tapped row layout and the Task at that row's bound position.
         */
        void onViewClick(View view, Task task);
    }
}
