/*
 * Shows a list of picture paths as image cells and reports a tap on a cell through
 * OnViewClickLitener, passing the cell's view and its position. Only paths that start with http
 * are loaded into the image.
 */
package com.cydatra.doctor.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydatra.doctor.R;

import java.util.List;

public class ConsultationPictureAdapter extends RecyclerView.Adapter<ConsultationPictureAdapter.ViewHolder> {
    /**
     * Null until the constructor runs. After that it is the caller's list, kept by reference and
     * read on every count and bind.
     */
    public List<String> datas = null;
    private String TAG = ConsultationPictureAdapter.class.getSimpleName();

    /** * 接口回调 */
    private ConsultationPictureAdapter.OnViewClickLitener mOnViewClickLitener;

    public ConsultationPictureAdapter.OnViewClickLitener getmOnViewClickLitener() {
        return mOnViewClickLitener;
    }

    public void setmOnViewClickLitener(ConsultationPictureAdapter.OnViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
    }


    public ConsultationPictureAdapter(List<String> paths) {
        this.datas = paths;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_consultation_picture, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        String path = datas.get(position);
        //加载网络图片
        if (!TextUtils.isEmpty(path)&&path.startsWith("http")){
            Uri uri = Uri.parse(path);
            viewHolder.imageview.setImageURI(uri);
        }

        // The listener has to be set before a cell is tapped. The position reported is the one
        // captured at bind time.
        viewHolder.pictureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //事件回调
                mOnViewClickLitener.onViewClick(viewHolder.pictureLayout, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pictureLayout)
        RelativeLayout pictureLayout;

        //图像
        @BindView(R.id.imageview)
        SimpleDraweeView imageview;

        @BindView(R.id.addIv)
        ImageView addIv;
        @BindView(R.id.deleteIv)
        ImageView deleteIv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the matching binding class before any bind reads
            // them.
            ButterKnife.bind(this, itemView);
        }

    }

    // 实现onClick接口
    public interface OnViewClickLitener {
        void onViewClick(View view, int position);

    }
}
