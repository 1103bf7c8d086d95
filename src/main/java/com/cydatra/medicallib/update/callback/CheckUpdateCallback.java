/*
 * Update-check result: JSON plus an update flag, or a failure message and code.
 */
package com.cydatra.medicallib.update.callback;

public interface CheckUpdateCallback {

    void onCheckUpdateSuccess(String json, boolean isUpdate);

    void onCheckUpdateFailure(String msg, int errorCode);

}
