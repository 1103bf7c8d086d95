/*
 * Shows a list of image paths in a RecyclerView, one inflated picture cell per path, and reports
 * taps with the cell's position. The forum list adapter creates one of these for each row's grid
 * and sets its click listener. The listener must be set before a cell with a non-empty path is
 * tapped.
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

public class ForumPictureAdapter extends RecyclerView.Adapter<ForumPictureAdapter.ViewHolder> {
    /**
     * The paths shown, kept as passed in. getItemCount and onBindViewHolder read it, so it must
     * not be null.
     */
    public List<String> datas = null;
    /**
     * Holds the simple class name "ForumPictureAdapter".
     */
    private String TAG = ForumPictureAdapter.class.getSimpleName();
    public ForumPictureAdapter(List<String> datas) {
        this.datas = datas;
    }
    private OnViewClickLitener mOnViewClickLitener;

    public interface OnViewClickLitener {
        void onViewClick(View view, int position);
    }

    public OnViewClickLitener getmOnViewClickLitener() {
        return mOnViewClickLitener;
    }

    public void setmOnViewClickLitener(OnViewClickLitener mOnViewClickLitener) {
        this.mOnViewClickLitener = mOnViewClickLitener;
    }

    // 创建新View，被LayoutManager所调用
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_forum_picture, viewGroup, false);

        return new ForumPictureAdapter.ViewHolder(view);
    }


    // ViewHolder用于缓存控件
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imageview)
        SimpleDraweeView imageview;
        @BindView(R.id.addIv)
        ImageView addIv;
        @BindView(R.id.pictureLayout)
        RelativeLayout pictureLayout;
        @BindView(R.id.deleteIv)
        ImageView deleteIv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final String imagePath = datas.get(position);
        // An empty path gets neither an image nor a click listener. A non-empty path that does not
        // start with "http" gets the listener but no image.
        if (!TextUtils.isEmpty(imagePath)){
            if (imagePath.startsWith("http")) {
                Uri uri = Uri.parse(imagePath);
                viewHolder.imageview.setImageURI(uri);
            }
            // Reports pictureLayout and the position captured at bind time.
            viewHolder.pictureLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnViewClickLitener.onViewClick(viewHolder.pictureLayout, position);
                }
            });
        }
    }
    // 返回数据条数
    @Override
    public int getItemCount() {
        // One cell per path string, empty ones included.
        return datas.size();
    }
}
