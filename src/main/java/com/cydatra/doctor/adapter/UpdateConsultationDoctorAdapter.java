/*
 * Shows doctors with an avatar, a name and a post-and-hospital line, and tracks which doctors are
 * chosen. The selection lives in mSelectedList. onBindViewHolder fills it from each doctor's
 * isSelect flag, and the choice icon's tap handler toggles it. mDeselectedList remembers doctors
 * the user unticked, so a later rebind of a "1" doctor does not put them back. Taps on the row
 * area go to the listener's onViewClick, and each toggle reports the new selection size through
 * updateCount. The listener is dereferenced on every tap, so it has to be set before rows are
 * tapped.
 */
package com.cydatra.doctor.adapter;

import android.content.Context;
import android.net.Uri;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydatra.doctor.R;
import com.cydatra.doctor.model.SearchConsultationDoctor;
import com.cydatra.medicallib.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class UpdateConsultationDoctorAdapter extends RecyclerView.Adapter<UpdateConsultationDoctorAdapter.ViewHolder> {


    /**
     * Callback for the hosting screen: onViewClick gets the bind-time position of a tapped row
     * area, and updateCount gets mSelectedList's size after each toggle.
     */
    public interface OnViewClickLitener {
        void onViewClick(int position);
        void updateCount(int count);
    }

    /**
     * Rows to show. The constructor stores the caller's list reference itself, so the caller's
     * later edits appear on the next bind.
     */
    public List<SearchConsultationDoctor> datas = new ArrayList<>();
    private Context mContext;
    /**
     * Doctors currently chosen. Membership uses contains and remove, so it depends on
     * SearchConsultationDoctor's equals.
     */
    public ArrayList<SearchConsultationDoctor> mSelectedList = new ArrayList<>();
    /**
     * Doctors the user explicitly unticked. Only "1" rows consult it, so a preselected doctor
     * stays out after being unticked. None of this class's methods clear it.
     */
    private final List<SearchConsultationDoctor> mDeselectedList = new ArrayList<>();

    public UpdateConsultationDoctorAdapter(Context mContext, List<SearchConsultationDoctor> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }


    /**
     * Empties the existing list object in place, so anyone holding the reference from
     * getmSelectedList also sees it empty.
     */
    public void addSelectedImage(ArrayList<SearchConsultationDoctor> mSelectedList) {
        this.mSelectedList.clear();
    }

    public void clearSelectImage() {
        if (mSelectedList != null) {
            mSelectedList.clear();
        }
    }

    public ArrayList<SearchConsultationDoctor> getmSelectedList() {
        return mSelectedList;
    }

    /**
     * Stores the caller's list itself, so later toggles and binds change the caller's list too.
     */
    public void setmSelectedImage(ArrayList<SearchConsultationDoctor> mSelectedList) {
        this.mSelectedList = mSelectedList;
    }

    /**
     * Unlike clearSelectImage, this swaps in a fresh list, so references handed out earlier keep
     * their old contents.
     */
    public void clearSelectedList() {
        mSelectedList = new ArrayList<>();
    }

    public OnViewClickLitener getmOnViewClickLitener() {
        return mOnViewClickLitener;
    }

    public void setmOnViewClickLitener(OnViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
    }

    private OnViewClickLitener mOnViewClickLitener;
    @Override
    public UpdateConsultationDoctorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the row gets layout params from the RecyclerView, while the
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_consultation_doctor_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // Binding also records selection: any doctor whose isSelect is "1" or "2" is added to
        // mSelectedList here (a "1" the user has deselected stays out), so the list grows as rows
        // scroll into view, not when data is set.
        final SearchConsultationDoctor doctor = datas.get(position);
        String dfacepath = doctor.getDfacepath();
        // A null or empty path sets a null URI, which clears the previous doctor's avatar on a
        // recycled holder.
        if (!TextUtils.isEmpty(dfacepath)) {
            Uri uri = Uri.parse(dfacepath);
            viewHolder.imageview.setImageURI(uri);
        } else {
            viewHolder.imageview.setImageURI((Uri) null);
        }

        LogUtil.d("DoctorTeamAdapter", "poposition=="+ position +"   ==" + doctor.toString());

        viewHolder.nameTv.setText(doctor.getDname());
        String dhospital = doctor.getDhospital();
        // Null post or hospital becomes "" so the line never shows the word null. For example,
        // post "Chief" with no hospital yields "Chief ".
        if (dhospital == null) {
            dhospital = "";
        }
        String dpost = doctor.getDpost();
        if (dpost == null) {
            dpost = "";
        }
        viewHolder.jobRankTv.setText(dpost + " " + dhospital);

        viewHolder.choiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time and passed unchanged to onViewClick.
                mOnViewClickLitener.onViewClick(position);
            }
        });

        // isSelect is dereferenced directly, so every doctor needs a non-null flag. "1" means
        // preselected but toggleable, "2" means preselected and ignored by the tap handler, and
        // any other value shows selected only if the doctor is already in mSelectedList.
        String isSelect = doctor.getIsSelect();
        if (isSelect.equals("1")) {
            // The icon is set on every bind, so a recycled row always shows this doctor's state.
            if (!mSelectedList.contains(doctor) && !mDeselectedList.contains(doctor)) {
                mSelectedList.add(doctor);

            }
            viewHolder.choiceIv.setImageResource(mSelectedList.contains(doctor)
                    ? R.drawable.icon_choice_doctor_selected : R.drawable.icon_choice_doctor_unselected);
        } else if(isSelect.equals("2")) {
            // "2" doctors are added whatever mDeselectedList holds, since the tap handler never
            // removes them.
            if (!mSelectedList.contains(doctor)) {
                mSelectedList.add(doctor);

            }
            viewHolder.choiceIv.setImageResource(R.drawable.icon_pick3);
            viewHolder.choiceLayout.setClickable(false);
            viewHolder.choiceIv.setClickable(false);
            LogUtil.d("DoctorTeamAdapter", "poposition=="+ position +"    viewHolder.choiceIv.isClickable()==" + viewHolder.choiceIv.isClickable());
        } else {
            viewHolder.choiceIv.setImageResource(mSelectedList.contains(doctor)
                    ? R.drawable.icon_choice_doctor_selected : R.drawable.icon_choice_doctor_unselected);
        }
        // The tap re-reads the doctor at the captured position and does nothing for "2" rows.
        // Otherwise it moves the doctor between the two lists, swaps the icon and reports the
        // count. For example, with two doctors selected, unticking one calls updateCount(1).
        viewHolder.choiceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchConsultationDoctor searchDoctor = datas.get(position);
                String isSelect = searchDoctor.getIsSelect();
                if (!isSelect.equals("2")) {
                    if (mSelectedList.contains(searchDoctor)) {
                        mSelectedList.remove(searchDoctor);
                        mDeselectedList.add(searchDoctor);
                        viewHolder.choiceIv.setImageResource(R.drawable.icon_choice_doctor_unselected);
                    }else {
                        mSelectedList.add(searchDoctor);
                        mDeselectedList.remove(searchDoctor);
                        viewHolder.choiceIv.setImageResource(R.drawable.icon_choice_doctor_selected);
                    }
                    mOnViewClickLitener.updateCount(mSelectedList.size());
                }
            }
        });

        String iskefu = doctor.getIskefu();
        // Rows whose iskefu is "1" get a fixed message in the job line. This must run after the
        // post-and-hospital text is set, because it overwrites that text.
        if (!TextUtils.isEmpty(iskefu) && iskefu.equals("1")) {
            viewHolder.jobRankTv.setText("为了保证服务质量");
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the list passed in, which therefore must not be null.
        return datas.size();
    }

    /**
     * ButterKnife.bind fills the holder's fields through
     * UpdateConsultationDoctorAdapter$ViewHolder_ViewBinding. The fields are package-private so
     * that class can assign them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageview)
        SimpleDraweeView imageview;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.jobRankTv)
        TextView jobRankTv;
        @BindView(R.id.choiceIv)
        ImageView choiceIv;
        @BindView(R.id.choiceLayout)
        RelativeLayout choiceLayout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
