/*
 * Checks that both database helpers keep one row per id. Saving again with an existing id replaces
 * the stored row instead of adding a second one, and lookups by id find only that row.
 */
package com.cydatra.doctor.utils.greendao;

import android.content.Context;

import com.cydatra.doctor.model.DoctorUserInfo;
import com.cydatra.doctor.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserDaoUtilsTest {

    private static User user(String id, String name, String kefu) {
        User user = new User();
        user.setId(id);
        user.setName(name);
        user.setKefu(kefu);
        return user;
    }

    @Test
    public void loginStoresTheUserAndAnotherSaveReplacesItKeepingKefu() {
        Context context = RuntimeEnvironment.getApplication();
        UserDaoUtils login = new UserDaoUtils(context);
        // Cleared first so rows left by an earlier save cannot change the counts below.
        login.deleteAll();
        assertTrue(login.insertUser(user("d1", "张医生", "kf-1")));

        // A fresh helper saves the same id with a null kefu. The row count, new name and kept kefu
        // asserted below show a replace that does not overwrite kefu with null.
        assertTrue(new UserDaoUtils(context).insertUser(user("d1", "张三", null)));

        List<User> users = new UserDaoUtils(context).queryAllUser();
        assertEquals(1, users.size());
        assertEquals("张三", users.get(0).getName());
        assertEquals("kf-1", users.get(0).getKefu());
        // The id query matches d1 only; an unknown id gives an empty list, not null.
        assertEquals(1, login.queryUserByQueryBuilder("d1").size());
        assertEquals(0, login.queryUserByQueryBuilder("d2").size());
    }

    @Test
    public void doctorInfoIsFoundByItsIdAndReplacedOnSave() {
        DoctorUserIInfoDaoUtils dao = new DoctorUserIInfoDaoUtils(RuntimeEnvironment.getApplication());
        DoctorUserInfo first = new DoctorUserInfo();
        first.setId("d7");
        first.setName("李医生");
        assertTrue(dao.insertDoctorUserInfo(first));
        DoctorUserInfo second = new DoctorUserInfo();
        second.setId("d7");
        second.setName("李四");
        second.setFacepath("http://img/d7.png");
        // The same id again, with a new name and a photo path the first save lacked.
        assertTrue(dao.insertDoctorUserInfo(second));

        List<DoctorUserInfo> found = dao.queryDoctorUserInfoByQueryBuilder("d7");
        assertEquals(1, found.size());
        assertEquals("李四", found.get(0).getName());
        assertEquals("http://img/d7.png", found.get(0).getFacepath());
    }
}
