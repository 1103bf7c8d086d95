/*
 * Shows one image per ServiceFlow entry, using the entry's name as the image URI, and passes taps
 * on the image layout to the listener as the row view and position. The list is the caller's own
 * and is replaced whole by addDataList, followed by a full redraw. Each bind runs inside a try
 * block that prints and swallows any exception.
 */
package com.cydatra.doctor.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydatra.doctor.R;
import com.cydatra.doctor.model.ServiceFlow;

import java.util.ArrayList;
import java.util.List;

public class MedicalRecordAdapter extends RecyclerView.Adapter<MedicalRecordAdapter.ViewHolder> {
    private Context mContext;
    List<ServiceFlow> datas = new ArrayList<>();

    private OnViewClickLitener mOnViewClickLitener;

    public void setOnViewClickLitener(OnViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageview)
        SimpleDraweeView imageview;
        @BindView(R.id.image_layout)
        RelativeLayout imageLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public MedicalRecordAdapter(Context mContext, List<ServiceFlow> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    public void addDataList(List<ServiceFlow> datas) {
        // Replaces rather than appends, so callers must pass the complete list.
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mLayoutInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = mLayoutInflater.inflate(R.layout.item_medical_record, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        try {
        // getName() supplies the image address here. Its value is parsed directly as a Uri, so it
        // must be a URI string that the SimpleDraweeView can load.
        String image = datas.get(position).getName();
        // An empty name clears the recycled view's previous image.
        if(!TextUtils.isEmpty(image)){
            Uri uri = Uri.parse(image);
            viewHolder.imageview.setImageURI(uri);
        } else {
            viewHolder.imageview.setImageURI((Uri) null);
        }
        viewHolder.imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured at bind time. A listener must be set before any
                // row is tapped.
                mOnViewClickLitener.onViewClick(viewHolder.imageLayout, position);
            }
        });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface OnViewClickLitener {
        void onViewClick(View view, int position);
    }
}
