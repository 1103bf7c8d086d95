/*
 * Forwards both calls to DaoManager. Calling init and getDaoSession here therefore uses the same
 * context and session as every other manager.
 */
package com.cydatra.doctor.utils.greendao;

import android.content.Context;

import com.cydatra.doctor.gen.DaoSession;

/**
 * Session for the DoctorUserInfo rows: the same database and session as DaoManager.
 */
public class DoctorUserInfoDaoManager {
    private static final DoctorUserInfoDaoManager INSTANCE = new DoctorUserInfoDaoManager();

    public static DoctorUserInfoDaoManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        DaoManager.getInstance().init(context);
    }

    public DaoSession getDaoSession() {
        return DaoManager.getInstance().getDaoSession();
    }
}
