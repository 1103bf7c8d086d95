/*
 * Offers insert, batch insert, update, delete and query calls for GroupInfoDetails rows through
 * the greenDAO session of GroupInfoDaoManager. Each instance gets the manager and initialises it
 * with the context in its constructor, and every method then works through getDaoSession. The
 * single insert matches an existing row on the Groupid column, deletes the first match and writes
 * the new object. The write methods print any exception and return false rather than throwing,
 * while the read methods pass exceptions through.
 */
package com.cydatra.doctor.utils.greendao;

import android.content.Context;

import com.cydatra.doctor.gen.GroupInfoDetailsDao;
import com.cydatra.doctor.model.GroupInfoDetails;
import com.cydatra.medicallib.utils.LogUtil;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class GroupInfoDaoUtils {
    private static final String TAG = GroupInfoDaoUtils.class.getSimpleName();
    /**
     * Assigned only in the constructor; all methods share it.
     */
    private GroupInfoDaoManager mManager;

    public GroupInfoDaoUtils(Context context) {
        mManager = GroupInfoDaoManager.getInstance();
        mManager.init(context);
    }

    /**
     * 完成GroupInfoDetails记录的插入，已存在相同groupid的记录时先删除旧记录
     * @param group
     * @return
     */
    public boolean insertGroupInfo(GroupInfoDetails group) {
        // A null group throws NullPointerException here; a null Groupid is still passed on to the
        // query builder.
        List<GroupInfoDetails> list = queryGroupInfoByQueryBuilder(group.getGroupid());
        boolean flag = false;
        if (list != null && list.size() > 0) {
            deletedGroupInfoDetails(list.get(0));
            // The flag depends only on insertOrReplace returning a row id other than -1, not on
            // whether the delete above succeeded.
            flag = mManager.getDaoSession().getGroupInfoDetailsDao().insertOrReplace(group) != -1;
        } else {
            flag = mManager.getDaoSession().getGroupInfoDetailsDao().insertOrReplace(group) != -1;
            // Only this branch, a first write for this Groupid, is logged.
            LogUtil.i(TAG, "insert groupInfo :" + flag + "-->" + group.toString());
        }
        return flag;
    }

    /**
     * 插入多条数据，在事务中操作
     * @param groupInfoDetailsList
     * @return
     */
    public boolean insertMultGroupInfoDetails(final List<GroupInfoDetails> groupInfoDetailsList) {
        boolean flag = false;
        try {
            // The whole loop runs in a single transaction, so one failing element leaves none of
            // the list stored and the method returns false. An empty list returns true with
            // nothing written.
            mManager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (GroupInfoDetails groupInfoDetails : groupInfoDetailsList) {
                        mManager.getDaoSession().insertOrReplace(groupInfoDetails);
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
     * @param groupInfoDetails
     * @return
     */
    public boolean updateGroupInfoDetails(GroupInfoDetails groupInfoDetails) {
        boolean flag = false;
        try {
            // Prints any exception from the session and returns false; otherwise true.
            mManager.getDaoSession().update(groupInfoDetails);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除单条记录
     * @param groupInfoDetails
     * @return
     */
    public boolean deletedGroupInfoDetails(GroupInfoDetails groupInfoDetails) {
        // greenDAO deletes by the entity's key, so the object passed needs a matching key rather
        // than matching field values.
        boolean flag = false;
        try {
            //按照id删除
            mManager.getDaoSession().delete(groupInfoDetails);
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
    public boolean deleteAllGroupInfo() {
        boolean flag = false;
        try {
            // Clears the whole table; true is returned whenever no exception occurs, even if there
            // was nothing to delete.
            mManager.getDaoSession().deleteAll(GroupInfoDetails.class);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 查询所有
     * @return
     */
    public List<GroupInfoDetails> queryAllGroupInfo() {
        return mManager.getDaoSession().loadAll(GroupInfoDetails.class);
    }

    /**
     * 根据主键id查询记录
     * @param key
     * @return
     */
    public GroupInfoDetails queryGroupInfoById(long key) {
        // Loads by primary key and returns null when nothing matches; this is a different lookup
        // from the Groupid match used by insertGroupInfo.
        return mManager.getDaoSession().load(GroupInfoDetails.class, key);
    }

    /**
     * 使用native sql查询
     * @return
     */
    public List<GroupInfoDetails> queryGroupInfoByNativeSql(String sql, String[] conditions) {
        // The sql string is appended after the SELECT of all columns, so it starts with a clause
        // such as WHERE; conditions fill its ? placeholders in order.
        return mManager.getDaoSession().queryRaw(GroupInfoDetails.class, sql, conditions);
    }

    /**
     * 使用queryBuilder进行查询
     * @return
     */
    public List<GroupInfoDetails> queryGroupInfoByQueryBuilder(String groupid) {
        QueryBuilder<GroupInfoDetails> queryBuilder = mManager.getDaoSession().queryBuilder(GroupInfoDetails.class);
        // Equality match on the Groupid column; the result is empty, not null, when no row
        // matches.
        return queryBuilder.where(GroupInfoDetailsDao.Properties.Groupid.eq(groupid)).list();
    }
}
