/*
 * RecyclerView adapter that lists SearchConsultationDoctor rows with an avatar, a name, a "post
 * hospital" line and a selection icon, and keeps picked doctors in mSelectedList. Avatars that
 * have a path load through AppUtils.load at a 50dp square size; the others show the default
 * resource URI. The first time a doctor with a non-empty isSelect flag is bound, "1" adds it to
 * mSelectedList and "0" removes it, and mSeededList records that this happened. Icon taps toggle
 * the selection and report the count through OnViewClickLitener.updateCount, and deselections also
 * pass the doctor ID to updateDoctorIDList. Row taps forward the position to onViewClick. The
 * logged-in doctor's row cannot be toggled.
 */
package com.cydatra.doctor.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.model.SearchConsultationDoctor;
import com.cydatra.doctor.utils.AppUtils;
import com.cydatra.medicallib.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectConsultationDoctorAdapter2 extends RecyclerView.Adapter<SelectConsultationDoctorAdapter2.ViewHolder> {


    /**
     * Replaced by reference in the constructor and in addDataList; getItemCount and both click
     * paths index into it.
     */
    public List<SearchConsultationDoctor> datas = new ArrayList<SearchConsultationDoctor>();

    public ArrayList<SearchConsultationDoctor> mSelectedList = new ArrayList<SearchConsultationDoctor>();
    /**
     * Doctors whose server isSelect flag has already been applied. A seeded doctor is skipped on
     * later binds, so a user toggle survives scrolling: a doctor sent as "1" and then deselected
     * stays deselected when the row is bound again.
     */
    private ArrayList<SearchConsultationDoctor> mSeededList = new ArrayList<SearchConsultationDoctor>();
    private Context mContext;

    public SelectConsultationDoctorAdapter2(Context context, List<SearchConsultationDoctor> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    /**
     * Empties the selection in place, like clearSelectImage.
     */
    public void addSelectedImage(ArrayList<SearchConsultationDoctor> mSelectedList) {
        this.mSelectedList.clear();
    }

    public void clearSelectImage() {
        if (mSelectedList != null) {
            mSelectedList.clear();
        }
    }

    /**
     * @return mSelectedList
     */
    public ArrayList<SearchConsultationDoctor> getmSelectedList() {
        return mSelectedList;
    }


    /**
     * @param mSelectedList 要设置的 mSelectedList
     */
    public void setmSelectedImage(ArrayList<SearchConsultationDoctor> mSelectedList) {
        this.mSelectedList = mSelectedList;
    }


    public void clearSelectedList() {
        // Swaps in a new empty list but keeps mSeededList, so server flags are not applied again
        // afterwards.
        mSelectedList = new ArrayList<SearchConsultationDoctor>();
    }

    public void addDataList(List<SearchConsultationDoctor> mPathList) {

        this.datas = mPathList;

        // mPathList must be non-null, since its size is logged before the refresh.
        LogUtil.e("TEST", " addDataList()" + mPathList.size());

        notifyDataSetChanged();
    }

    private OnViewClickLitener mOnViewClickLitener;

    public OnViewClickLitener getmOnViewClickLitener() {

        return mOnViewClickLitener;
    }

    public void setmOnViewClickLitener(OnViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_consultation_doctor_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        SearchConsultationDoctor doctor = datas.get(position);

        String dfacepath = doctor.getDfacepath();
        LogUtil.d("DoctorTeamAdapter", "searchDoctor=====" + doctor.toString());
        Uri uri = null;

        LogUtil.d("DoctorTeamAdapter", "viewHolder.imageview.getTag()==null");
        if (!TextUtils.isEmpty(dfacepath)) {
            // Converts 50dp to pixels for the screen density and passes it as the target size; for
            // example, density 3.0 gives 150 px per side.
            uri = Uri.parse(dfacepath);
            // 按 50dp 尺寸加载头像
            AppUtils.load(uri, viewHolder.imageview, (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 50, mContext.getResources()
                            .getDisplayMetrics()), (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 50, mContext.getResources()
                            .getDisplayMetrics()));
        } else {
            // 无头像时显示默认图片
            uri = Uri.parse("res://com.cydatra.doctor/2131230911");
            viewHolder.imageview.setImageURI(uri);
        }

        LogUtil.d(
                "DoctorTeamAdapter",
                "poposition==" + position
                        + "   ==" + doctor.toString());
        viewHolder.nameTv.setText(doctor.getDusername());

        String dhospital = doctor.getDhospital();
        if (dhospital == null) {
            dhospital = "";
        }
        String dpost = doctor.getDpost();
        if (dpost == null) {
            dpost = "";
        }

        viewHolder.jobRankTv.setText(dpost + " " + dhospital);

        String isSelect = doctor.getIsSelect();

        // 根据服务端下发的选中状态同步已选列表
        if (!TextUtils.isEmpty(isSelect) && !mSeededList.contains(doctor)) {
            // Any non-empty flag marks the doctor as seeded, including values other than "1" and
            // "0", which leave the selection unchanged.
            mSeededList.add(doctor);
            if (isSelect.equals("1")) {
                // The server flag is applied once per doctor; the icon is refreshed below on
                // every bind.
                if (!mSelectedList.contains(doctor)) {
                    mSelectedList.add(doctor);

                    viewHolder.choiceIv
                            .setImageResource(R.drawable.icon_choice_doctor_selected);
                }

            } else if (isSelect.equals("0")) {
                if (mSelectedList.contains(doctor)) {
                    // An explicit "0" from the server clears the selection when the flag is first
                    // applied.
                    mSelectedList.remove(doctor);

                    viewHolder.choiceIv
                            .setImageResource(R.drawable.icon_choice_doctor_unselected);
                }
            }
        }


        // The final icon comes from mSelectedList on every bind. It overrides the icons set in the
        // seeding branch and any icon left on a reused holder.
        viewHolder.choiceIv.setImageResource(mSelectedList.contains(doctor)
                ? R.drawable.icon_choice_doctor_selected : R.drawable.icon_choice_doctor_unselected);

        viewHolder.choiceLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mOnViewClickLitener.onViewClick(position);
            }

        });

        String did = doctor.getDid();

        String appUserID = UserCache.getAppUserID();

        // 当前登录医生本人不可选
        if (!TextUtils.isEmpty(appUserID)) {
            // The logged-in doctor's row gets icon_pick3 in place of the selection icon and is
            // made unclickable.
            if (appUserID.equals(did)) {
                viewHolder.choiceIv
                        .setImageResource(R.drawable.icon_pick3);
                viewHolder.choiceIv.setClickable(false);

            } else {
                // Restores clickability that a reused holder may have lost while showing the
                // logged-in doctor.
                viewHolder.choiceIv.setClickable(true);
            }

        }

        viewHolder.choiceIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                SearchConsultationDoctor searchData = datas.get(position);
                LogUtil.d("cydatra_SelectConsultationDoctorAdapter", "position==" + position + "searchData==" + searchData.toString());

                String did = searchData.getDid();
                String appUserID = UserCache.getAppUserID();

                // On the user's own row, or when there is no logged-in user ID, the click does
                // nothing.
                if (!TextUtils.isEmpty(appUserID)) {
                    if (appUserID.equals(did)) {
                        return;
                    }
                } else {
                    return;
                }

                if (mSelectedList.contains(searchData)) {
                    mSelectedList.remove(searchData);
                    viewHolder.choiceIv.setImageResource(R.drawable.icon_choice_doctor_unselected);

                    // Only a deselection reports the doctor ID through updateDoctorIDList; a
                    // selection is reported only through updateCount.
                    mOnViewClickLitener.updateDoctorIDList(searchData.getDid());
                } else {
                    mSelectedList.add(searchData);
                    viewHolder.choiceIv.setImageResource(R.drawable.icon_choice_doctor_selected);
                }

                LogUtil.d("cydatra_SelectConsultationDoctorAdapter", "mSelectedList.size()==" + mSelectedList.size());
                // Count after the toggle, sent both when a doctor is added and when one is
                // removed.
                mOnViewClickLitener.updateCount(mSelectedList.size());

            }
        });

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Holder for the five views this adapter fills; unlike the first adapter's holder, it has no
     * reservations, online or introduction fields.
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

    /**
     * Callbacks set through setmOnViewClickLitener; it must be set before any row or icon click,
     * since both listeners call it directly.
     */
    public interface OnViewClickLitener {

        // 点击条目监听
        public void onViewClick(int position);

        // 更新已选医生数量
        public void updateCount(int size);

        // 更新选择医生ID集合
        public void updateDoctorIDList(String doctorID);
    }

}
