/*
 * Lists InviteMessage entries, each showing its creator, topic and a formatted creation time, with
 * a divider under every row except the last. A tap on a row's layout hands the listener the row
 * view and the InviteMessage looked up at tap time. The list is held by reference and swapped
 * whole by addDataList, which then redraws all rows.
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

public class InviteMessageAdapter extends RecyclerView.Adapter<InviteMessageAdapter.ViewHolder> {
    private Context mContext;
    List<InviteMessage> datas = new ArrayList<InviteMessage>();

    private OnViewClickLitener mOnViewClickLitener;

    public void setOnViewClickLitener(OnViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
    }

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

    public InviteMessageAdapter(Context mContext, List<InviteMessage> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public void addDataList(List<InviteMessage> datas) {
        // Replaces the list reference rather than appending to it, so the caller passes the full
        // list each time.
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = mLayoutInflater.inflate(R.layout.item_invite_message, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Any exception while binding is printed and swallowed, so a bad entry leaves its row
        // partly filled instead of stopping the list.
        try {
            InviteMessage inviteMessage = datas.get(position);
            String createuser = inviteMessage.getCreateuser();
            String item = inviteMessage.getItem();
            String createtime = inviteMessage.getCreatetime();
            // Name, topic and time are written only when createuser is non-empty. Otherwise the
            // row keeps whatever text its view already held.
            if (!TextUtils.isEmpty(createuser)) {
                viewHolder.nameTv.setText("会诊邀请发起人：" + createuser);
                viewHolder.contentTv.setText("会诊主题：" + item);
                String ym = DateUtil.getYm(mContext, createtime);
                viewHolder.timeTv.setText(ym);
            }
            viewHolder.messageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The message is fetched from datas at tap time using the position captured at
                    // bind time. A listener must be set before any row is tapped.
                    mOnViewClickLitener.onViewClick(viewHolder.messageLayout, datas.get(position));
                }
            });

            // For example, with 4 messages, rows 0 to 2 show the divider and row 3 hides it.
            // VISIBLE is set explicitly so that a recycled view loses an earlier GONE.
            if (position == datas.size() - 1) {
                viewHolder.lineView.setVisibility(View.GONE);
            } else {
                viewHolder.lineView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface OnViewClickLitener {
        void onViewClick(View view, InviteMessage inviteMessage);
    }

}
