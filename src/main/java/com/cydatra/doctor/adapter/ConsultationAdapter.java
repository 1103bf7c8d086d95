/*
 * Renders consultation entries, showing the topic, a formatted consultation time, and who started
 * the consultation and when. It also shows a confirmed/total count with the confirmed part
 * colored, and a status label with a matching color and icon. onBindViewHolder first sets the
 * bottom buttons and the divider from iscanyu, then lets the status branch override them, so the
 * order of those two steps matters. Taps on joinBtn, unjoinBtn and the whole row all go to one
 * listener method, which tells them apart by the View passed in.
 */
package com.cydatra.doctor.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydatra.doctor.R;
import com.cydatra.doctor.model.Consultation;
import com.cydatra.medicallib.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class ConsultationAdapter extends RecyclerView.Adapter<ConsultationAdapter.ViewHolder> {

    private Context mContext;
    public List<Consultation> datas = new ArrayList<>();
    /**
     * All three click handlers call this without a null check, so it must be set before the first
     * tap.
     */
    private OnViewClickLitener mOnViewClickLitener;

    public ConsultationAdapter(Context mContext , List<Consultation> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public OnViewClickLitener getmOnViewClickLitener() {
        return mOnViewClickLitener;
    }

    public void setmOnViewClickLitener(OnViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
    }

    public static interface OnViewClickLitener {
        void onViewClick(View view, int  position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consultation_list,parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Every Consultation field is read as a String, including the two counts.
        Consultation tc = datas.get(position);
        String huizhentime = tc.getHuizhentime();//会诊时间
        String topic = tc.getTopic();//会诊主题
        String issystem = tc.getIssystem();//发起方 0 医生 1系统
        String starttime = tc.getStarttime();//发起时间
        String iscanyu = tc.getIscanyu();//D 时显示底部按钮
        String membercount = tc.getMembercount();//参与人数
        String canyucount = tc.getCanyucount();//确认参加人数
        String dname = tc.getDname();//发起人
        String status = tc.getStatus();//状态文字
        viewHolder.nameTv.setText(topic);
        // The date, weekday and hour-minute parts from DateUtil are joined with two spaces between
        // each.
        String huizhen_time = DateUtil.getmd(huizhentime)+"  "+DateUtil.getWeekDayStr(huizhentime)+"  "+ DateUtil.getHm(huizhentime);
        viewHolder.consultationTimeTv.setText(huizhen_time);
        //按参与状态切换底部按钮与分隔线

        if(!TextUtils.isEmpty(iscanyu)) {
            // Only the exact value D shows the buttons and hides the divider; any other non-empty
            // value does the reverse.
            if (iscanyu.equals("D")) {
                viewHolder.bottomLayout.setVisibility(View.VISIBLE);
                viewHolder.lineview.setVisibility(View.GONE);
            }else{
                viewHolder.bottomLayout.setVisibility(View.GONE);
                viewHolder.lineview.setVisibility(View.VISIBLE);
            }
        }

        // info stays empty when issystem is empty or is neither 1 nor 0. With 1, a fixed label
        // takes the initiator's place; with 0, the initiator name dname is used. Either way the
        // start date and time follow.
        String info = "";
        if(!TextUtils.isEmpty(issystem)){
            if(issystem.equals("1")){
                info = "直医客服"+"  "+  DateUtil.getmd(starttime) + "  "+ DateUtil.getHm(starttime);
            }else if(issystem.equals("0")){
                info = dname+" "+  DateUtil.getmd(starttime) + "  "+  DateUtil.getHm(starttime);
            }
        }
        viewHolder.infoTv.setText(info);

        // The plain text set here is replaced by the spanned version below.
        String countStr = canyucount+"/"+membercount+"确认参加";
        viewHolder.countTv.setText(countStr);
        ColorStateList redColors = ColorStateList.valueOf(0x5ec5de);
        SpannableStringBuilder style=new SpannableStringBuilder(countStr);
        // The span covers exactly the confirmed count. Example: canyucount 3 and membercount 5
        // give 3/5确认参加, and only the 3 at index 0 to 1 turns #4BCCBC. canyucount must be non-null,
        // or length() throws.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#4BCCBC")),0,canyucount.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.countTv.setText(style);

        // status must not be null, since equals is called on it. Each known value picks a text, a
        // color and an icon. Any other value is shown as it is, in gray #999999 with request5.
        if(status.equals("待会诊")){
            viewHolder.statusTv.setText("待会诊");
            viewHolder.statusTv.setTextColor(Color.parseColor("#67e7ef"));
            viewHolder.imageview.setImageResource(R.drawable.request1);
        }else if(status.equals("待处理")){
            viewHolder.statusTv.setText("待处理");
            viewHolder.statusTv.setTextColor(Color.parseColor("#dd4310"));
            viewHolder.imageview.setImageResource(R.drawable.request2);
        }else if(status.equals("取消")){
            viewHolder.statusTv.setText("取消");
            viewHolder.statusTv.setTextColor(Color.parseColor("#999999"));
            viewHolder.imageview.setImageResource(R.drawable.request4);
            viewHolder.bottomLayout.setVisibility(View.GONE);
            viewHolder.lineview.setVisibility(View.GONE);
        }else if(status.equals("完成")){
            viewHolder.statusTv.setText("完成");
            viewHolder.statusTv.setTextColor(Color.parseColor("#999999"));
            viewHolder.imageview.setImageResource(R.drawable.request3);
            viewHolder.bottomLayout.setVisibility(View.GONE);
            viewHolder.lineview.setVisibility(View.GONE);
        }else if(status.equals("不参加")){
            viewHolder.statusTv.setText("不参加");
            viewHolder.statusTv.setTextColor(Color.parseColor("#999999"));
            viewHolder.imageview.setImageResource(R.drawable.request5);
        }else if(status.equals("会诊中")){
            viewHolder.statusTv.setText("会诊中");
            viewHolder.statusTv.setTextColor(Color.parseColor("#4bccbc"));
            viewHolder.imageview.setImageResource(R.drawable.request1);

        }else if(status.equals("待完善")){
            viewHolder.statusTv.setText(status);
            viewHolder.statusTv.setTextColor(Color.parseColor("#4bccbc"));
            viewHolder.imageview.setImageResource(R.drawable.request1);

        }else{
            viewHolder.statusTv.setText(status);
            viewHolder.statusTv.setTextColor(Color.parseColor("#999999"));
            viewHolder.imageview.setImageResource(R.drawable.request5);

        }

        viewHolder.unjoinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The button itself is passed so the listener can tell which control fired;
                // position is the value captured at this bind.
                mOnViewClickLitener.onViewClick(viewHolder.unjoinBtn, position);
            }
        });

        viewHolder.joinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mOnViewClickLitener.onViewClick(viewHolder.joinBtn, position);
            }
        });

        viewHolder.consultationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The whole row reports as consultationLayout, separate from the two buttons.
                mOnViewClickLitener.onViewClick(viewHolder.consultationLayout, position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.imageview)
        ImageView imageview;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.statusTv)
        TextView statusTv;
        @BindView(R.id.consultation_timeTv)
        TextView consultationTimeTv;
        @BindView(R.id.infoTv)
        TextView infoTv;
        @BindView(R.id.countTv)
        TextView countTv;
        @BindView(R.id.unjoinBtn)
        Button unjoinBtn;
        @BindView(R.id.joinBtn)
        Button joinBtn;
        @BindView(R.id.bottomLayout)
        LinearLayout bottomLayout;
        @BindView(R.id.consultationLayout)
        RelativeLayout consultationLayout;
        @BindView(R.id.lineview)
        View lineview;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

}
