/*
 * Turns a list of ForumQuestion entries into forum rows, each showing the asker line, question,
 * answering doctor with avatar, counts, times and an optional grid of question pictures. The
 * adapter keeps the caller's list and reads it on every bind and count, so callers change datas
 * and then notify. onBindViewHolder fills all text, builds a fresh ForumPictureAdapter for rows
 * whose image path starts with "http", and routes taps to the one OnAdapterViewClickLitener:
 * onViewClick for the row, onClickPictureView for a picture.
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
import com.lzy.imagepicker.bean.ImageItem;
import com.cydatra.doctor.R;
import com.cydatra.doctor.model.ForumQuestion;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ForumAdapter extends RecyclerView.Adapter<ForumAdapter.ViewHolder> {

    public List<ForumQuestion> datas = null;
    private OnAdapterViewClickLitener mOnViewClickLitener;//item的点击事件
    private Context mContext;

    public ForumAdapter(Context mContext, List<ForumQuestion> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public OnAdapterViewClickLitener getmOnViewClickLitener() {
        return mOnViewClickLitener;
    }

    public void setmOnViewClickLitener(OnAdapterViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pictureRecyclerView)
        RecyclerView pictureRecyclerView;
        @BindView(R.id.pictureLayout)
        LinearLayout pictureLayout;
        @BindView(R.id.lineView)
        View lineView;
        @BindView(R.id.question_time_Tv)
        TextView questionTimeTv;
        @BindView(R.id.readnumTv)
        TextView readnumTv;
        @BindView(R.id.answernumTv)
        TextView answernumTv;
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
        @BindView(R.id.questiontitle)
        TextView questiontitle;
        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.iv1)
        ImageView iv1;
        @BindView(R.id.forumLayout)
        RelativeLayout forumLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife loads ForumAdapter$ViewHolder_ViewBinding by this class's name to fill
            // the sixteen annotated fields.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Rows are inflated from item_forum_list with attachToRoot false, since RecyclerView
        // attaches them itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_forum_list, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        ForumQuestion forum = datas.get(position);
        String headIcon = forum.getFacepath();
        // With no avatar path the image is cleared, so a recycled row does not show the previous
        // row's picture.
        if (headIcon != null && !TextUtils.isEmpty(headIcon)) {
            Uri headImageUri = Uri.parse(headIcon);
            viewHolder.imageview.setImageURI(headImageUri);
        } else {
            viewHolder.imageview.setImageURI((Uri) null);
        }
        viewHolder.nameTv.setText(forum.getDname());
        viewHolder.titleTv.setText(forum.getTitle());
        // Joins getJob and getHname with a colon, e.g. "A" and "B" give "A:B".
        String jon_rank = forum.getJob() + ":" + forum.getHname();
        viewHolder.jobRankTv.setText(jon_rank);
        String answer = forum.getAnswer();
        // The answer text is placed into the disease_analysis_str format string; the question line
        // below is built the same way from question_title_str.
        String introductionStr = String.format(mContext.getString(R.string.disease_analysis_str), answer);
        viewHolder.introductionTV.setText(introductionStr);
        String phone = forum.getPhone();
        // Concatenating with "" gives a String whatever getReadnum returns, so the CharSequence
        // overload of setText is the one used.
        String readNum = "" + forum.getReadnum();
        // The phone number is shown only after passing through StringUtil.getEncryptPhoneNumber.
        String questionString = String.format(mContext.getString(R.string.question_title_str), StringUtil.getEncryptPhoneNumber(phone));
        viewHolder.questiontitle.setText(questionString);
        viewHolder.readnumTv.setText(readNum);
        String answernum = forum.getAnswernum();
        viewHolder.answernumTv.setText(answernum);


        // imagelist is created per bind and handed to the picture adapter, so each row's grid owns
        // its own list.
        final List<String> imagelist = new ArrayList<>();
        String questionTime = forum.getCreatetime();
        // The creation time gets the suffix "发布" appended after it.
        viewHolder.questionTimeTv.setText(questionTime + "发布");
        String imagePath = forum.getImagepath();
        LogUtil.i("ForumAdapter", "POSITIOON======" + position + "imagepath11111111111===" + imagePath);
        // Clearing the adapter first keeps a recycled row from showing the previous row's pictures
        // when this row has none.
        viewHolder.pictureRecyclerView.setAdapter(null);
        if (!TextUtils.isEmpty(imagePath)) {

            // Only paths starting with "http" get a grid; for anything else, like empty paths, the
            // grid stays cleared.
            if (imagePath.startsWith("http")) {
                LogUtil.i("ForumAdapter", "POSITIOON======" + position + "imagepath===" + imagePath);
                // A path holding four comma-separated URLs splits into four entries, which the
                // three-column grid lays out as two rows (3 + 1); split drops trailing empty
                // pieces, so a trailing comma adds no entry.
                String[] imagepathArray = imagePath.split(",");
                LogUtil.i("ForumAdapter", "POSITIOON======" + position + "imagepathArray.length()===" + imagepathArray.length);

                List<ImageItem> imageItems = new ArrayList<>();
                imagelist.clear();
                for (int j = 0; j < imagepathArray.length; j++) {
                    imagelist.add(imagepathArray[j]);
                    ImageItem imageItem = new ImageItem();
                    imageItem.path = imagepathArray[j];
                    imageItems.add(imageItem);
                }
                LogUtil.i("ForumAdapter", "POSITIOON======" + position + "imagelist.size()===" + imagelist.size());
                GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 3);
                viewHolder.pictureRecyclerView.setLayoutManager(linearLayoutManager);
                final ForumPictureAdapter pictureAdapter = new ForumPictureAdapter(imagelist);
                viewHolder.pictureRecyclerView.setAdapter(pictureAdapter);


                //条目中存放的图片的点击事件
                pictureAdapter.setmOnViewClickLitener(new ForumPictureAdapter.OnViewClickLitener() {
                    @Override
                    public void onViewClick(View view, int pictureIndex) {
                        // Reports the grid view, this row's bound position and the tapped
                        // picture's index, so the listener can tell which question and which
                        // image.
                        mOnViewClickLitener.onClickPictureView(viewHolder.pictureRecyclerView, position, pictureIndex);
                    }
                });

                LogUtil.i("ForumAdapter", "POSITIOON======" + position + "  forum.getTitle()==" + forum.getTitle());


            }
        }

        String answerTime = forum.getBacktime();
        // These two fields are filled for every row, with or without images.
        viewHolder.answerTimeTv.setText(answerTime + "回复");
        // Appending "" turns the agree count into a String for the text overload of setText.
        viewHolder.answerPointNumTv.setText(forum.getAgreenum() + "");

        viewHolder.forumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound, not re-read at tap time.
                mOnViewClickLitener.onViewClick(viewHolder.forumLayout, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The item count follows datas, so an empty list shows no rows.
        return datas.size();
    }

    public interface OnAdapterViewClickLitener {

        /**
         * parentPosition is the row in datas; position is the picture's index within that row's
         * image list.
         */
        void onClickPictureView(View view, int parentPosition, int position);

        void onViewClick(View view, int position);
    }
}
