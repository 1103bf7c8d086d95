/*
 * Binds a list of doctors into selectable rows and keeps a running selection that the host reads
 * back. onBindViewHolder loads the face image and text and adds doctors marked as preselected or
 * customer service to mSelectedList. It also wires two taps: the row reports its position through
 * onViewClick, and the check icon moves the doctor between mSelectedList and mDeselectedList and
 * then reports the new size through updateCount. The listener has to be set before any row is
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

public class ConsultationDoctorAdapter extends RecyclerView.Adapter<ConsultationDoctorAdapter.ViewHolder> {
    public List<SearchConsultationDoctor> datas = new ArrayList<>();
    private Context mContext;
    /* * 已选择的医生列表  */
    public ArrayList<SearchConsultationDoctor> mSelectedList = new ArrayList<>();
    /**
     * Holds doctors the user unticked. Bind checks it so that a preselected doctor is not put back
     * into the selection when its row scrolls into view again.
     */
    private final List<SearchConsultationDoctor> mDeselectedList = new ArrayList<>();
    /** * 接口回调 */
    private OnViewClickLitener mOnViewClickLitener;
    public void addSelectedImage(ArrayList<SearchConsultationDoctor> mSelectedList){
        this.mSelectedList.clear();
    }
    /**
     * Clears in place, so a list obtained earlier from getmSelectedList also becomes empty.
     */
    public void clearSelectImage() {
        if (this.mSelectedList != null){
            this.mSelectedList.clear();
        }
    }
    public ArrayList<SearchConsultationDoctor> getmSelectedList() {
        return mSelectedList;
    }

    public void setmSelectedImage(ArrayList<SearchConsultationDoctor> mSelectedList) {
        this.mSelectedList = mSelectedList;
    }

    /**
     * Swaps in a new empty list instead of clearing, so a list obtained earlier from
     * getmSelectedList keeps its contents.
     */
    public void clearSelectedList(){

        this.mSelectedList = new ArrayList<>();
    }


    public OnViewClickLitener getmOnViewClickLitener() {
        return mOnViewClickLitener;
    }

    public void setmOnViewClickLitener(OnViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
    }

    /**
     * The list is kept by reference, and getItemCount and every bind read it, so the caller must
     * notify the adapter after changing it.
     */
    public ConsultationDoctorAdapter(Context context, List<SearchConsultationDoctor> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_consultation_doctor_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final SearchConsultationDoctor consultationDoctor = datas.get(position);

        //加载医生头像图片
        String dfacepath =  consultationDoctor.getDfacepath();
        // A row with an empty face path is cleared, so it does not keep the image it showed before
        // it was recycled.
        if (!TextUtils.isEmpty(dfacepath)){
            Uri uri = Uri.parse(dfacepath);
            viewHolder.imageview.setImageURI(uri);
        } else {
            viewHolder.imageview.setImageURI((Uri) null);
        }
        LogUtil.d("DoctorTeamAdapter","poposition=="+position+"   =="+consultationDoctor.toString());

        viewHolder.nameTv.setText(consultationDoctor.getDname());
        String dhospital = consultationDoctor.getDhospital();
        // A missing post or hospital becomes an empty string so the label never shows "null". For
        // example, post "X" with no hospital gives "X ".
        String dHospitalStr = "";
        if (!TextUtils.isEmpty(dhospital)){
            dHospitalStr = dhospital;
        }
        String dpost = consultationDoctor.getDpost();

        String dPostStr = "";
        if (!TextUtils.isEmpty(dpost)){
            dPostStr = dpost;
        }

        viewHolder.jobRankTv.setText( dPostStr+" "+dHospitalStr);

        // The position is captured at bind time, so the callback reports the index the row had
        // when it was last bound.
        viewHolder.choiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //事件回调
                mOnViewClickLitener.onViewClick(position);
            }
        });

        // getIsSelect must not be null. Binding alone adds preselected doctors to the selection
        // (one the user has deselected stays out), so the selection grows as rows scroll into view.
        if (consultationDoctor.getIsSelect().equals("1") && !mSelectedList.contains(consultationDoctor)
                && !mDeselectedList.contains(consultationDoctor)){
            mSelectedList.add(consultationDoctor);
        }
        // The icon follows membership in the selection, which relies on SearchConsultationDoctor's
        // equals.
        viewHolder.choiceIv.setImageResource(mSelectedList.contains(consultationDoctor)
                ? R.drawable.icon_choice_doctor_selected : R.drawable.icon_choice_doctor_unselected);

        viewHolder.choiceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the doctor again at the captured position when tapped, instead of using
                // the object that was bound.
                SearchConsultationDoctor consultationDoctor = datas.get(position);
                //判断状态是否曾经被选择
                if (mSelectedList.contains(consultationDoctor)) {
                    //如果该状态已经包含则删除掉该状态
                    mSelectedList.remove(consultationDoctor);
                    // Recording the removal keeps the preselect rule above from adding this doctor
                    // back on the next bind.
                    mDeselectedList.add(consultationDoctor);
                    viewHolder.choiceIv.setImageResource(R.drawable.icon_choice_doctor_unselected);
                } else {
                    //否则新增一个状态
                    mSelectedList.add(consultationDoctor);
                    // Keeps mDeselectedList limited to doctors who are currently out of the
                    // selection.
                    mDeselectedList.remove(consultationDoctor);
                    viewHolder.choiceIv.setImageResource(R.drawable.icon_choice_doctor_selected);
                }
                // The host gets the size of the selection after each toggle.
                mOnViewClickLitener.updateCount(mSelectedList.size());

            }
        });
            //判断是否为客服
        String iskefu = consultationDoctor.getIskefu();
        // Customer service rows are forced into the selection, show a fixed note in place of post
        // and hospital, and get an icon that cannot be tapped. This runs last, so it overrides the
        // label and icon set above.
        if (!TextUtils.isEmpty(iskefu) && iskefu.equals("1")){
            viewHolder.jobRankTv.setText("为了保证服务质量");
            if (!mSelectedList.contains(consultationDoctor)){
                mSelectedList.add(consultationDoctor);
            }

            viewHolder.choiceIv.setImageResource(R.drawable.icon_pick3);
            viewHolder.choiceIv.setClickable(false);
        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        //选择器
        @BindView(R.id.choiceLayout)
        RelativeLayout choiceLayout;

        //图像
        @BindView(R.id.imageview)
        SimpleDraweeView imageview;

        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.jobRankTv)
        TextView jobRankTv;
        @BindView(R.id.choiceIv)
        ImageView choiceIv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching binding class. They are null until
            // this returns.
            ButterKnife.bind(this, itemView);
        }

    }


    /**
     * Implemented by the host: onViewClick gets the row position, and updateCount gets the
     * selection size after each toggle.
     */
    public interface OnViewClickLitener {
        void onViewClick(int position);
        void updateCount(int count);

    }


}
