/*
 * Shows a list of QuestionAnswer items, one answering doctor per row, with avatar, name, job and
 * hospital, answer text, agree count and reply time. Two views in each row report clicks to one
 * shared listener. The listener gets the clicked item together with the view that was tapped, so
 * it can tell the whole row from the agree-count text. The constructor supplies the list, and
 * getItemCount and onBindViewHolder both read it.
 */
package com.cydatra.doctor.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydatra.doctor.R;
import com.cydatra.doctor.model.QuestionAnswer;
import com.cydatra.medicallib.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class QuestionDetailsListAdapter extends RecyclerView.Adapter<QuestionDetailsListAdapter.ViewHolder> {

    private Context mContext;
    private String TAG=QuestionDetailsListAdapter.class.getSimpleName();
    /**
     * The constructor replaces this list with the caller's list reference. It must not be null,
     * because getItemCount reads its size.
     */
    public List<QuestionAnswer> datas = new ArrayList<>();
    private OnViewClickLitener mOnViewClickLitener;

    public OnViewClickLitener getmOnViewClickLitener() {
        return mOnViewClickLitener;
    }

    public void setmOnViewClickLitener(OnViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
    }

    public interface OnViewClickLitener {
        /**
         * Both click sources call this one method. The view argument is either the row layout or
         * the agree-count text view, which lets the receiver tell the two apart.
         */
        void onViewClick(QuestionAnswer questionAnswer, View view);
    }


    public QuestionDetailsListAdapter(Context mContext, List<QuestionAnswer> datas) {

        this.mContext = mContext;
        this.datas = datas;

    }

    @Override
    public QuestionDetailsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_details_list, parent, false);
        ViewHolder holder = new ViewHolder(mView);
        return holder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.questionDetailsLayout)
        RelativeLayout questionDetailsLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // final so that both click listeners capture this exact item at bind time rather than
        // reading datas again when clicked.
        final QuestionAnswer questionAnswer = datas.get(position);
        // Logs the whole item's toString on every bind.
        LogUtil.d(TAG,"questionAnswer==="+questionAnswer.toString());

        Uri uri = Uri.parse(questionAnswer.getFacepath());
        viewHolder.imageview.setImageURI(uri);


        // Both listeners are replaced each time the row is bound. Neither checks for a null
        // listener, so setmOnViewClickLitener must be called before any click.
        viewHolder.questionDetailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnViewClickLitener.onViewClick(questionAnswer, viewHolder.questionDetailsLayout);

            }
        });

        viewHolder.answerPointNumTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnViewClickLitener.onViewClick(questionAnswer, viewHolder.answerPointNumTv);

            }
        });

        viewHolder.imageview.setImageURI(uri);

        viewHolder.nameTv.setText(questionAnswer.getDname());

        // Concatenating with an empty string turns the count into a String. If getAgreenum returns
        // an int, this makes setText use its text overload rather than treating the number as a
        // resource id.
        viewHolder.answerPointNumTv.setText(questionAnswer.getAgreenum()+"");
        //职称和医院
        String jobRankStr = questionAnswer.getJob() + ":" + questionAnswer.getHname();
        viewHolder.jobRankTv.setText(jobRankStr);
        String diseaseAnalysisStr=questionAnswer.getAnswer();

        // The raw answer text is placed into the disease_analysis_str format before it is shown.
        diseaseAnalysisStr = String.format(mContext.getString(R.string.disease_analysis_str), diseaseAnalysisStr);

        viewHolder.introductionTV.setText(diseaseAnalysisStr);
        // Appends the word for "reply" directly after the backtime value, with no separator.
        viewHolder.answerTimeTv.setText(questionAnswer.getBacktime()+"回复");

    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

}
