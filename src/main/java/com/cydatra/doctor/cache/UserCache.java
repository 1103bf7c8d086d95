/*
 * Static accessors for the signed-in user's session and profile data, all kept as string or int
 * entries in AppSharedPreferences. Most pairs use a fixed key constant, while the consultation
 * entries use keys that the caller builds or supplies. The user token and IM token getters read
 * the stored user ID first and return an empty string unless it is set, so setAppUserID must be
 * called before those tokens can be read; getAppOperateUserToken reads the token regardless.
 */
package com.cydatra.doctor.cache;

import android.text.TextUtils;

import com.cydatra.doctor.common.DoctorConfig;
import com.cydatra.medicallib.utils.LogUtil;

/**
 * 用户缓存
 */
public class UserCache {
    public static final String TAG = "UserCache";
    public static final String IS_AUTHENCITATION = "isAuthencation";
    public static final String FACE_PATH = "FACE_PATH";
    public static final String IM_TOKEN = "IM_TOKEN";
    public static final String JPUSH_REGISTER_ID = "JPUSH_REGISTER_ID";
    public static final String LOGIN_APPUSERTOKEN = "appUserToken";
    public static final String LOGIN_APPUSERID = "appUserId";
    public static final String LOGIN_TYPE = "loginType";//登录方式
    public static final String LOGIN_PHONE = "loginPhone";//手机号
    public static final String NAME = "name";
    public static final String GROUP_NAME = "group_name";
    public static final String GROUP_ID = "groupid";
    public static final String SERVER_TYPE = "server_type";
    public static final String IS_SEND = "IS_SEND";
    public static final String MY_TEAM_ID = "my_Team_id";
    public static final String CONSULTATION_ID = "CONSULTATION_ID";
    public static final String USER_TYPE = "USER_TYPE";
    public static final String SYSTEM_KEFU = "SYSTEM_KEFU";

    //按照mdt分组ID存储会话ID
    public static void setMdtGroupIDConsultationID(String groupId, String consultationId) {
        // The key is the prefix "mdt_" plus the group ID, so group "42" gives the key "mdt_42",
        // keeping these entries apart from the fixed keys; a null groupId becomes "mdt_null".
        AppSharedPreferences.putString("mdt_"+groupId, consultationId);
    }

    //按照mdt分组ID获取会话ID
    public static String getMdtGroupIDConsultationID(String groupId) {
        return AppSharedPreferences.getString("mdt_"+groupId);
    }

    public static void setConsultationName(String consultatName, String consultationID) {
        // The caller's name is itself the key, in the same store as the fixed keys above, so a
        // name equal to one of them, such as "name", reads and writes that same entry.
        AppSharedPreferences.putString(consultatName, consultationID);
    }

    public static String getConsultationName(String consultatName) {
        return AppSharedPreferences.getString(consultatName);
    }

    public static void setConsultationID(String key, String consultationID) {
        // Same raw-key scheme as setConsultationName; the two pairs differ only in naming.
        AppSharedPreferences.putString(key, consultationID);
    }

    public static String getConsultationID(String key) {
        return AppSharedPreferences.getString(key);
    }

    public static void setJpushRegisterId(String jpushRegisterId) {
        AppSharedPreferences.putString(JPUSH_REGISTER_ID, jpushRegisterId);
    }

    public static String getJpushRegisterId() {
        return AppSharedPreferences.getString(JPUSH_REGISTER_ID);
    }

    public static void setAppPhoneNumber(String phoneNumber) {
        AppSharedPreferences.putString(LOGIN_PHONE, phoneNumber);
    }

    public static String getAppPhoneNumber() {
        return AppSharedPreferences.getString(LOGIN_PHONE);
    }

    public static void setAppUserName(String phoneNumber) {
        // Stores the given value under NAME, the key that getAppUserName reads.
        AppSharedPreferences.putString(NAME, phoneNumber);
    }

    public static String getAppGroupId() {
        return AppSharedPreferences.getString(GROUP_ID);
    }

    public static void setAppGroupId(String phoneNumber) {
        AppSharedPreferences.putString(GROUP_ID, phoneNumber);
    }

    public static String getAppGroupName() {
        return AppSharedPreferences.getString(GROUP_NAME);
    }

    public static void setAppGroupName(String phoneNumber) {
        AppSharedPreferences.putString(GROUP_NAME, phoneNumber);
    }

    public static String getAppUserName() {
        return AppSharedPreferences.getString(NAME);
    }

    public static void setAppUserToken(String userToken) {
        // Logs only that the token was set, not its value.
        LogUtil.d(TAG, "setAppUserToken");
        AppSharedPreferences.putString(LOGIN_APPUSERTOKEN, userToken);
    }

    /**
     * Returns the stored token without the user ID check that getAppUserToken makes.
     */
    public static String getAppOperateUserToken() {
        return AppSharedPreferences.getString(LOGIN_APPUSERTOKEN);
    }

    public static String getAppUserToken() {
        String token = "";
        // The token stays empty until a user ID is stored: after setAppUserToken("t") but before
        // setAppUserID, this returns "" without reading the stored token.
        if (!TextUtils.isEmpty(getAppUserID())) {
            token = AppSharedPreferences.getString(LOGIN_APPUSERTOKEN);
        }
        return token;
    }

    public static void setAppUserID(String appUserID) {
        AppSharedPreferences.putString(LOGIN_APPUSERID, appUserID);
    }

    public static String getAppUserID() {
        return AppSharedPreferences.getString(LOGIN_APPUSERID);
    }


    public static void setAppServerType() {
        // Stores DoctorConfig.RELEASE converted to text, so a value of 1 is stored as "1"; the
        // caller passes nothing.
        AppSharedPreferences.putString(SERVER_TYPE,""+DoctorConfig.RELEASE);
    }

    public static String getAppServerType() {
        return AppSharedPreferences.getString(SERVER_TYPE);
    }

    public static void setAppLoginType(String loginType) {
        AppSharedPreferences.putString(LOGIN_TYPE, loginType);
    }

    public static String getAppFacePath() {
        return AppSharedPreferences.getString(FACE_PATH);
    }

    public static void setAppFacePath(String token) {
        AppSharedPreferences.putString(FACE_PATH, token);
    }

    public static String getAppImToken() {
        String imToken = "";
        // Same gate as getAppUserToken: the IM token is read only when a user ID is stored,
        // otherwise "" is returned.
        if (!TextUtils.isEmpty(getAppUserID())) {
            imToken = AppSharedPreferences.getString(IM_TOKEN);
        }
        return imToken;
    }

    public static void setUserType(int userType) {
        AppSharedPreferences.putInt(USER_TYPE,userType);
    }
    public static int getUserType() {
        // Passes 101 to the two-argument getInt, unlike the other getters here, which use the
        // one-argument form.
        return AppSharedPreferences.getInt(USER_TYPE,101);
    }
    public static void setAppImToken(String token) {
        AppSharedPreferences.putString(IM_TOKEN, token);
    }

    public static String getAppLoginType() {
        return AppSharedPreferences.getString(LOGIN_TYPE);
    }

    public static void setIsAuthencitation(String isAuthencitation) {
        AppSharedPreferences.putString(IS_AUTHENCITATION, isAuthencitation);
    }

    public static String getIsAuthencitation() {
        return AppSharedPreferences.getString(IS_AUTHENCITATION);
    }

    public static void setAppTeamId(String teamId) {
        AppSharedPreferences.putString(MY_TEAM_ID, teamId);
    }

    public static String getAppTeamId(String teamId) {
        return AppSharedPreferences.getString(MY_TEAM_ID);
    }

    /**
     * IS_SEND and SYSTEM_KEFU hold strings, so callers compare text rather than booleans.
     */
    public static String getIsSend() {
        return AppSharedPreferences.getString(IS_SEND);
    }

    public static void setIsSend(String isSend) {
        AppSharedPreferences.putString(IS_SEND, isSend);
    }

    public static String getIsSystemKeFu() {
        return AppSharedPreferences.getString(SYSTEM_KEFU);
    }

    public static void setSystemKefu(String kefu) {
        AppSharedPreferences.putString(SYSTEM_KEFU, kefu);
    }
}
