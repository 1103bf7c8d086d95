/*
 * Log file helpers: deleteOldFiles removes regular files last modified more than seven days ago
 * (604,800,000 ms), skipping directories and doing nothing for a null array; the other two report
 * whether external storage is mounted and give its root path.
 */
package com.cydatra.medicallib.logcat;

import android.os.Environment;

import java.io.File;

/**
 * 日志文件工具类
 */
public class FileTool {
    /** Log files older than this are deleted. */
    private static final long KEEP_TIME = 7L * 24 * 60 * 60 * 1000;

    public static void deleteOldFiles(File[] files) {
        if (files == null) {
            return;
        }
        long oldest = System.currentTimeMillis() - KEEP_TIME;
        for (File file : files) {
            if (file.isFile() && file.lastModified() < oldest) {
                file.delete();
            }
        }
    }

    public static boolean isSDCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSDCardBaseDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
