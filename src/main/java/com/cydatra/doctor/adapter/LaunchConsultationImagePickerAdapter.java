/*
 * Shows the images chosen for a consultation plus a trailing add tile while fewer than maxImgCount
 * are chosen. setImages copies the list, appends an empty ImageItem as that tile when there is
 * room, and records this in isAdded. getImages strips the tile again. bind draws the tile with an
 * add icon and reports -1 on tap instead of a position. Real images load from the network or local
 * storage and show their close icon.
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

public class LaunchConsultationImagePickerAdapter extends RecyclerView.Adapter<LaunchConsultationImagePickerAdapter.SelectedPicViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ImageItem> mData;
    private int maxImgCount;
    private OnRecyclerViewItemClickListener listener;
    /**
     * True exactly when the last element of mData is the placeholder appended by setImages.
     */
    private boolean isAdded;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<>(data);
        // append an empty item as the add button while below the limit
        if(getItemCount()<maxImgCount){
            mData.add(new ImageItem());
            isAdded = true;
        }else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        // With a tile, a new list of all but the last item is returned. Without one, the backing
        // list itself is returned, so edits to it affect the displayed rows.
        if (isAdded) {
            return new ArrayList<>(mData.subList(0, mData.size() - 1));
        } else {
            return mData;
        }
    }

    public LaunchConsultationImagePickerAdapter(Context mContext, List<ImageItem> mData, int maxImgCount) {
        this.mContext = mContext;
        // This must be set before setImages runs, or the comparison there would use 0 and no add
        // tile would ever be appended.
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
            // Only the last row can be the tile. Its empty ImageItem is fetched above but not
            // used.
            if (isAdded && position == getItemCount() - 1) {
                iv_img.setImageResource(R.drawable.icon_add_image);
                // -1 lets the click listener tell the add tile apart from a real image, which
                // always has index 0 or above.
                clickPosition = -1;
                closeIv.setVisibility(View.INVISIBLE);
            } else {
                LogUtil.d("test","item.path==="+item.path);
                String path = item.path;
                // A path with an "http" prefix, including https, loads through Glide. Other paths
                // go to the ImagePicker loader, which casts mContext to Activity, so the adapter
                // needs an Activity context whenever local paths are shown.
                if(item.path.startsWith("http")){
                    Glide.with(mContext).load(item.path).into(iv_img);
                }else{
                    ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, item.path, iv_img, 0, 0);
                }
                clickPosition = position;
                // The close icon is made visible explicitly because a recycled holder may last
                // have shown the tile, which hides it.
                closeIv.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View view) {
            if (listener != null)
                listener.onItemClick(view, clickPosition);
        }
    }
}
