/*
 * Loads an image into an ImageView with Glide, choosing a URL or a local file source by the path's
 * prefix.
 */
package com.cydatra.doctor.utils;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;

/**
 * Glide图片加载类
 */
public class GlideImageLoader implements ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        //显示图片的配置
        if (path.startsWith("http")) {
            // Paths starting with "http" (https included) go to Glide as URL strings; every other
            // path is wrapped as a file Uri. A null path fails at startsWith.
            Glide.with(activity)
                    .load(path)
                    .into(imageView);
        } else {
            Glide.with(activity)
                    .load(Uri.fromFile(new File(path)))
                    .into(imageView);
        }
    }

    @Override
    public void clearMemoryCache() {
    }
}
