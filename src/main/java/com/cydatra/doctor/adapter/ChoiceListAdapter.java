/*
 * Shows a list of strings in a RecyclerView and reports row taps by position to a registered
 * OnViewClickLitener. A checkmark appears only on the row whose text equals the preselected
 * string. The caller owns both the datas list and the listener. Taps do not change the checkmark
 * here, so a new choice shows only after selectStr changes and the rows are rebound.
 */
package com.cydatra.doctor.adapter;

import android.content.Context;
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

import com.cydatra.doctor.R;

import java.util.List;

public class ChoiceListAdapter extends RecyclerView.Adapter<ChoiceListAdapter.ViewHolder> {

    public List<String> datas = null;
    /**
     * The row whose text equals this value gets the checkmark; a null or empty value marks no row.
     */
    String selectStr;
    private OnViewClickLitener mOnViewClickLitener;

    /**
     * mContext is not kept, because row views take their context from the parent in
     * onCreateViewHolder.
     */
    public ChoiceListAdapter(Context mContext , List<String> datas,String selectStr) {
        this.selectStr = selectStr;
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
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_list,parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.titleTv.setText(datas.get(position));
        // Example: with datas [A, B] and selectStr B, only row 1 shows choiceIv. The else branch
        // hides the mark again on recycled rows.
        if(datas.get(position).equals(selectStr) && !TextUtils.isEmpty(selectStr)){
            holder.choiceIv.setVisibility(View.VISIBLE);
        }else{
            holder.choiceIv.setVisibility(View.GONE);
        }

        holder.selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // There is no null check, so the listener must be set before any row is tapped.
                // position is the value captured at bind time.
                mOnViewClickLitener.onViewClick(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.choiceIv)
        ImageView choiceIv;
        @BindView(R.id.selectLayout)
        RelativeLayout selectLayout;


        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

}
