// Stand-in for ImagePicker's deleting preview (not served here): deletes the shown image, returns what is left.
package com.lzy.imagepicker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lzy.imagepicker.ImagePicker;

public class ImagePreviewDelActivity extends ImagePreviewBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View del = findViewById(resId("id", "btn_del"));
        del.setVisibility(View.VISIBLE);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes at once, whereas the library's deleting preview first asks for
                // confirmation in a dialog.
                deleteCurrent();
            }
        });
    }

    /** Removes the shown image; when none are left the screen closes with the empty list. */
    private void deleteCurrent() {
        mImageItems.remove(mCurrentPosition);
        mViewPager.getAdapter().notifyDataSetChanged();
        if (mImageItems.isEmpty()) {
            onBackPressed();
            return;
        }
        mCurrentPosition = Math.min(mCurrentPosition, mImageItems.size() - 1);
        mViewPager.setCurrentItem(mCurrentPosition, false);
        showTitleCount();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, mImageItems);
        setResult(ImagePicker.RESULT_CODE_BACK, intent);
        finish();
    }

    @Override
    public void onImageSingleTap() {
        topBar.setVisibility(topBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onImageLongClick() {
    }
}
