/*
 * Delegates to DaoManager, so the GroupInfoDetails rows share its context, its database and its
 * single session.
 */
package com.cydatra.doctor.utils.greendao;

import android.content.Context;

import com.cydatra.doctor.gen.DaoSession;

/**
 * Session for the GroupInfoDetails rows: the same database and session as DaoManager.
 */
public class GroupInfoDaoManager {
    private static final GroupInfoDaoManager INSTANCE = new GroupInfoDaoManager();

    public static GroupInfoDaoManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        DaoManager.getInstance().init(context);
    }

    public DaoSession getDaoSession() {
        return DaoManager.getInstance().getDaoSession();
    }
}
