/*
 * Shows a list of picked images. While fewer than maxImgCount images are present, it appends one
 * extra empty ImageItem that is drawn as an add tile. setImages copies the caller's list before
 * adding the tile, and getImages returns the images without it, so callers never see the
 * placeholder. Each bound row reports a click position to the listener, with -1 standing for the
 * add tile. Paths starting with "http" load through Glide; all others load through the image
 * loader configured on ImagePicker, which needs mContext to be an Activity.
 */
package com.cydatra.doctor.ui.task.adapter;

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

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Holds the images and, when isAdded is true, the placeholder as the last element.
     */
    private List<ImageItem> mData;

    private OnRecyclerViewItemClickListener listener;

    private int maxImgCount;        //允许选择图片最大数
    private boolean isAdded;      //是否额外添加了最后一个图片

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 更新数据源
     */
    public void setImages(List<ImageItem> data) {
        //因为要添加最后一个图标，为防止对源数据产生影响，复制新的集合
        mData = new ArrayList<>(data);

        //判断是否额外添加最后一个图标
        if (getItemCount() < maxImgCount) {
            // Right after the copy, getItemCount equals the caller's image count. With maxImgCount
            // 9, three images give four rows with the tile last; nine images give nine rows and no
            // tile.
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }

        notifyDataSetChanged();
    }

    /**
     * 获取新的数据源
     */
    public List<ImageItem> getImages() {
        //判断最后一个图标是否是额外添加
        if (isAdded) {
            //如果是额外添加，这从新生成的集合里删除最后一个
            return new ArrayList<>(mData.subList(0, mData.size() - 1));
        } else {
            //如果不是额外添加，源数据集合就是记录最新的数据
            return mData;
        }
    }

    /**
     * maxImgCount is assigned before setImages runs because setImages compares the item count
     * against it. A null data list makes the ArrayList copy throw.
     */
    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        mContext = context;
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(context);
        setImages(data);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.list_item_image, parent, false);
        return new SelectedPicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, final int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView iv_img;
        private ImageView closeIv;
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            closeIv = (ImageView) itemView.findViewById(R.id.closeIv);
            int width = ScreenUtils.getScreenWidth(mContext);
        }

        public void bind(int position) {
            itemView.setOnClickListener(this);
            ImageItem imageItem = mData.get(position);
            // The tile is recognized only by being the last row while isAdded is set.
            // clickPosition -1 tells the listener that the add tile was tapped, and the close icon
            // is hidden but still takes its space.
            if (isAdded && position == (getItemCount() - 1)) {
                iv_img.setImageResource(R.drawable.icon_add_image);
                clickPosition = -1;
                closeIv.setVisibility(View.INVISIBLE);
            } else {
                LogUtil.d("test", "item.path===" + imageItem.path);
                // The "http" prefix also matches "https", so every remote URL goes through Glide.
                // Local paths are shown by the ImagePicker loader, which gets 0 for both sizes.
                if (imageItem.path.startsWith("http")){
                    Glide.with(mContext).load(imageItem.path).into(iv_img);
                }else {
                    ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, imageItem.path, iv_img, 0, 0);
                }
                clickPosition = position;
                closeIv.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored until a listener has been set.
            if (listener != null)
                listener.onItemClick(v, clickPosition);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////

    public interface OnRecyclerViewItemClickListener {
        /**
         * position is the adapter index of a picked image, or -1 for the add tile.
         */
        void onItemClick(View view, int position);
    }
}
