/*
 * Shows a list of SearchDoctor entries as avatar-and-name cells. Trailing entries whose name is
 * "+" or "-" are drawn as fixed resource icons with the name hidden. Taps on a cell's layout are
 * forwarded to the OnViewClickLitener with the row's position. The adapter holds the caller's list
 * directly, so the caller must call a notify method after changing it.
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

import java.util.ArrayList;
import java.util.List;

public class InviteDoctorListAdapter extends RecyclerView.Adapter<InviteDoctorListAdapter.ViewHolder> {

    private OnViewClickLitener mOnViewClickLitener;

    /**
     * Shared with the caller rather than copied. The constructor replaces this initial empty list
     * with the one it is given.
     */
    public List<SearchDoctor> datas = new ArrayList<>();
    private Context mContext;

    public InviteDoctorListAdapter(Context context, List<SearchDoctor> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    public OnViewClickLitener getmOnViewClickLitener() {
        return mOnViewClickLitener;
    }

    public void setmOnViewClickLitener(OnViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageview)
        SimpleDraweeView imageview;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.invite_doctor_layout)
        LinearLayout inviteDoctorLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_doctor_list, parent, false);
        ViewHolder vh = new ViewHolder(v);

        return vh;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        SearchDoctor searchDoctor = datas.get(position);
        LogUtil.d("CSS_TEST", "searchDoctor.TOstRING()==" + searchDoctor.toString());
        String dfacepath = searchDoctor.getDfacepath();
        String dusername = searchDoctor.getDusername();
        holder.nameTv.setText(dusername);
        holder.nameTv.setVisibility(View.VISIBLE);

        // Faces with an empty path are cleared so a recycled view shows no earlier image.
        if (!TextUtils.isEmpty(dfacepath)) {
            Uri uri = Uri.parse(dfacepath);
            holder.imageview.setImageURI(uri);

        } else {
            holder.imageview.setImageURI((Uri) null);
        }
        // Icon rows are recognised by both position and name. For example, with five entries, a
        // "+" at index 3 and a "-" at index 4 each get a resource icon, while a "+" anywhere else
        // shows as an ordinary doctor. These checks run after the face path is applied, so the
        // icon replaces any image set above.
        if (position == datas.size() - 2 && dusername.equals("+")) {
                Uri uri = Uri.parse("res://com.cydatra.doctor/2131230922");
                holder.imageview.setImageURI(uri);
            // nameTv is hidden here; every bind makes it visible again first.
            holder.nameTv.setVisibility(View.GONE);
        }
        if (position == datas.size() - 1 && dusername.equals("-")) {
            Uri uri = Uri.parse("res://com.cydatra.doctor/2131230950");
            holder.imageview.setImageURI(uri);
            holder.nameTv.setVisibility(View.GONE);
        }

        // 只有一个删除按钮的时候-号不显示
        if (datas.size() == 1) {
            // With exactly one entry, the same icon as the "+" row is shown whatever that entry's
            // name is, overriding both checks above.
            Uri uri = Uri.parse("res://com.cydatra.doctor/2131230922");
            holder.imageview.setImageURI(uri);
            holder.nameTv.setVisibility(View.GONE);
        }

        holder.inviteDoctorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnViewClickLitener != null) {
                    // Reports the position given to this bind. The listener field is read at tap
                    // time, so a listener set after binding still receives taps.
                    mOnViewClickLitener.onViewClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    public interface OnViewClickLitener {
        void onViewClick(int position);
    }

}
