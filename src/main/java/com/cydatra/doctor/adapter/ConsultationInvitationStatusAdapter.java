/*
 * Shows the invited members of a consultation, each with a face image, a name and a refusal
 * reason, and reports taps on a member's name area through OnViewClickLitener together with the
 * member itself. addDataList replaces the whole member list and redraws every row. Binding is
 * wrapped so that an exception in one row is printed and does not propagate.
 */
package com.cydatra.doctor.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydatra.doctor.R;
import com.cydatra.doctor.model.ConsultationMember;

import java.util.ArrayList;
import java.util.List;

public class ConsultationInvitationStatusAdapter extends RecyclerView.Adapter<ConsultationInvitationStatusAdapter.ViewHolder> {

    /**
     * Package-private and held by reference. getItemCount, each bind and each click read whichever
     * list is current.
     */
    List<ConsultationMember> datas = new ArrayList<>();
    private Context mContext;
    private OnViewClickLitener mOnViewClickLitener;

    public void setOnViewClickLitener(OnViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
    }

    public ConsultationInvitationStatusAdapter(Context context, List<ConsultationMember> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    /**
     * Replaces the list instead of merging, then asks the RecyclerView to rebind all rows.
     */
    public void addDataList(List<ConsultationMember> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the context passed to the constructor, not the parent's.
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_consulation_invitation_status_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Anything thrown while binding, such as a null list entry, is printed and leaves the row
        // partly filled.
        try {
            final ConsultationMember member = datas.get(position);

            String name = member.getName();
            String facepath = member.getFacepath();

            //加载成员头像图片
            if (!TextUtils.isEmpty(facepath)) {
                Uri uri = Uri.parse(facepath);
                viewHolder.imageview.setImageURI(uri);
            } else {
                viewHolder.imageview.setImageURI((Uri) null);
            }
            if (!TextUtils.isEmpty(name)) {
                viewHolder.nameTv.setText(name);
            }

            String reasonStr = member.getRefuse();
            // With no refusal text the reason line is GONE, so it takes no space. Otherwise it is
            // shown with the text.
            if (TextUtils.isEmpty(reasonStr)) {
                viewHolder.reasonTv.setVisibility(View.GONE);

            } else {
                viewHolder.reasonTv.setVisibility(View.VISIBLE);
                viewHolder.reasonTv.setText(reasonStr);

            }

            viewHolder.nameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks the member up again at tap time, so after addDataList it comes from
                    // the new list. This runs outside the try, so a failure here is not caught.
                    ConsultationMember member = datas.get(position);
                    mOnViewClickLitener.onViewClick(viewHolder.nameLayout, member);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name_layout)
        RelativeLayout nameLayout;

        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.reasonTv)
        TextView reasonTv;
        @BindView(R.id.imageview)
        SimpleDraweeView imageview;
        @BindView(R.id.lineView)
        View lineView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    // 实现onClick接口
    public interface OnViewClickLitener {
        /**
         * Implemented by the host, which receives the tapped name area and its member.
         */
        void onViewClick(View view, ConsultationMember consultationMember);
    }

}
