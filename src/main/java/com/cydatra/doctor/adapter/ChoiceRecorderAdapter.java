/*
 * Lists SearchDoctor entries with a photo, name, hospital and post, and an introduction, and lets
 * the user tick doctors into a multi-select list. A tap on the row goes to the listener's
 * onViewClick with the position. A tap on the check icon adds or removes that doctor in
 * mSelectedList, flips the icon at once and reports the new size through updateCount. The
 * selection list is public and the caller can replace or reset it. Each bind reads the list to set
 * the icon, so it decides the icon of rows scrolled back into view.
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

public class ChoiceRecorderAdapter extends RecyclerView.Adapter<ChoiceRecorderAdapter.ViewHolder> {

    private Context mContext;
    public List<SearchDoctor> datas = new ArrayList<>();
    private OnViewClickLitener mOnViewClickLitener;
    /**
     * contains and remove match entries by equals, so the way SearchDoctor defines equality
     * decides whether a doctor counts as selected.
     */
    public ArrayList<SearchDoctor> mSelectedList = new ArrayList<>();

    public void addSelectedImage(ArrayList<SearchDoctor> selectedList) {
        mSelectedList.clear();
    }

    public void clearSelectImage(){
        if(mSelectedList != null){
            mSelectedList.clear();
        }
    }

    public ArrayList<SearchDoctor> getmSelectedList() {
        return mSelectedList;
    }

    /**
     * Replaces the list object itself, so later ticks change the caller's list.
     */
    public void setmSelectedImage(ArrayList<SearchDoctor> mSelectedImage) {
        this.mSelectedList = mSelectedImage;
    }

    /**
     * Unlike clearSelectImage, this swaps in a new empty list, so a list handed out earlier by
     * getmSelectedList keeps its entries.
     */
    public void clearSelectedList() {
        mSelectedList = new ArrayList<>();
    }


    public ChoiceRecorderAdapter(Context mContext , List<SearchDoctor> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public OnViewClickLitener getmOnViewClickLitener() {
        return mOnViewClickLitener;
    }

    public void setmOnViewClickLitener(OnViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
    }

    public static interface OnViewClickLitener {
        void onViewClick(int  position);
        void updateCount(int  size);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choice_recorder_list,parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        SearchDoctor searchDoctor = datas.get(position);
        String facepath = searchDoctor.getDfacepath();
        // With an empty path the image is cleared, so a recycled view does not keep the previous
        // doctor's picture.
        if (!TextUtils.isEmpty(facepath)) {
            Uri uri = Uri.parse(facepath);
            viewHolder.imageview.setImageURI(uri);
        } else {
            viewHolder.imageview.setImageURI((Uri) null);
        }

        LogUtil.d("DoctorTeamAdapter","poposition=="+position+"   =="+searchDoctor.toString());
        viewHolder.nameTv.setText(searchDoctor.getDusername());
        // Example: hospital X and post Y show as "X Y". A null part shows as the text null,
        // because of Java string concatenation.
        String hospitalStr = searchDoctor.getDhospital()+ " "+ searchDoctor.getDpost();
        viewHolder.jobRankTv.setText(hospitalStr);
        // The introduce_str resource serves as a format pattern, with the introduction as its
        // single argument.
        String introduction = String.format(mContext.getString(R.string.introduce_str), searchDoctor.getIntroduction());
        viewHolder.introductionTV.setText(introduction);


        viewHolder.choiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Row taps only report the position; they leave the selection unchanged.
                mOnViewClickLitener.onViewClick(position);
            }
        });

        // The checkmark icon is set from mSelectedList on bind and changed on tap.
        viewHolder.choiceIv.setImageResource(mSelectedList.contains(searchDoctor)
                ? R.drawable.icon_selected : R.drawable.icon_unselected);
        viewHolder.choiceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The doctor is read again at tap time, using the position captured at bind time.
                SearchDoctor doctor = datas.get(position);
                if(mSelectedList.contains(doctor)){
                    mSelectedList.remove(doctor);
                    viewHolder.choiceIv.setImageResource(R.drawable.icon_unselected);
                }else{
                    mSelectedList.add(doctor);
                    viewHolder.choiceIv.setImageResource(R.drawable.icon_selected);
                }
                // Example: with two doctors selected, ticking a third adds it and reports 3, and
                // unticking it again reports 2.
                mOnViewClickLitener.updateCount(mSelectedList.size());
            }
        });
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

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


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

}
