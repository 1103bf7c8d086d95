/*
 * Stores and reads User rows through the greenDAO session held by DaoManager, which the
 * constructor gets and initialises with the context. insertUser looks up an existing row with the
 * same Id and carries its kefu value into the incoming object before deleting the old row and
 * writing the new one. The other write methods print any exception and return a boolean, and the
 * read methods return what the session returns.
 */
package com.cydatra.doctor.utils.greendao;

import android.content.Context;
import android.text.TextUtils;

import com.cydatra.doctor.gen.UserDao;
import com.cydatra.doctor.model.User;
import com.cydatra.medicallib.utils.LogUtil;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class UserDaoUtils {
    private static final String TAG = UserDaoUtils.class.getSimpleName();
    /**
     * Set once in the constructor and shared by all methods.
     */
    private DaoManager mManager;

    public UserDaoUtils(Context context) {
        mManager = DaoManager.getInstance();
        mManager.init(context);
    }

    /**
     * 完成User记录的插入，已存在相同id的记录时保留其客服信息并替换旧记录
     *
     * @param user
     * @return
     */
    public boolean insertUser(User user) {
        // A null user throws NullPointerException before any query runs.
        List<User> list = queryUserByQueryBuilder(user.getId());
        boolean flag = false;
        if (list != null && list.size() > 0) {
            list.get(0).getId();
            User user11 = list.get(0);
            String KeFu = user11.getKefu();
            // A stored non-empty kefu always wins: if the stored row has "A" and the incoming user
            // has "B" or null, the user is written with "A". Only when the stored value is null or
            // empty does the incoming value stay.
            if (!TextUtils.isEmpty(KeFu)) {
                user.setKefu(KeFu);
            }
            deleteUser(user11);
            // The flag reflects only insertOrReplace, true unless it returns -1; the delete result
            // is not used.
            flag = mManager.getDaoSession().getUserDao().insertOrReplace(user) != -1;
        } else {
            flag = mManager.getDaoSession().getUserDao().insertOrReplace(user) != -1;
        }
        // Both log lines run on every path, so they show the kefu value that was actually written.
        LogUtil.i(TAG, "user.KEFU====" + user.getKefu());
        LogUtil.i(TAG, "insert user :" + flag + "-->" + user.toString());
        return flag;
    }

    /**
     * 插入多条数据，在事务中操作
     *
     * @param userList
     * @return
     */
    public boolean insertMultUser(final List<User> userList) {
        boolean flag = false;
        try {
            // All inserts run in one transaction; any exception leaves the list unwritten and
            // returns false, while an empty list returns true. kefu is not carried over here as it
            // is in insertUser.
            mManager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (User user : userList) {
                        mManager.getDaoSession().insertOrReplace(user);
                    }
                }
            });
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }

    /**
     * 修改一条数据
     *
     * @param user
     * @return
     */
    public boolean updateUser(User user) {
        boolean flag = false;
        try {
            // Any exception from the session becomes false.
            mManager.getDaoSession().update(user);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除单条记录
     *
     * @param user
     * @return
     */
    public boolean deleteUser(User user) {
        boolean flag = false;
        try {
            //按照id删除
            mManager.getDaoSession().delete(user);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除所有记录
     *
     * @return
     */
    public boolean deleteAll() {
        boolean flag = false;
        try {
            // Deletes every User row; true means only that no exception was thrown.
            mManager.getDaoSession().deleteAll(User.class);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 查询所有
     *
     * @return
     */
    public List<User> queryAllUser() {
        return mManager.getDaoSession().loadAll(User.class);
    }

    /**
     * 根据主键id查询记录
     *
     * @param key
     * @return
     */
    public User queryUserById(long key) {
        // Loads by primary key; null when no row has that key.
        return mManager.getDaoSession().load(User.class, key);
    }

    /**
     * 使用native sql查询
     *
     * @return
     */
    public List<User> queryUserByNativeSql(String sql, String[] conditions) {
        // greenDAO appends sql after its SELECT of all columns, so it must begin with a clause
        // such as WHERE, with conditions bound to its ? marks.
        return mManager.getDaoSession().queryRaw(User.class, sql, conditions);
    }

    /**
     * 使用queryBuilder进行查询
     *
     * @return
     */
    public List<User> queryUserByQueryBuilder(String userId) {
        QueryBuilder<User> queryBuilder = mManager.getDaoSession().queryBuilder(User.class);
        // Compares the Id column for equality; insertUser relies on this to find the stored row.
        return queryBuilder.where(UserDao.Properties.Id.eq(userId)).list();
    }
}
