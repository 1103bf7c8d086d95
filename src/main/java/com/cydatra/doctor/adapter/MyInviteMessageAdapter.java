/*
 * Shows InviteMessage entries as notices that a doctor accepted a consultation invitation, one row
 * per entry. Data comes from the constructor or from addDataList, which swaps the list and redraws
 * all rows. onBindViewHolder fills the name, theme and time text, sets the divider and routes row
 * taps to an optional listener. The time text comes from DateUtil.getYm, which is given the stored
 * Context.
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
import com.cydatra.doctor.model.InviteMessage;
import com.cydatra.medicallib.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class MyInviteMessageAdapter extends RecyclerView.Adapter<MyInviteMessageAdapter.ViewHolder> {

    List<InviteMessage> datas = new ArrayList<>();
    private OnViewClickLitener mOnViewClickLitener;
    private Context mContext;

    public void setOnViewClickLitener(OnViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
    }

    public MyInviteMessageAdapter(Context context, List<InviteMessage> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    /**
     * Replaces the list outright. notifyDataSetChanged then rebinds every visible row.
     */
    public void addDataList(List<InviteMessage> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {

        LayoutInflater layoutInflater =
                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.item_my_invite_message, parent, false);
        //创建一个ViewHolder

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {


        try {
            final InviteMessage inviteMessage = datas.get(position);
            String dusername = inviteMessage.getDusername();
            String item = inviteMessage.getItem();
            String canyutime = inviteMessage.getCanyutime();
            // All three texts depend on dusername alone. When it is null or empty, none of the
            // three views is touched, and they keep any earlier text. When it is present, item and
            // canyutime are used as they are.
            if (!TextUtils.isEmpty(dusername)) {
                viewHolder.nameTv.setText(dusername + "接受了您的会诊邀请");
                viewHolder.contentTv.setText("会诊主题：" + item);
                // The result of getYm is shown as returned.
                String ym = DateUtil.getYm(mContext, canyutime);
                viewHolder.timeTv.setText(ym);
            }

            viewHolder.messageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until setOnViewClickLitener has been called with a
                    // listener.
                    if (mOnViewClickLitener != null) {
                        mOnViewClickLitener.onViewClick(viewHolder.messageLayout, datas.get(position));
                    }
                }
            });
            // The last position hides the divider and every other position shows it. For five
            // entries, only position 4 hides it.
            if (position == datas.size() - 1) {
                viewHolder.lineView.setVisibility(View.GONE);
            } else {
                viewHolder.lineView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // An exception during binding is printed, and the row keeps whatever was set before
            // the failure.
            e.printStackTrace();
        }
    }

    /**
     * ButterKnife.bind fills the five annotated fields from itemView in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.timeTv)
        TextView timeTv;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.contentTv)
        TextView contentTv;
        @BindView(R.id.lineView)
        View lineView;
        @BindView(R.id.messageLayout)
        RelativeLayout messageLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnViewClickLitener {
        void onViewClick(View view, InviteMessage inviteMessage);
    }
}
