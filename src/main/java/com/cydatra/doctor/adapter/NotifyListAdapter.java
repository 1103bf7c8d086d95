/*
 * Shows a list of DoctorMsg notifications as rows and reports row clicks by position to an outside
 * listener. Each bind writes the message text, writes a formatted time when one is present, and
 * shows the red dot unless the status is read. The listener receives only the position, so the
 * receiver looks the item up in the public datas list. getItemCount and onBindViewHolder both read
 * that same list.
 */
package com.cydatra.doctor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydatra.doctor.R;
import com.cydatra.doctor.model.DoctorMsg;
import com.cydatra.doctor.view.custom.DragPointView;
import com.cydatra.medicallib.utils.DateFormatUtil;

import java.util.List;

/**
 * 类或接口的作用：消息中心-通知列表适配器
 */
public class NotifyListAdapter extends RecyclerView.Adapter<NotifyListAdapter.ViewHolder> {


    private OnViewClickLitener mOnViewClickLitener;

    public OnViewClickLitener getmOnViewClickLitener() {
        return mOnViewClickLitener;
    }

    public void setmOnViewClickLitener(OnViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
    }

    //回调函数
    public interface OnViewClickLitener {
        void onViewClick(View view, int position);
    }

    /**
     * Stays null until the constructor assigns the caller's list, and every later read goes to
     * that same object. A null list makes getItemCount throw.
     */
    public List<DoctorMsg> datas = null;

    Context mContext;
    private String TAG=NotifyListAdapter.class.getSimpleName();

    public NotifyListAdapter(Context mContext, List<DoctorMsg> datas) {

        this.mContext = mContext;
        this.datas = datas;

    }


    @Override
    public NotifyListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the parent's context, and leaves attaching the row to RecyclerView by
        // passing attachToRoot false.
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notify_list, parent, false);
        ViewHolder holder = new ViewHolder(mView);

        return holder;

    }



    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.notifyIv)
        ImageView notifyIv;
        @BindView(R.id.pointNumberTv)
        DragPointView pointNumberTv;
        @BindView(R.id.notifyStr)
        TextView notifyStr;
        @BindView(R.id.timeTv)
        TextView timeTv;
        @BindView(R.id.notifyTv)
        TextView notifyTv;
        @BindView(R.id.lineView)
        View lineView;
        @BindView(R.id.notifyLayout)
        RelativeLayout notifyLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(final NotifyListAdapter.ViewHolder viewHolder, final int position) {


        DoctorMsg doctorMsg = datas.get(position);
        String msg = doctorMsg.getMsg();
        viewHolder.notifyTv.setText(msg);

        //消息状态,是否是已读.
        //:0-未读,1-已读
        String status=doctorMsg.getStatus();

        //通知时间
        String createtime = doctorMsg.getCreatetime();
        if(!TextUtils.isEmpty(createtime)){
            String formatTime= DateFormatUtil.getFormatTime(createtime);
            // The time is set only when createtime is non-empty. Otherwise a recycled holder keeps
            // the time of the item it showed before.
            viewHolder.timeTv.setText(formatTime);
        }

        //已读隐藏红点，未读显示红点
        if(status.equals("1")){
            // Status "1" hides the dot. Any other value, "0" or otherwise, takes the else branch
            // and shows it. A null status throws on the equals call above.
            viewHolder.pointNumberTv.setVisibility(View.GONE);
        }else{
            viewHolder.pointNumberTv.setVisibility(View.VISIBLE);
        }

        //点击回调
        viewHolder.notifyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured at bind time, not the item. The listener is called
                // without a null check, so it must be set first.
                mOnViewClickLitener.onViewClick(viewHolder.notifyLayout, position);

            }
        });



    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

}
