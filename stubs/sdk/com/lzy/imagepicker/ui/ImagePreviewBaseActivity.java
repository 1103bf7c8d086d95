// Stand-in for ImagePicker's preview screen base (not served here): pages through the images, views built in code.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;

import java.util.ArrayList;

public abstract class ImagePreviewBaseActivity extends Activity {
    protected ArrayList<ImageItem> mImageItems;
    protected int mCurrentPosition;
    protected View topBar;
    protected TextView mTitleCount;
    protected ViewPager mViewPager;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mImageItems = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        if (mImageItems == null) {
            mImageItems = new ArrayList<>();
        }
        mCurrentPosition = getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mViewPager = new ViewPager(this);
        mViewPager.setAdapter(new ImagePageAdapter());
        mViewPager.setCurrentItem(mCurrentPosition, false);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                showTitleCount();
            }
        });
        root.addView(mViewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0x99000000);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, pad, pad, pad);
        TextView back = new TextView(this);
        back.setId(resId("id", "btn_back"));
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bar.addView(back);
        mTitleCount = new TextView(this);
        mTitleCount.setTextColor(Color.WHITE);
        mTitleCount.setGravity(Gravity.CENTER);
        bar.addView(mTitleCount, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        topBar = bar;
        root.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        ImageView del = new ImageView(this);
        del.setId(resId("id", "btn_del"));
        del.setImageResource(android.R.drawable.ic_menu_delete);
        del.setPadding(pad, pad, pad, pad);
        del.setVisibility(View.GONE);
        root.addView(del, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(root);
        showTitleCount();
    }

    /** The ids and the counter text are the app's resources (as a library's would be once merged). */
    protected int resId(String type, String name) {
        return getResources().getIdentifier(name, type, getPackageName());
    }

    protected void showTitleCount() {
        mTitleCount.setText(getString(resId("string", "preview_image_count"), mCurrentPosition + 1, mImageItems.size()));
    }

    public abstract void onImageSingleTap();

    public abstract void onImageLongClick();

    private class ImagePageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mImageItems.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A plain ImageView with fit-center scaling, so pages cannot be pinch-zoomed, unlike
            // the library's preview, whose pages are zoomable photo views.
            ImageView image = new ImageView(ImagePreviewBaseActivity.this);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageLoader loader = ImagePicker.getInstance().getImageLoader();
            if (loader != null) {
                loader.displayImage(ImagePreviewBaseActivity.this, mImageItems.get(position).path, image,
                        container.getWidth(), container.getHeight());
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageSingleTap();
                }
            });
            image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onImageLongClick();
                    return true;
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /** Pages are rebuilt after a deletion. */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
