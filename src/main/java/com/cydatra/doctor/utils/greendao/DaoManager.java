/*
 * Keeps one greenDAO session over "doctor.db" for the whole process. init must run before the
 * first getDaoSession, because the session is opened lazily with the stored context. Both methods
 * are synchronized, so two threads cannot open two sessions.
 */
package com.cydatra.doctor.utils.greendao;

import android.content.Context;

import com.cydatra.doctor.gen.DaoMaster;
import com.cydatra.doctor.gen.DaoSession;

/**
 * Holds the one greenDAO session of the app's database; the other managers hand out the same
 * session.
 */
public class DaoManager {
    private static final String DB_NAME = "doctor.db";
    private static final DaoManager INSTANCE = new DaoManager();
    private Context mContext;
    private DaoSession mDaoSession;

    public static DaoManager getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application context; a new application (a new process) opens the database again.
     */
    public synchronized void init(Context context) {
        Context appContext = context.getApplicationContext();
        if (appContext != mContext) {
            mContext = appContext;
            mDaoSession = null;
        }
    }

    public synchronized DaoSession getDaoSession() {
        if (mDaoSession == null) {
            // greenDAO's DevOpenHelper drops and recreates every table when the schema version
            // rises, so stored rows are lost.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(mContext, DB_NAME);
            mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return mDaoSession;
    }
}
