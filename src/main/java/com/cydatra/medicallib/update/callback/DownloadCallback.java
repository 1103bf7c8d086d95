/*
 * Download reporting: total and current progress, then the file or a failure message.
 */
package com.cydatra.medicallib.update.callback;

import java.io.File;

public interface DownloadCallback {

    void onProgress(long total, long now);

    void onDownloadSuccess(File file);

    void onDownloadFailure(String msg);
}
