/*
 * Shows a grid of picked images and adds a trailing add tile while fewer than maxImgCount images
 * are held. Taps are reported with the image index, or -1 for the add tile. setImages builds the
 * internal list and the add-tile flag, getImages returns the list without that tile, and each
 * holder's bind decides per position which tile to draw. Images whose path starts with http go
 * through Glide, and all others go through the ImagePicker loader.
 */
package com.cydatra.doctor.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.cydatra.doctor.R;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ConsultationOpinionImagePickerAdapter extends RecyclerView.Adapter<ConsultationOpinionImagePickerAdapter.SelectedPicViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private OnRecyclerViewItemClickListener listener;//点击监听
    private List<ImageItem> mData;//数据集合
    private int maxImgCount;  //允许选择图片最大数
    /**
     * True when mData ends with an empty ImageItem that stands for the add tile.
     */
    private boolean isAdded;      //是否额外添加了最后一个图片(+)

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the input, then appends the add tile if the copy is still short. For example, with
     * maxImgCount 9, three images give four items, and nine images give nine items and no tile.
     */
    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<>(data);
        if (getItemCount() < maxImgCount) {//不够最大数，最后一个显示+
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    /**
     * Without the add tile this returns the internal list itself, so changes to it reach the
     * adapter without a notify.
     */
    public List<ImageItem> getImages() {
        if (isAdded)
            return new ArrayList<>(mData.subList(0, mData.size() - 1));
        else
            return mData;
    }

    public ConsultationOpinionImagePickerAdapter(Context ctx, List<ImageItem> images, int maxImgCount) {
        mContext = ctx;
        // Set before setImages runs, because setImages compares against it.
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(mContext);
        setImages(images);
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iv_img,closeIv;
        /**
         * Index passed to the listener: -1 for the add tile, otherwise the bound position.
         */
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            closeIv = (ImageView) itemView.findViewById(R.id.closeIv);
            ScreenUtils.getScreenWidth(mContext);
        }

        public void bind(int position) {
            itemView.setOnClickListener(this);
            ImageItem imageItem = mData.get(position);
            if (isAdded && position == getItemCount() - 1) {
                iv_img.setImageResource(R.drawable.icon_add_image);//最后一个显示加号图片
                clickPosition = -1;
                closeIv.setVisibility(View.INVISIBLE);

            } else {
                LogUtil.d("test","item.path==="+imageItem.path);
                String path = imageItem.path;

                //加载图片
                if (imageItem.path.startsWith("http")){
                    Glide.with(mContext).load(imageItem.path).into(iv_img);

                }else {
                    // This loader call casts the context to Activity, so the adapter must be built
                    // with an Activity when it shows local paths.
                    ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, imageItem.path, iv_img, 0, 0);

                }
                clickPosition = position;
                closeIv.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // Taps before a listener is set are ignored.
            if (listener != null)
                listener.onItemClick(v, clickPosition);
        }
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.consultation_opinion_list_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View v, int position);
    }
}
