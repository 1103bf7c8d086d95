// Stand-in for Tiny (not served here): compresses image files to JPEGs in the cache folder.
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zxy.tiny.callback.FileBatchCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Tiny {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 76;
    private static final Tiny INSTANCE = new Tiny();

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public BatchFileCompressor source(File[] files) {
        return new BatchFileCompressor(files);
    }

    public static class FileCompressOptions {
    }

    public static class BatchFileCompressor {
        private final File[] mFiles;

        BatchFileCompressor(File[] files) {
            mFiles = files;
        }

        public BatchFileCompressor batchAsFile() {
            return this;
        }

        /**
         * The options are ignored, so every file gets the fixed long side and quality set above,
         * whereas the library applies the quality, size and output settings it is given.
         */
        public BatchFileCompressor withOptions(FileCompressOptions options) {
            return this;
        }

        /**
         * Compresses on a worker thread and calls back once on the main thread with one path per
         * input, in order; an input that can't be decoded keeps its own path and isSuccess is false.
         */
        public void batchCompress(final FileBatchCallback callback) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final String[] out = new String[mFiles.length];
                    boolean ok = true;
                    for (int i = 0; i < mFiles.length; i++) {
                        try {
                            out[i] = compress(mFiles[i], i);
                        } catch (RuntimeException e) {
                            Log.e("Tiny", "decode failed: " + mFiles[i], e);
                        }
                        if (out[i] == null) {
                            ok = false;
                            out[i] = mFiles[i].getAbsolutePath();
                        }
                    }
                    final boolean success = ok;
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.callback(success, out);
                        }
                    });
                }
            }).start();
        }
    }

    /** Decodes with a power-of-two sample size, scales the long side to MAX_SIDE and writes a JPEG. */
    private static String compress(File file, int index) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int side = Math.max(options.outWidth, options.outHeight);
        if (side <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longSide;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
        }
        // java.io.tmpdir is the app's cache folder on Android.
        File dir = new File(System.getProperty("java.io.tmpdir"), "tiny");
        dir.mkdirs();
        File outFile = new File(dir, "tiny_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (OutputStream os = new FileOutputStream(outFile)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os) ? outFile.getAbsolutePath() : null;
        } catch (IOException e) {
            Log.e("Tiny", "compress failed: " + file, e);
            return null;
        }
    }
}
