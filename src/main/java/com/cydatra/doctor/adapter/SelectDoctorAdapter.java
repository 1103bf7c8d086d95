/*
 * Shows a list of SearchDoctor entries as selectable rows and tracks which doctors the user has
 * ticked. onBindViewHolder fills each row from datas and draws the tick icon from mSelectedList.
 * Tapping the icon toggles that doctor in mSelectedList, while tapping the surrounding choice area
 * only reports the position to the OnViewClickLitener the owner set. datas and mSelectedList are
 * public and held by reference, so the owner and the adapter work on the same lists.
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
import com.cydatra.doctor.model.SearchDoctor;
import com.cydatra.medicallib.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：    被选择List数据适配
 */

public class SelectDoctorAdapter extends RecyclerView.Adapter<SelectDoctorAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The constructor replaces this with the caller's list, so the adapter reads that list
     * directly and its size is the item count.
     */
    public List<SearchDoctor> datas = new ArrayList<>();
    /**
     * Selection is kept by object: contains and remove rely on SearchDoctor.equals, so a doctor
     * equal to a selected one also shows as ticked.
     */
    public ArrayList<SearchDoctor> mSelectedList = new ArrayList<>();
    private OnViewClickLitener mOnViewClickLitener;
    public SelectDoctorAdapter(Context mContext, List<SearchDoctor> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public void addSelectedImage(ArrayList<SearchDoctor> images){
        mSelectedList.clear();
    }
    /**
     * This empties the existing list in place, so a reference taken from getmSelectedList also
     * sees it cleared. clearSelectedList instead swaps in a new list and leaves old references as
     * they were.
     */
    public void clearSelectImage(){
        if(mSelectedList!=null&&!mSelectedList.isEmpty()) {
            mSelectedList.clear();
        }
    }

    public ArrayList<SearchDoctor> getmSelectedList() {
        return mSelectedList;
    }

    /**
     * The given list itself is stored, so later toggles in the rows add to and remove from the
     * caller's list.
     */
    public void setmSelectedImage(ArrayList<SearchDoctor> mSelectedList) {
        this.mSelectedList = mSelectedList;
    }
    public void clearSelectedList (){
        mSelectedList = new ArrayList<>();
    }
    /**
     * 父类使用接口
     */
    public interface OnViewClickLitener {
        /**
         * Receives the adapter position of the row whose choice area was tapped.
         */
        void onViewClick(int position);
    }

    public OnViewClickLitener getmOnViewClickLitener() {
        return mOnViewClickLitener;
    }

    public void setmOnViewClickLitener(OnViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView without adding it, because the RecyclerView attaches rows itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_select_doctor_list,viewGroup,false);
        final ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final SearchDoctor person = datas.get(position);
        String head_path = person.getDfacepath();
        // An empty or null path clears whatever image the recycled view last showed.
        if(!TextUtils.isEmpty(head_path)){
            Uri head_image = Uri.parse(head_path);
            viewHolder.imageview.setImageURI(head_image);
        }else{
            viewHolder.imageview.setImageURI((Uri) null);
        }

        LogUtil.d("DoctorTeamAdapter", "poposition=="+position+"   =="+person.toString());
        viewHolder.nameTv.setText(person.getDusername());

        // Hospital and post are joined with one space and are used as they are.
        viewHolder.jobRankTv.setText(person.getDhospital()+" "+person.getDpost());
        // The introduction text fills the placeholder in the introduce_str format string.
        String intro = String.format(mContext.getString(R.string.introduce_str),person.getIntroduction());
        viewHolder.introductionTV.setText(intro);

        //选择按钮
        viewHolder.choiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, so the listener gets the index this
                // row had when it was last bound.
                mOnViewClickLitener.onViewClick(position);
            }
        });

        // The icon is recomputed on every bind because a recycled holder may still show the
        // previous row's tick.
        viewHolder.choiceIv.setImageResource(mSelectedList.contains(person)
                ? R.drawable.icon_selected : R.drawable.icon_unselected);
        viewHolder.choiceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A toggle changes only mSelectedList and this row's icon. No notify call is made,
                // so other rows stay as they are and the owner is not told.
                SearchDoctor data = datas.get(position);
                if(mSelectedList.contains(data)){
                    mSelectedList.remove(data);
                    // The icon is set on tap here and from mSelectedList at bind time.
                    viewHolder.choiceIv.setImageResource(R.drawable.icon_unselected);
                }else{
                    mSelectedList.add(data);
                    viewHolder.choiceIv.setImageResource(R.drawable.icon_selected);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Holds one row's views; ButterKnife.bind fills the annotated fields by id when the holder is
     * built.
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
        @BindView(R.id.choiceIv)
        ImageView choiceIv;
        @BindView(R.id.choiceLayout)
        RelativeLayout choiceLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
