/*
 * Backs a RecyclerView of Order entries. The list comes from the constructor or from addDataList,
 * and getItemCount reports its size. Each row is inflated from item_points_list through the
 * inflater service of the Context given to the constructor. The @BindView fields here belong to
 * the adapter rather than to the ViewHolder. MyPointsAdapter_ViewBinding assigns them when it is
 * built with this adapter and a view that contains those ids.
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
import com.cydatra.doctor.model.Order;

import java.util.ArrayList;
import java.util.List;

public class MyPointsAdapter extends RecyclerView.Adapter<MyPointsAdapter.ViewHolder> {

    /**
     * The constructor and addDataList both assign the caller's list reference to this field.
     */
    List<Order> datas = new ArrayList<>();
    /**
     * These view fields sit on the adapter, so only one set exists for all rows.
     */
    @BindView(R.id.pointsTv)
    TextView pointsTv;
    @BindView(R.id.typeTv)
    TextView typeTv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.lineView)
    View lineView;
    @BindView(R.id.points_layout)
    RelativeLayout pointsLayout;
    private OnViewClickLitener mOnViewClickLitener;
    private Context mContext;

    public void setOnViewClickLitener(OnViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
    }

    public MyPointsAdapter(Context context, List<Order> datas) {
        this.mContext = context;
        this.datas = datas;
    }

    /**
     * Replaces the list and calls notifyDataSetChanged, so every visible row rebinds.
     */
    public void addDataList(List<Order> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public MyPointsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
            int viewType) {

        // The Context passed to the constructor must be non-null, because the inflater is taken
        // from its system service.
        LayoutInflater layoutInflater =
                (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.item_points_list, parent, false);
        //创建一个ViewHolder
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyPointsAdapter.ViewHolder holder, int position) {
        // An exception while reading the entry at this position is printed rather than thrown.
        try {
            Order order = datas.get(position);
            String name = order.getName();
            if (!TextUtils.isEmpty(name)) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * ButterKnife.bind is called with this holder and the row view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback carrying the tapped view and its Order.
     */
    public interface OnViewClickLitener {
        void onViewClick(View view, Order order);
    }
}
