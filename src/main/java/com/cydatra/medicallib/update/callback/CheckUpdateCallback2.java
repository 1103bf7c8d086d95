/*
 * Update-check result without a flag: the response JSON or a failure message.
 */
package com.cydatra.medicallib.update.callback;

public interface CheckUpdateCallback2 {

    void onCheckUpdateSuccess(String json);

    void onCheckUpdateFailure(String msg);
}
