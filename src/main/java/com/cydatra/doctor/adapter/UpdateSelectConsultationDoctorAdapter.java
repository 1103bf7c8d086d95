/*
 * Shows doctors in a selectable list where the signed-in user's own row and rows flagged "2"
 * cannot be toggled. Each bind reads isSelect and seeds mSelectedList from "1" and "2" flags. It
 * then compares the doctor id with UserCache's app user id. The icon tap moves a doctor between
 * mSelectedList and mDeselectedList, reports a removed doctor's id and the new count to the
 * listener. addDataList replaces the rows but keeps both selection lists, which are matched
 * against new items with contains.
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

public class UpdateSelectConsultationDoctorAdapter extends RecyclerView.Adapter<UpdateSelectConsultationDoctorAdapter.ViewHolder> {


    /**
     * updateDoctorIDList receives only the id of a doctor just unticked. Additions are reported
     * only through updateCount.
     */
    public interface OnViewClickLitener {
        void onViewClick(int position);
        void updateCount(int count);
        void updateDoctorIDList(String docid);
    }

    /**
     * Rows to show. The constructor and addDataList store the caller's list reference itself.
     */
    public List<SearchConsultationDoctor> datas = new ArrayList<>();
    private Context mContext;
    /**
     * Doctors currently chosen. Membership depends on SearchConsultationDoctor's equals.
     */
    public ArrayList<SearchConsultationDoctor> mSelectedList = new ArrayList<>();
    /**
     * Doctors the user unticked, which keeps a "1" doctor from being re-added on rebind. None of
     * this class's methods clear it.
     */
    private final List<SearchConsultationDoctor> mDeselectedList = new ArrayList<>();

    public UpdateSelectConsultationDoctorAdapter(Context mContext, List<SearchConsultationDoctor> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }


    /**
     * Clears the shared list object in place, so references from getmSelectedList see it empty.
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

    public void setmSelectedImage(ArrayList<SearchConsultationDoctor> mSelectedList) {
        this.mSelectedList = mSelectedList;
    }

    /**
     * Swaps in a fresh list, so references handed out earlier keep their old contents.
     */
    public void clearSelectedList() {
        mSelectedList = new ArrayList<>();
    }

    /**
     * Replaces the rows and rebinds all of them. Selection state carries over to any new item
     * equal to an old one.
     */
    public void addDataList(List<SearchConsultationDoctor> datas) {
        this.datas = datas;
        LogUtil.e("TEST"," addDataList()"+datas.size());
        notifyDataSetChanged();
    }

    public OnViewClickLitener getmOnViewClickLitener() {
        return mOnViewClickLitener;
    }

    public void setmOnViewClickLitener(OnViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
    }

    private OnViewClickLitener mOnViewClickLitener;
    @Override
    public UpdateSelectConsultationDoctorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_consultation_doctor_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final SearchConsultationDoctor searchDoctor = datas.get(position);
        String dfacepath = searchDoctor.getDfacepath();

        LogUtil.d("DoctorTeamAdapter", "searchDoctor====="+ searchDoctor.toString());
        if (!TextUtils.isEmpty(dfacepath)) {
            // The avatar is decoded for a 50dp square converted to pixels. At density 2.0 that is
            // 100 by 100 px, and the int cast truncates any fraction.
            AppUtils.load(Uri.parse(dfacepath), viewHolder.imageview,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, mContext.getResources
                    ().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, mContext.getResources
                    ().getDisplayMetrics()));
        } else {
            // Default avatar drawable
            Uri uri = Uri.parse("res://com.cydatra.doctor/2131230911");
            viewHolder.imageview.setImageURI(uri);
        }
        LogUtil.d("DoctorTeamAdapter", "poposition==" + position + "   ==" + searchDoctor.toString());
        viewHolder.nameTv.setText(searchDoctor.getDusername());
        // The hospital comes before the post here, the reverse of
        // UpdateConsultationDoctorAdapter's job line.
        viewHolder.jobRankTv.setText(searchDoctor.getDhospital()+" "+searchDoctor.getDpost());

        viewHolder.choiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnViewClickLitener.onViewClick(position);
            }
        });
        String did = searchDoctor.getDid();
        String appUserID = UserCache.getAppUserID();
        String isSelect = searchDoctor.getIsSelect();
        // A null or empty isSelect leaves clickability and icon as they were on the recycled view;
        // "0" makes the row clickable and shows the icon from mSelectedList.
        if(!TextUtils.isEmpty(isSelect)){
            // A "2" row shows the pickno icon and joins the selection without checking
            // mDeselectedList, because taps never remove it.
            if (isSelect.equals("2")) {
                viewHolder.choiceIv.setImageResource(R.drawable.icon_pickno);
                viewHolder.choiceIv.setClickable(false);
                // Doctors marked "2" or "1" join mSelectedList as they are bound (a "1" the user has
                // deselected stays out), so the selection fills as rows scroll into view.
                if (!mSelectedList.contains(searchDoctor)) {
                    mSelectedList.add(searchDoctor);
                }
            }else if(isSelect.equals("1")){
                viewHolder.choiceIv.setClickable(true);
                if (!mSelectedList.contains(searchDoctor) && !mDeselectedList.contains(searchDoctor)) {
                    mSelectedList.add(searchDoctor);
                }
                // The icon follows mSelectedList after seeding, so a "1" doctor the user unticked
                // shows unselected.
                viewHolder.choiceIv.setImageResource(mSelectedList.contains(searchDoctor) ? R.drawable.icon_selected : R.drawable.icon_unselected);
            }else if(isSelect.equals("0")){
                viewHolder.choiceIv.setClickable(true);
                viewHolder.choiceIv.setImageResource(mSelectedList.contains(searchDoctor) ? R.drawable.icon_selected : R.drawable.icon_unselected);
            }
        }

        // The current user cannot toggle themselves
        if(!TextUtils.isEmpty(appUserID)){
            // This check runs after the isSelect branch and overrides it. The user's own row gets
            // the pickno icon and no clicks, and every other row is set clickable again, including
            // "2" rows. The tap handler still ignores "2" rows.
            if (appUserID.equals(did)) {
                viewHolder.choiceIv.setImageResource(R.drawable.icon_pickno);
                viewHolder.choiceIv.setClickable(false);
            }else{
                viewHolder.choiceIv.setClickable(true);
            }
        }

        // The tap re-reads the doctor at the captured position and the cached user id at tap time.
        // Nothing happens when no user id is cached.
        viewHolder.choiceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchConsultationDoctor searchDoctor = datas.get(position);
                String did = searchDoctor.getDid();
                String appUserID = UserCache.getAppUserID();
                if (!TextUtils.isEmpty(appUserID)) {
                    // Doctors marked "2" are locked, as in the other adapter: taps on them are
                    // ignored and they stay in mSelectedList.
                    if (!appUserID.equals(did) && !"2".equals(searchDoctor.getIsSelect())) {
                        // Unticking reports the id through updateDoctorIDList before the icon
                        // changes, while ticking only changes the icon. Both paths end with
                        // updateCount. For example, with three selected, unticking one gives
                        // updateDoctorIDList(its id) and then updateCount(2).
                        if (mSelectedList.contains(searchDoctor)) {
                            mSelectedList.remove(searchDoctor);
                            mDeselectedList.add(searchDoctor);
                            mOnViewClickLitener.updateDoctorIDList(searchDoctor.getDid());
                            viewHolder.choiceIv.setImageResource(R.drawable.icon_unselected);
                        }else {
                            mSelectedList.add(searchDoctor);
                            mDeselectedList.remove(searchDoctor);
                            viewHolder.choiceIv.setImageResource(R.drawable.icon_selected);
                        }
                        mOnViewClickLitener.updateCount(mSelectedList.size());
                    }
                }



            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the current list, which must not be null.
        return datas.size();
    }

    /**
     * ButterKnife fills these fields through
     * UpdateSelectConsultationDoctorAdapter$ViewHolder_ViewBinding when the holder is built.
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
