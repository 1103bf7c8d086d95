/*
 * Lists collected forum questions and tracks which of them the user has ticked. onCreateViewHolder
 * inflates a row that ButterKnife binds into ViewHolder. onBindViewHolder fills that row from
 * datas, builds a nested three-column image grid from a comma-separated image path, and wires row,
 * picture and tick clicks. Ticks live in mSelectedList: each bind reads it to choose the tick icon
 * and each tick click toggles it, so a choice survives scrolling. Row and picture taps go to the
 * listener from setmOnViewClickLitener, which must be set before the first tap.
 */
package com.cydatra.doctor.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydatra.doctor.R;
import com.cydatra.doctor.model.ForumQuestion;
import com.cydatra.medicallib.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ForumColletionAdapter extends RecyclerView.Adapter<ForumColletionAdapter.ViewHolder> {
    /**
     * The caller's list is kept as is and read by position in bind and by size in getItemCount, so
     * it must be non-null before the RecyclerView asks for items.
     */
    public List<ForumQuestion> datas = null;
    private Context mContext;
    /**
     * Questions ticked by the user. Membership is tested with contains and remove, so
     * ForumQuestion's equals decides which entries count as the same question.
     */
    public ArrayList<ForumQuestion> mSelectedList = new ArrayList<>();
    private OnAdapterViewClickLitener mOnViewClickLitener;



    public ForumColletionAdapter(Context mContext, List<ForumQuestion> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public ArrayList<ForumQuestion> getmSelectedList() {
        return mSelectedList;
    }

    public void setmSelectedList(ArrayList<ForumQuestion> mSelectedList) {
        this.mSelectedList = mSelectedList;
    }

    /**
     * onViewClick receives forumLayout and the tapped question, both for a tap on the row and for
     * a tap on one of its pictures.
     */
    public interface OnAdapterViewClickLitener {
        void onViewClick(View view,  ForumQuestion forum);

        void onClickPictureView(View view, int parentPosition, int position);
    }

    public OnAdapterViewClickLitener getmOnViewClickLitener() {
        return mOnViewClickLitener;
    }

    public void setmOnViewClickLitener(OnAdapterViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
    }

    // 创建新View，被LayoutManager所调用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Inflating against the parent with attachToRoot false gives the row layout params from
        // the RecyclerView but leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_forum_collections_list, viewGroup, false);

        return new ForumColletionAdapter.ViewHolder(view);
    }


    // ViewHolder用于缓存控件
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.choiceIv)
        ImageView choiceIv;
        @BindView(R.id.iv1)
        ImageView iv1;
        @BindView(R.id.questiontitle)
        TextView questiontitle;
        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.pictureRecyclerView)
        RecyclerView pictureRecyclerView;
        @BindView(R.id.pictureLayout)
        LinearLayout pictureLayout;
        @BindView(R.id.question_time_Tv)
        TextView questionTimeTv;
        @BindView(R.id.readnumTv)
        TextView readnumTv;
        @BindView(R.id.answernumTv)
        TextView answernumTv;
        @BindView(R.id.lineView)
        View lineView;
        @BindView(R.id.imageview)
        SimpleDraweeView imageview;
        @BindView(R.id.nameTv)
        TextView nameTv;
        @BindView(R.id.jobRankTv)
        TextView jobRankTv;
        @BindView(R.id.introductionTV)
        TextView introductionTV;
        @BindView(R.id.answer_time_Tv)
        TextView answerTimeTv;
        @BindView(R.id.answer_point_numTv)
        TextView answerPointNumTv;
        @BindView(R.id.layout)
        RelativeLayout layout;
        @BindView(R.id.forumLayout)
        RelativeLayout forumLayout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final ForumQuestion forum = datas.get(position);
        String facepath = forum.getFacepath();
        // A recycled holder's avatar is cleared when the face path is empty.
        if (!TextUtils.isEmpty(facepath)) {
            Uri uri = Uri.parse(facepath);
            viewHolder.imageview.setImageURI(uri);
        } else {
            viewHolder.imageview.setImageURI((Uri) null);
        }
        viewHolder.nameTv.setText(forum.getDname());
        // Concatenating with an empty string turns the count into a String before it reaches
        // setText.
        viewHolder.answerPointNumTv.setText(forum.getAgreenum()+"");
        viewHolder.titleTv.setText(forum.getTitle());
        // Joins job and hname with a colon; for example, job "A" and hname "B" show as "A:B".
        String title = forum.getJob()+":"+forum.getHname();
        viewHolder.jobRankTv.setText(title);
        viewHolder.answernumTv.setText(forum.getAnswernum());
        viewHolder.readnumTv.setText(forum.getReadnum()+"");
        String answer = forum.getAnswer();
        // Inserts the answer text into the disease_analysis_str format string. The result is shown
        // in introductionTV further down.
        String introduction = String.format(mContext.getString(R.string.disease_analysis_str),answer);
        String isCollection = forum.getIsCollection();
        // "0" hides the tick and shows the answer count. "1" shows the tick and makes the answer
        // count invisible while it keeps its space. An empty value or any other value leaves both
        // views as the holder last had them.
        if (!TextUtils.isEmpty(isCollection)){
            LogUtil.i("TEST","isCollection==="+isCollection);
            if (isCollection.equals("0")){
                viewHolder.choiceIv.setVisibility(View.GONE);
                viewHolder.answernumTv.setVisibility(View.VISIBLE);
            }else if (isCollection.equals("1")){
                viewHolder.choiceIv.setVisibility(View.VISIBLE);
                viewHolder.answernumTv.setVisibility(View.INVISIBLE);
            }
        }
        // Choosing the icon from mSelectedList on every bind makes a recycled holder show this
        // question's tick state, not the previous row's.
        viewHolder.choiceIv.setImageResource(mSelectedList.contains(forum) ? R.drawable.indent_icon_choose : R.drawable.indent_icon_unchoose);
        List<String> list = new ArrayList<>();
        // Each row shows its own question's images; a row without them gets an empty grid.
        String imagePath = forum.getImagepath();
        LogUtil.i("ForumAdapter","POSITIOON======"+position+"imagepath11111111111==="+imagePath);
        // Detaching the old grid adapter before the checks gives an empty grid to rows whose path
        // is empty or does not start with "http".
        viewHolder.pictureRecyclerView.setAdapter(null);
        if (!TextUtils.isEmpty(imagePath)){
            if (imagePath.startsWith("http")) {
                LogUtil.i("ForumAdapter","POSITIOON======"+position+"imagepath==="+imagePath);
                String[] imagepathArray = imagePath.split(",");
                LogUtil.i("ForumAdapter","POSITIOON======"+position+"imagepathArray.length()==="+imagepathArray.length);
                list.clear();
                for (int i = 0; i < imagepathArray.length; i++) {
                    list.add(imagepathArray[i]);
                }
                LogUtil.i("ForumAdapter","POSITIOON======"+position+"imagelist.size()==="+list.size());
                // Each bind installs a new three-column layout manager and a new picture adapter
                // built over this row's list.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,3);
                viewHolder.pictureRecyclerView.setLayoutManager(gridLayoutManager);
                ForumPictureAdapter forumPictureAdapter = new ForumPictureAdapter(list);
                viewHolder.pictureRecyclerView.setAdapter(forumPictureAdapter);
                // A tap on any picture reports the whole question with forumLayout as the view,
                // just like a tap on the row. The picture index is not passed on.
                forumPictureAdapter.setmOnViewClickLitener(new ForumPictureAdapter.OnViewClickLitener() {
                    @Override
                    public void onViewClick(View view, int position) {
                        mOnViewClickLitener.onViewClick(viewHolder.forumLayout, forum);

                    }
                });
                LogUtil.i("ForumAdapter","POSITIOON======"+position+"  forum.getTitle()=="+forum.getTitle());
            }
        }

        viewHolder.introductionTV.setText(introduction);
        // The listeners are replaced on every bind, so each one captures this bind's forum and
        // holder.
        viewHolder.forumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnViewClickLitener.onViewClick(viewHolder.forumLayout, forum);
            }
        });
        // Toggles the question at the bound position in mSelectedList and swaps the icon directly,
        // without notifying the adapter.
        viewHolder.choiceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ForumQuestion forumQuestion = datas.get(position);
                if (mSelectedList.contains(forumQuestion)) {
                    mSelectedList.remove(forumQuestion);
                    viewHolder.choiceIv.setImageResource(R.drawable.indent_icon_unchoose);
                } else {
                    mSelectedList.add(forumQuestion);
                    viewHolder.choiceIv.setImageResource(R.drawable.indent_icon_choose);
                }
            }


        });
    }

    // 返回数据条数
    @Override
    public int getItemCount() {
        // The row count is the size of datas, with no extra header or footer rows.
        return datas.size();
    }
}
