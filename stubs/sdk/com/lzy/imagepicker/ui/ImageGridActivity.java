// Stand-in for ImagePicker's grid (not served here): lists the pictures folder's images and returns the ones picked.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class ImageGridActivity extends Activity {
    private final List<String> mPaths = new ArrayList<>();
    private final List<String> mPicked = new ArrayList<>();
    private BaseAdapter mAdapter;
    private Button mDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lists only the top level of the shared pictures folder, newest first, and matches images
        // by file extension, whereas the library's grid gathers images from the media store across
        // all folders.
        File[] files = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : files) {
                if (file.isFile() && file.getName().toLowerCase().matches(".*\\.(jpe?g|png|webp|gif|bmp)")) {
                    mPaths.add(file.getAbsolutePath());
                }
            }
        }
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        final int cell = getResources().getDisplayMetrics().widthPixels / 3;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(0xFF333333);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(pad, 0, pad, 0);
        TextView back = new TextView(this);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.addView(back);
        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        mDone = new Button(this);
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnPicked();
            }
        });
        bar.addView(mDone);
        root.addView(bar);

        if (mPaths.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("没有图片");
            empty.setGravity(Gravity.CENTER);
            root.addView(empty, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        } else {
            GridView grid = new GridView(this);
            grid.setNumColumns(3);
            mAdapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return mPaths.size();
                }

                @Override
                public Object getItem(int position) {
                    return mPaths.get(position);
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    ImageView image = convertView != null ? (ImageView) convertView : new ImageView(ImageGridActivity.this);
                    image.setLayoutParams(new AbsListView.LayoutParams(cell, cell));
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // A picked image is framed in blue.
                    boolean picked = mPicked.contains(mPaths.get(position));
                    image.setPadding(picked ? 12 : 2, picked ? 12 : 2, picked ? 12 : 2, picked ? 12 : 2);
                    image.setBackgroundColor(picked ? 0xFF1E88E5 : Color.WHITE);
                    ImagePicker.getInstance().getImageLoader().displayImage(ImageGridActivity.this, mPaths.get(position), image, cell, cell);
                    return image;
                }
            };
            grid.setAdapter(mAdapter);
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping a cell toggles its pick here, whereas the library's grid opens a
                    // preview on tap and picks through each cell's check box.
                    togglePick(mPaths.get(position));
                }
            });
            root.addView(grid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        setContentView(root);
        showDone();
    }

    /** Picks or unpicks an image, up to the picker's select limit. */
    private void togglePick(String path) {
        int limit = ImagePicker.getInstance().getSelectLimit();
        if (mPicked.contains(path)) {
            mPicked.remove(path);
        } else if (mPicked.size() >= limit) {
            Toast.makeText(this, "最多选择" + limit + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            mPicked.add(path);
        }
        mAdapter.notifyDataSetChanged();
        showDone();
    }

    private void showDone() {
        mDone.setText("完成(" + mPicked.size() + "/" + ImagePicker.getInstance().getSelectLimit() + ")");
        mDone.setEnabled(!mPicked.isEmpty());
    }

    /** Returns the picked images, in the order picked, with result code 1004. */
    private void returnPicked() {
        ArrayList<ImageItem> items = new ArrayList<>();
        for (String path : mPicked) {
            ImageItem item = new ImageItem();
            item.path = path;
            items.add(item);
        }
        Intent intent = new Intent();
        intent.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, intent);
        finish();
    }
}
