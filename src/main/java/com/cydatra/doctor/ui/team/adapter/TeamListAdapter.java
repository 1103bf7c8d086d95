/*
 * Shows DoctorTeam records as RecyclerView rows inflated from item_tumour_consultation_list. The
 * ViewHolder finds its views with findViewById once, when it is created. onBindViewHolder fills
 * the picture, the team name, a leader line built from lname and ljob, and lhname, then routes a
 * tap on teamLayout to the registered OnViewClickLitener with the row's position. The adapter
 * keeps the caller's list object itself, so edits to it show only after the usual RecyclerView
 * notify calls.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydatra.doctor.R;
import com.cydatra.doctor.ui.team.model.DoctorTeam;
import com.cydatra.doctor.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class TeamListAdapter extends RecyclerView.Adapter<TeamListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this with its argument; the same list object is read on every bind
     * and count, so it must not be null.
     */
    public List<DoctorTeam> datas = new ArrayList<DoctorTeam>();
    /**
     * Must be set through setmOnViewClickLitener before a row is tapped, since the click handler
     * calls it directly.
     */
    private OnViewClickLitener mOnViewClickLitener;

    public OnViewClickLitener getmOnViewClickLitener() {
        return mOnViewClickLitener;
    }

    public void setmOnViewClickLitener(OnViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
    }


    public TeamListAdapter(Context context, List<DoctorTeam> datas) {
        this.mContext = context;

        this.datas = datas;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false so the row gets the parent's layout params while the RecyclerView
        // does the attaching.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_tumour_consultation_list, viewGroup, false);

        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        DoctorTeam dc = datas.get(position);

        // The picture is taken from lfacepath, not leaderfacepath; an empty path skips the load
        // and clears the picture.
        String headUrl = dc.getLfacepath();
        if (!TextUtils.isEmpty(headUrl)) {
            // Both target dimensions are 80 dp in pixels; at density 3.0 this is 240 by 240, with
            // the int cast truncating any fraction.
            AppUtils.load(Uri.parse(headUrl), viewHolder.imageView,
                    (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                            mContext.getResources().getDisplayMetrics())),
                    (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80,
                            mContext.getResources().getDisplayMetrics())));

        } else {
            // Needed because holders are reused: otherwise a team with no path would show the
            // previous team's picture.
            viewHolder.imageView.setImageURI((Uri) null);
        }
        viewHolder.teamNameTv.setText(dc.getName());
        // team_leader_str is a format pattern taking lname as its only argument; ljob follows
        // after three spaces, so a formatted "X" and ljob "Y" give "X   Y".
        String leaderStr = String.format(mContext.getString(R.string.team_leader_str), dc.getLname());
        viewHolder.teamleaderTv.setText(leaderStr + "   " + dc.getLjob());
        // jobRankTv shows lhname alone, without the job.
        viewHolder.jobRankTv.setText(dc.getLhname());

        // Replaced on each bind; the listener reports the position captured at this bind.
        viewHolder.teamLayout.setOnClickListener(new View.OnClickListener() {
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
     * Plain public fields set once in the constructor; findViewById returns null for an id absent
     * from the inflated layout, and the cast passes that null through.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        public RelativeLayout teamLayout;
        public SimpleDraweeView imageView;
        public TextView teamNameTv;
        public TextView teamleaderTv;
        public TextView jobRankTv;
        public TextView teamIntroduceTv;
        public TextView nameTv1;
        public TextView jobTv1;
        public TextView nameTv2;
        public TextView jobTv2;
        public LinearLayout infoLayout1;
        public LinearLayout infoLayout2;
        public TextView moreTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looking the views up once per holder lets every later bind reuse them instead of
            // searching the view tree again.
            teamNameTv = (TextView) itemView.findViewById(R.id.teamNameTv);
            teamleaderTv = (TextView) itemView.findViewById(R.id.teamleaderTv);
            jobRankTv = (TextView) itemView.findViewById(R.id.jobRankTv);
            teamIntroduceTv = (TextView) itemView.findViewById(R.id.teamIntroduceTv);
            nameTv1 = (TextView) itemView.findViewById(R.id.nameTv1);
            jobTv1 = (TextView) itemView.findViewById(R.id.jobTv1);
            jobTv2 = (TextView) itemView.findViewById(R.id.jobTv2);
            nameTv2 = (TextView) itemView.findViewById(R.id.nameTv2);
            moreTv = (TextView) itemView.findViewById(R.id.moreTv);
            infoLayout1 = (LinearLayout) itemView.findViewById(R.id.infoLayout1);
            infoLayout2 = (LinearLayout) itemView.findViewById(R.id.infoLayout2);
            // The layout id is imageview in lowercase, while the field is imageView.
            imageView = (SimpleDraweeView) itemView.findViewById(R.id.imageview);
            teamLayout = (RelativeLayout) itemView.findViewById(R.id.teamLayout);
        }
    }

    /**
     * Receives the adapter position captured at bind time for the tapped team row.
     */
    public interface OnViewClickLitener {
        void onViewClick(int postion);

    }
}
