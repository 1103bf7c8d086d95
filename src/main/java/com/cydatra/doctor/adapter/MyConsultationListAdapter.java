/*
 * Shows InviteMessage consultations in a RecyclerView, one row per entry in datas. The list comes
 * from the constructor or from addDataList, which swaps it and refreshes every row.
 * onCreateViewHolder inflates item_my_consultation_list, and the ViewHolder binds that row's
 * views. onBindViewHolder fills the theme and time text, hides the divider on the last row, and
 * routes taps on the row layout to the listener given through setOnViewClickLitener.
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
import com.cydatra.doctor.model.InviteMessage;

import java.util.ArrayList;
import java.util.List;

public class MyConsultationListAdapter extends RecyclerView.Adapter<MyConsultationListAdapter.ViewHolder> {

    /**
     * Holds the caller's own list, because both the constructor and addDataList assign the
     * reference. getItemCount and the click handler read its size and entries.
     */
    List<InviteMessage> datas = new ArrayList<>();
    private OnViewClickLitener mOnViewClickLitener;
    private Context mContext;

    public void setOnViewClickLitener(OnViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
    }

    public MyConsultationListAdapter(Context context, List<InviteMessage> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    /**
     * Replaces the whole list rather than appending to it. notifyDataSetChanged then makes every
     * visible row rebind against the new entries.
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
    public MyConsultationListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                   int viewType) {

        // The inflater comes from the Context given to the constructor rather than from parent.
        LayoutInflater layoutInflater =
                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.item_my_consultation_list, parent, false);
        //创建一个ViewHolder

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyConsultationListAdapter.ViewHolder viewHolder, final int position) {

        try {
            InviteMessage inviteMessage = datas.get(position);
            String item = inviteMessage.getItem();
            if (!TextUtils.isEmpty(item)) {
                // Text is set only for a non-empty item. When the item is null or empty, the view
                // keeps whatever text it already had.
                viewHolder.themeTv.setText("会诊主题:" + item);
            }

            String createtime = inviteMessage.getCreatetime();
            if (!TextUtils.isEmpty(createtime)) {
                viewHolder.timeTv.setText(createtime);
            }
            // On a tap, the position captured when the row was bound is used to fetch the entry
            // from datas. The listener receives the consultation layout and that entry.
            viewHolder.consultationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnViewClickLitener.onViewClick(viewHolder.consultationLayout, datas.get(position));
                }
            });

            // For a list of three, positions 0 and 1 show lineView and position 2 hides it. Both
            // branches are needed because recycled rows arrive with whichever visibility they had
            // before.
            if (position == (datas.size() - 1)) {
                viewHolder.lineView.setVisibility(View.GONE);
            } else {
                viewHolder.lineView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // An exception anywhere in binding is printed, and the row keeps whatever it had set
            // up to that point.
            e.printStackTrace();
        }

    }

    /**
     * ButterKnife.bind fills the annotated fields from itemView, so each field is ready to use
     * once the constructor returns.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.themeTv)
        TextView themeTv;
        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.timeTv)
        TextView timeTv;
        @BindView(R.id.nextIv)
        ImageView nextIv;
        @BindView(R.id.lineView)
        View lineView;
        @BindView(R.id.consultation_layout)
        RelativeLayout consultationLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called with the tapped layout and the InviteMessage bound to that row.
     */
    public interface OnViewClickLitener {
        void onViewClick(View view, InviteMessage inviteMessage);
    }
}
