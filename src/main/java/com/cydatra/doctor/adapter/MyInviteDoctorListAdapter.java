/*
 * Lists InviteDoctorTeam entries, with each row showing a team name above its own grid of doctors.
 * Each time a row is bound, onBindViewHolder gives that row's doctorRecyclerView a new four-column
 * GridLayoutManager and a new GroupChatDoctorListAdapter over the team's peoples list. The grid
 * therefore always shows the team currently at that position. The click listener is held in a
 * field that is read and written through its getter and setter.
 */
package com.cydatra.doctor.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydatra.doctor.R;
import com.cydatra.doctor.model.InviteDoctorTeam;
import com.cydatra.doctor.model.SearchDoctor;

import java.util.ArrayList;
import java.util.List;

public class MyInviteDoctorListAdapter extends RecyclerView.Adapter<MyInviteDoctorListAdapter.ViewHolder> {
    /**
     * Public and assigned by reference in the constructor. getItemCount and onBindViewHolder read
     * whatever list the field holds at that moment.
     */
    public List<InviteDoctorTeam> datas = new ArrayList<>();
    private OnViewClickLitener mOnViewClickLitener;
    private Context mContext;

    public MyInviteDoctorListAdapter(Context context, List<InviteDoctorTeam> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    public OnViewClickLitener getmOnViewClickLitener() {
        return mOnViewClickLitener;
    }

    public void setmOnViewClickLitener(OnViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
    }

    @Override
    public MyInviteDoctorListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                   int viewType) {
        //如需要更换列表项目布局，这里修改相应的布局ID
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_invite_doctor_list, parent, false);
        //创建一个ViewHolder
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyInviteDoctorListAdapter.ViewHolder holder, final int position) {
        InviteDoctorTeam inviteDoctorTeam = datas.get(position);
        String tname = inviteDoctorTeam.getTname();
        // The else branch clears the name, so a recycled row never keeps an earlier team's name
        // when tname is null or empty.
        if (!TextUtils.isEmpty(tname)) {
            holder.nameTv.setText(tname);
        } else {
            holder.nameTv.setText("");
        }
        // Four columns: a team of 10 doctors lays out in rows of 4, 4 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        holder.doctorRecyclerView.setLayoutManager(gridLayoutManager);
        List<SearchDoctor> peoples = inviteDoctorTeam.getPeoples();
        // A new nested adapter is created on every bind, and the team's peoples list is handed to
        // it directly.
        GroupChatDoctorListAdapter adapter = new GroupChatDoctorListAdapter(mContext, peoples);
        holder.doctorRecyclerView.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * MyInviteDoctorListAdapter_ViewBinding calls this on a debounced click of the
     * doctorRecyclerView found in the view given to that binding.
     */
    @OnClick(R.id.doctorRecyclerView)
    public void onViewClicked() {
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.doctorRecyclerView)
        RecyclerView doctorRecyclerView;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callback keyed by an int position.
     */
    public interface OnViewClickLitener {
        void onViewClick(int position);
    }
}
