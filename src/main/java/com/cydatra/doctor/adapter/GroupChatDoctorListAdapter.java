/*
 * Lists doctors for a group chat as avatar and name cells. Special "+" and "-" entries at the end
 * of the list show resource images and hide their name. onCreateViewHolder inflates each cell and
 * ButterKnife binds it. onBindViewHolder fills the cell from datas and sets a click that opens a
 * RongIM private chat with that doctor. The adapter holds the caller's list and re-reads its size
 * on every bind, so the last-two-position checks follow the list as it changes.
 */
package com.cydatra.doctor.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydatra.doctor.R;
import com.cydatra.doctor.model.SearchDoctor;
import com.cydatra.medicallib.utils.LogUtil;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

public class GroupChatDoctorListAdapter extends RecyclerView.Adapter<GroupChatDoctorListAdapter.ViewHolder> {
    /**
     * The initial empty list is always replaced by the constructor argument.
     */
    public List<SearchDoctor> datas = new ArrayList<>();
    private Context mContext;
    private OnViewClickLitener mOnViewClickLitener;


    public GroupChatDoctorListAdapter(Context mContext, List<SearchDoctor> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }


    public interface OnViewClickLitener {
        void onViewClick(int position);
    }

    public OnViewClickLitener getmOnViewClickLitener() {
        return mOnViewClickLitener;
    }

    public void setmOnViewClickLitener(OnViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
    }

    // 创建新View，被LayoutManager所调用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_invite_doctor_list, viewGroup, false);

        return new GroupChatDoctorListAdapter.ViewHolder(view);
    }


    // ViewHolder用于缓存控件
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageview)
        SimpleDraweeView imageview;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.invite_doctor_layout)
        LinearLayout inviteDoctorLayout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SearchDoctor searchDoctor = datas.get(position);
        // Logs each bound doctor through its toString.
        LogUtil.d("CSS_TEST", "searchDoctor.TOstRING()==" + searchDoctor.toString());
            String dfacepath = searchDoctor.getDfacepath();
            String dusername = searchDoctor.getDusername();
            holder.nameTv.setText(dusername);
            // Each bind resets the name to visible, because a recycled holder may come from a "+"
            // or "-" cell that hid it.
            holder.nameTv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(dfacepath)) {
                Uri uri = Uri.parse(dfacepath);
                holder.imageview.setImageURI(uri);
            } else {
                // Clearing the avatar stops a recycled holder from showing the previous doctor's
                // face.
                holder.imageview.setImageURI((Uri) null);
            }
            // "+" / "-" placeholder items at the end of the list show the add / remove icons
            if (position == (datas.size() - 2) && dusername.equals("+")) {
                Uri uri = Uri.parse("res://com.cydatra.doctor/2131230922");
                holder.imageview.setImageURI(uri);
                // nameTv is hidden here and set visible again at the start of every bind.
                holder.nameTv.setVisibility(View.GONE);
            }
            if (position == (datas.size() - 1) && dusername.equals("-")) {
                Uri uri = Uri.parse("res://com.cydatra.doctor/2131230950");
                holder.imageview.setImageURI(uri);
                holder.nameTv.setVisibility(View.GONE);
            }

            // Every cell, "+" and "-" included, opens a private chat when tapped. The did and name
            // are read from the bound SearchDoctor at tap time.
            holder.inviteDoctorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String did = searchDoctor.getDid();
                    String dusername = searchDoctor.getDusername();
                    RongIM.getInstance().startPrivateChat(mContext, did, dusername);
                }
            });
        }


    // 返回数据条数
    @Override
    public int getItemCount() {
        // The count includes any "+" and "-" entries, since they sit in datas like the doctors.
        return datas.size();
    }
}
