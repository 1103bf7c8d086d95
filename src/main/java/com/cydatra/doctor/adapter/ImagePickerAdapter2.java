/*
 * Displays a list of ImageItem pictures in a RecyclerView, one list_item_image2 cell per item, and
 * forwards taps to a caller-supplied listener with the tapped position. setImages copies the
 * incoming list and redraws every row. The constructor calls setImages, so the adapter is filled
 * before first use. Each SelectedPicViewHolder loads its picture from the network or from local
 * storage depending on the path, and keeps its close icon hidden.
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

public class ImagePickerAdapter2 extends RecyclerView.Adapter<ImagePickerAdapter2.SelectedPicViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Private copy of the caller's list, replaced only through setImages. Later changes to the
     * caller's list are not shown until setImages is called again.
     */
    private List<ImageItem> mData;
    private int maxImgCount;
    private OnRecyclerViewItemClickListener listener;
    /**
     * Tells getImages and bind whether the last entry of mData is a placeholder rather than a real
     * image. setImages assigns false on both branches.
     */
    private boolean isAdded;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setImages(List<ImageItem> data) {
        // Copying keeps the displayed rows independent of the list the caller goes on changing.
        mData = new ArrayList<>(data);
        // no add-button item is appended in this adapter
        if(getItemCount()<maxImgCount){
            isAdded = false;
        }else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    /**
     * When no placeholder is present, this returns the backing list itself, so edits to the result
     * change what the adapter shows until the next setImages.
     */
    public List<ImageItem> getImages() {
        if (isAdded) {
            return new ArrayList<>(mData.subList(0, mData.size() - 1));
        } else {
            return mData;
        }
    }

    public ImagePickerAdapter2(Context mContext, List<ImageItem> mData, int maxImgCount) {
        this.mContext = mContext;
        // maxImgCount is assigned before setImages runs because setImages compares the item count
        // against it.
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(mContext);
        setImages(mData);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedPicViewHolder(mInflater.inflate(R.layout.list_item_image2, parent, false));
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_img;
        private int clickPosition;
        private ImageView closeIv;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            closeIv= (ImageView) itemView.findViewById(R.id.closeIv);
            ScreenUtils.getScreenWidth(mContext);
        }

        public void bind(int position) {
            itemView.setOnClickListener(this);
            ImageItem item = mData.get(position);
            if (isAdded && position == getItemCount() - 1) {
                iv_img.setImageResource(R.drawable.icon_add_2);
                clickPosition = -1;
                closeIv.setVisibility(View.INVISIBLE);
            } else {
                LogUtil.d("test","item.path==="+item.path);
                // Paths starting with "http" (which also covers "https") go through Glide. Any
                // other path goes to the ImagePicker's configured loader, which needs mContext to
                // be an Activity because of the cast.
                if(item.path.startsWith("http")){
                    Glide.with(mContext).load(item.path).into(iv_img);
                }else{
                    ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, item.path, iv_img, 0, 0);
                }
                // clickPosition is stored on every bind so that onClick reports the row this
                // recycled holder currently shows.
                clickPosition = position;
                closeIv.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onClick(View view) {
            // Taps are ignored while no listener is set.
            if (listener != null)
                listener.onItemClick(view, clickPosition);
        }
    }
}
