/*
 * Shows a list of DepartmentQueryCriteria as rows of names and reports a tap on a row to a
 * listener. The adapter keeps the caller's list itself, so getItemCount and each bind read its
 * current contents. onCreateViewHolder inflates a row whose ViewHolder fills its views through
 * ButterKnife. onBindViewHolder sets the name and a click handler that passes the row position and
 * name to the listener set with setmOnViewClickLitener.
 */
package com.cydatra.doctor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydatra.doctor.R;
import com.cydatra.doctor.model.DepartmentQueryCriteria;
import com.cydatra.medicallib.utils.LogUtil;

import java.util.List;

/*
 * 类描述：部门分类适配器
 */
public class DepartmentSortAdapter extends RecyclerView.Adapter<DepartmentSortAdapter.ViewHolder> {

    public List<DepartmentQueryCriteria> datas = null;
    private OnViewClickLitener mOnViewClickLitener;//item的点击事件
    private Context mContext;

    public DepartmentSortAdapter(Context mContext, List<DepartmentQueryCriteria> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public OnViewClickLitener getmOnViewClickLitener() {
        return mOnViewClickLitener;
    }

    public void setmOnViewClickLitener(OnViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.titleTv)
        TextView titleTv;
        @BindView(R.id.soft_layout)
        RelativeLayout softLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife finds DepartmentSortAdapter$ViewHolder_ViewBinding by this class's name
            // and uses it to fill titleTv and softLayout.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed only for layout parameters; attachToRoot is false because
        // RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_department_soft, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.titleTv.setText(datas.get(position).getName());
        holder.softLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.i("Test", "datas.size()=====" + datas.size());
                // The name is read again at tap time, at the position captured when the row was
                // bound; an empty or null name sends no callback.
                String name = datas.get(position).getName();
                LogUtil.i("Test", "name=====" + name);
                if(!TextUtils.isEmpty(name)){
                    mOnViewClickLitener.onViewClick(position,name);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface OnViewClickLitener {
        void onViewClick(int position, String name);
    }
}
