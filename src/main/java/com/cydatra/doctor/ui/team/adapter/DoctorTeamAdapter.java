/*
 * Shows a list of TeamMember records as RecyclerView rows inflated from item_doctor_team_list.
 * onBindViewHolder fills the picture, the name, a line joining hname and job, and a formatted
 * introduction. It then sends a tap on expertLayout to the registered OnViewClickLitener with the
 * row's position. The adapter reads the caller's own list object, so edits to that list appear
 * only after the usual RecyclerView notify calls.
 */
package com.cydatra.doctor.ui.team.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydatra.doctor.R;
import com.cydatra.doctor.ui.team.model.TeamMember;
import com.cydatra.doctor.utils.AppUtils;
import com.cydatra.medicallib.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class DoctorTeamAdapter extends RecyclerView.Adapter<DoctorTeamAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this empty list with its argument, so the adapter shares the
     * caller's list rather than a copy; it must not be null, since getItemCount calls size on it.
     */
    public List<TeamMember> datas = new ArrayList<TeamMember>();
    /**
     * Must be set through setmOnViewClickLitener before any row is tapped, because the row click
     * handler calls it directly.
     */
    private OnViewClickLitener mOnViewClickLitener;

    public OnViewClickLitener getmOnViewClickLitener() {
        return mOnViewClickLitener;
    }

    public void setmOnViewClickLitener(OnViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
    }


    public DoctorTeamAdapter(Context context, List<TeamMember> datas) {
        this.mContext = context;

        this.datas = datas;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving attachment to the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_doctor_team_list, viewGroup, false);

        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        TeamMember dc = datas.get(position);

        String headUrl = dc.getFacepath();
        // With an empty or null face path no load is made, and the row's picture is cleared.
        if (!TextUtils.isEmpty(headUrl)) {
            // Both the width and the height are 80 dp converted to pixels for this display; at
            // density 2.0 that is 160 by 160, and the cast drops any fraction.
            AppUtils.load(Uri.parse(headUrl), viewHolder.imageview,
                    (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                            mContext.getResources().getDisplayMetrics())),
                    (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                            mContext.getResources().getDisplayMetrics())));

        } else {
            // Holders are recycled, so without this reset a row with no path would keep the
            // previous row's picture.
            viewHolder.imageview.setImageURI((Uri) null);
        }
        LogUtil.d("DoctorTeamAdapter","poposition=="+position+ "   ==" + dc.toString());
        viewHolder.nameTv.setText(dc.getName());
        // String concatenation turns a null hname or job into the text null, e.g. hname null and
        // job "A" show "null A".
        viewHolder.jobRankTv.setText(dc.getHname() + " " + dc.getJob());
        // introduce_str is used as a format pattern with the introduction as its only argument.
        String introStr = String.format(mContext.getString(R.string.introduce_str), dc.getIntroduction());
        viewHolder.introductionTV.setText(introStr);
        // A fresh listener is set on every bind, replacing the one from the holder's earlier use;
        // it reports the position captured when this bind ran.
        viewHolder.expertLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnViewClickLitener.onViewClick(position);

            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * Fields are package-private so the binding class can assign them; ButterKnife.bind in the
     * constructor fills them from the ids in the annotations.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageview)
        SimpleDraweeView imageview;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.reservationsTv)
        TextView reservationsTv;
        @BindView(R.id.onlineTv)
        TextView onlineTv;
        @BindView(R.id.jobRankTv)
        TextView jobRankTv;
        @BindView(R.id.introductionTV)
        TextView introductionTV;
        @BindView(R.id.expertLayout)
        RelativeLayout expertLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the adapter position captured at bind time for the tapped row.
     */
    public interface OnViewClickLitener {
        void onViewClick(int postion);

    }
}
