/*
 * Lists the numbered steps of one order's service flow and lets the user mark a step as done on
 * the server. onBindViewHolder numbers each row from 1, shows the step name, picks the icon from
 * the step's finish flag and hides the connecting line under the last row. Tapping the icon sends
 * a change request built from the operator token, the order ID from setOrderID and the step
 * number. On return code 10000 the step and its icon switch to finished; otherwise the server
 * message is toasted. setOrderID therefore has to be called before any icon is tapped.
 */
package com.cydatra.doctor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydatra.doctor.R;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.model.BaseBean;
import com.cydatra.doctor.model.ServiceFlow;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.ToastUtil;

import java.util.List;

/**
 * 描述：    服务流程列表适配器
 */

public class ServiceFlowAdapter extends RecyclerView.Adapter<ServiceFlowAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Starts null and is set only by the constructor; its size is the row count, and its last
     * index decides which row hides the line.
     */
    public List<ServiceFlow> datas = null;
    private OnViewClickLitener mOnViewClickLitener;
    /**
     * Sent with every status change request, holding whatever was last passed to setOrderID.
     */
    private String orderID;

    public ServiceFlowAdapter(Context mContext, List<ServiceFlow> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    /**
     * 父类使用接口
     */
    public interface OnViewClickLitener {
        void onViewClick(int position);
    }

    public OnViewClickLitener getmOnViewClickLitener() {
        return mOnViewClickLitener;
    }

    public void setmOnViewClickLitener(OnViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_service_flow,viewGroup,false);
        final ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        final ServiceFlow flow = datas.get(i);

        String flow_status = flow.getFinish(); //流程状态
        // Step numbers start at 1, so the row at index 0 shows "1" and index 4 shows "5".
        viewHolder.pointIv.setText(""+(i+1));
        // These styles are applied on every bind, so a recycled row shows the same badge, line
        // colour and text colour as any other.
        viewHolder.pointIv.setBackgroundResource(R.drawable.icon_underway);
        viewHolder.lineIv.setBackgroundColor(mContext.getResources().getColor(R.color.main_color));
        viewHolder.statusTv.setTextColor(Color.parseColor("#333333"));
        // Only "Y" and "N" change the icon; any other value leaves whatever icon the recycled view
        // last had.
        if(flow_status.equals("Y")){ //已完成
            viewHolder.choiceIv.setImageResource(R.drawable.icon_finish);
        }else if(flow_status.equals("N")){ //未完成
            viewHolder.choiceIv.setImageResource(R.drawable.icon_nofinish);
        }
        viewHolder.statusTv.setText(flow.getName());

        // With 3 steps, index 2 is the last and its line becomes INVISIBLE, which still keeps its
        // space in the layout. Every other row sets VISIBLE again because rows are recycled.
        if(i == datas.size()-1){ //不显示线
            viewHolder.lineIv.setVisibility(View.INVISIBLE);
        }else{
            viewHolder.lineIv.setVisibility(View.VISIBLE);
        }

        /**
         * 修改
         */
        viewHolder.choiceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // BaseAllRequest runs the request and passes the parsed BaseBean to onRequest, so
                // the row changes only after the server answers.
                new BaseAllRequest<BaseBean>(){
                    @Override
                    public void onRequest(BaseBean baseBean) {
                        LogUtil.d("ServiceFlowAdapter", "CollectRequest receive:"+baseBean.toString());
                        try {
                            String returncode = baseBean.getReturncode();
                            String msg = baseBean.getMsg();
                            LogUtil.d("ServiceFlowAdapter", "returncode.equals(10000)=="+returncode.equals("10000"));
                            // 10000 is the only return code treated as success.
                            if(returncode.equals("10000")){
                                ToastUtil.showToast("修改状态成功");
                                // flow in datas is marked done too, so a rebind keeps the finished
                                // icon.
                                flow.setFinish("Y");
                                viewHolder.choiceIv.setImageResource(R.drawable.icon_finish);
                            }else{
                                ToastUtil.showToast(msg);
                            }
                            LogUtil.d("ServiceFlowAdapter", "returncode="+returncode+",msg="+msg);

                        }catch (Exception e){
                            // Any exception while reading the reply, such as a null return code,
                            // is printed, and the row stays unchanged.
                            e.printStackTrace();
                        }
                    }
                }.startBaseAllRequest(
                        RequestManage.operatorDetailsChange(UserCache.getAppOperateUserToken(),orderID,flow.getNo()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pointIv)
        TextView pointIv;
        @BindView(R.id.lineIv)
        View lineIv;
        @BindView(R.id.statusTv)
        TextView statusTv;
        @BindView(R.id.choiceIv)
        ImageView choiceIv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
