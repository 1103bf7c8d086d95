/*
 * Provides insert, batch insert, update, delete and query calls for DoctorUserInfo rows through
 * the greenDAO session held by DoctorUserInfoDaoManager. The constructor gets the manager and
 * calls its init with the given context, and every method then reaches the table through
 * getDaoSession. The single insert first looks up a row with the same Id through the query
 * builder, deletes it and then writes the new object. The other writers catch any exception, print
 * it and return false instead of throwing.
 */
package com.cydatra.doctor.utils.greendao;

import android.content.Context;

import com.cydatra.doctor.gen.DoctorUserInfoDao;
import com.cydatra.doctor.model.DoctorUserInfo;
import com.cydatra.medicallib.utils.LogUtil;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class DoctorUserIInfoDaoUtils {
    private static final String TAG = DoctorUserIInfoDaoUtils.class.getSimpleName();
    /**
     * Set once in the constructor and used by every method, so all calls on one instance go
     * through the session that init prepared.
     */
    private DoctorUserInfoDaoManager mManager;

    public DoctorUserIInfoDaoUtils(Context context) {
        mManager = DoctorUserInfoDaoManager.getInstance();
        mManager.init(context);
    }

    /**
     * 完成DoctorUserInfo记录的插入，已存在相同id的记录时先删除旧记录
     * @param doctorUserInfo
     * @return
     */
    public boolean insertDoctorUserInfo(DoctorUserInfo doctorUserInfo) {
        // Throws NullPointerException before any database work when doctorUserInfo is null; the
        // lookup compares the Id column, and only the first returned row is deleted.
        List<DoctorUserInfo> list = queryDoctorUserInfoByQueryBuilder(doctorUserInfo.getId());
        boolean flag = false;
        if (list != null && list.size() > 0) {
            list.get(0).getId();
            deletedDoctorUserInfo(list.get(0));
            // insertOrReplace returns the row id it wrote, so the flag is true unless that id is
            // -1; the boolean from the delete above does not change it.
            flag = mManager.getDaoSession().getDoctorUserInfoDao().insertOrReplace(doctorUserInfo) != -1;
        } else {
            flag = mManager.getDaoSession().getDoctorUserInfoDao().insertOrReplace(doctorUserInfo) != -1;
            // Only this branch, a write with no earlier row of the same Id, is logged.
            LogUtil.i(TAG, "insert doctorUserInfo :" + flag + "-->" + doctorUserInfo.toString());
        }
        return flag;
    }

    /**
     * 插入多条数据，在事务中操作
     * @param doctorUserInfoList
     * @return
     */
    public boolean insertMultDoctorUserInfo(final List<DoctorUserInfo> doctorUserInfoList) {
        boolean flag = false;
        try {
            // runInTx runs the whole loop in one transaction, so an exception on any element
            // leaves none of the list written; it reaches the catch below and gives false. An
            // empty list commits nothing and returns true, and a null list fails inside the
            // runnable and returns false.
            mManager.getDaoSession().runInTx(new Runnable() {
                @Override
                public void run() {
                    for (DoctorUserInfo doctorUserInfo : doctorUserInfoList) {
                        mManager.getDaoSession().insertOrReplace(doctorUserInfo);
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
     * @param doctorUserInfo
     * @return
     */
    public boolean updateDoctorUserInfo(DoctorUserInfo doctorUserInfo) {
        boolean flag = false;
        try {
            // Any exception from the session is printed and mapped to false; returning normally
            // means true.
            mManager.getDaoSession().update(doctorUserInfo);
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * 删除单条记录
     * @param doctorUserInfo
     * @return
     */
    public boolean deletedDoctorUserInfo(DoctorUserInfo doctorUserInfo) {
        boolean flag = false;
        try {
            //按照id删除
            mManager.getDaoSession().delete(doctorUserInfo);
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
    public boolean deleteAllDoctorUserInfo() {
        boolean flag = false;
        try {
            // Removes every DoctorUserInfo row in one call; the result is true whenever no
            // exception was thrown, even on an empty table.
            mManager.getDaoSession().deleteAll(DoctorUserInfo.class);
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
    public List<DoctorUserInfo> queryAllDoctorUserInfo() {
        // Returns all rows of the table, as an empty list rather than null when there are none.
        return mManager.getDaoSession().loadAll(DoctorUserInfo.class);
    }

    /**
     * 根据主键id查询记录
     * @param key
     * @return
     */
    public DoctorUserInfo queryDoctorUserInfoById(long key) {
        // Looks the row up by primary key; greenDAO returns null when no row has that key.
        return mManager.getDaoSession().load(DoctorUserInfo.class, key);
    }

    /**
     * 使用native sql查询
     * @return
     */
    public List<DoctorUserInfo> queryDoctorUserInfoByNativeSql(String sql, String[] conditions) {
        // greenDAO appends sql after its own SELECT of all columns, so it must start with a clause
        // such as WHERE; each ? in it is bound in order to an entry of conditions.
        return mManager.getDaoSession().queryRaw(DoctorUserInfo.class, sql, conditions);
    }

    /**
     * 使用queryBuilder进行查询
     * @return
     */
    public List<DoctorUserInfo> queryDoctorUserInfoByQueryBuilder(String doctor_Name) {
        QueryBuilder<DoctorUserInfo> queryBuilder = mManager.getDaoSession().queryBuilder(DoctorUserInfo.class);
        // The argument is compared for equality with the Id column, whatever the parameter is
        // called, which is why insertDoctorUserInfo can use this as its lookup by id.
        return queryBuilder.where(DoctorUserInfoDao.Properties.Id.eq(doctor_Name)).list();
    }
}
