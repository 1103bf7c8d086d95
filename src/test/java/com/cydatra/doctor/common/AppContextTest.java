/*
 * Exercises AppContext as the source RongIM asks for users, groups and members, as well as its
 * handling of received text and connection changes. Each test resets StubServer, logs the doctor
 * in, then queries RongIM or AppContext, and waits wherever the answer depends on a server reply.
 * Some tests edit the stub's tables after login, so a value read from the local store can be told
 * apart from one fetched anew.
 */
package com.cydatra.doctor.common;

import android.content.Intent;

import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.ui.mine.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;
import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.loginDoctor;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** RongIM's user, group and member info, incoming text, and a kick by another device. */
@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void aUserIsAskedOfTheServerOnceAndThenReadFromTheLocalStore() {
        loginDoctor();
        assertTrue(waitFor(() -> RongIM.getInstance().getUserInfo("d2") != null));
        assertEquals("李娜", RongIM.getInstance().getUserInfo("d2").getName());

        // After the first fetch the server-side name changes, so getting the old name back shows
        // the second lookup used the local store. d3 is another user whose info must still arrive.
        StubServer.table("doctors").get(1).put("name", "李娜娜");
        assertEquals("李娜", AppContext.getInstance().getUserInfo("d2").getName());
        assertTrue(waitFor(() -> RongIM.getInstance().getUserInfo("d3") != null));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aGroupIsNamedFromWhatTheLoginStoredElseFromTheServer() {
        ((List<String>) StubServer.table("teams").get(0).get("members")).remove("d1");
        loginDoctor();
        assertEquals("乳腺癌复发评估", AppContext.getInstance().getGroupInfo("g-m4").getName());

        // This first call starts the fetch and its return value is unused; the name is checked
        // later in UserCache once the reply has been stored.
        AppContext.getInstance().getGroupInfo("g-gc1");
        assertTrue(waitFor(() -> "胃癌术后化疗方案讨论".equals(UserCache.getConsultationName("g-gc1"))));
        assertEquals("胃癌术后化疗方案讨论", RongIM.getInstance().getGroupInfo("g-gc1").getName());
    }

    @Test
    public void anotherGroupKeepsItsOwnIdWhileTheDoctorsTeamGroupIsStored() {
        loginDoctor();
        // The requested id comes back at once, before the name has arrived.
        assertEquals("g-gc1", AppContext.getInstance().getGroupInfo("g-gc1").getId());
        assertTrue(waitFor(() -> "胃癌术后化疗方案讨论".equals(RongIM.getInstance().getGroupInfo("g-gc1").getName())));
    }

    @Test
    public void aGroupsMembersAreFetchedForMentionsAndStored() {
        loginDoctor();
        List<String> names = new ArrayList<>();
        // The callback fills names from a server reply, so its size is polled. Afterwards d5 can
        // be read through AppContext, which shows the members were stored.
        RongIM.getInstance().getGroupMembers("g-gc2", members -> {
            for (UserInfo member : members) {
                names.add(member.getName());
            }
        });
        assertTrue(waitFor(() -> names.size() == 3));
        assertEquals(Arrays.asList("王明", "李娜", "陈静"), names);
        assertEquals("陈静", AppContext.getInstance().getUserInfo("d5").getName());
    }

    @Test
    public void phoneNumbersAreTakenOutOfReceivedText() {
        loginDoctor();
        RongIM.getInstance().receiveMessage(Message.obtain("g-t1", Conversation.ConversationType.GROUP,
                TextMessage.obtain("患者家属电话13712345678，请联系")));
        // History is read without waiting, so the number must already have been removed while the
        // message was received.
        Message shown = RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.GROUP, "g-t1").get(0);
        assertEquals("患者家属电话，请联系", ((TextMessage) shown.getContent()).getContent());
    }

    @Test
    public void aKickByAnotherDeviceLogsOutAndAsksToLogIn() {
        loginDoctor();
        // The empty body works because each call removes one recorded intent; once they are
        // drained, the next started activity is the one the kick causes.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the login started
        }
        AppContext.getInstance().onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);

        // Logout leaves the token and user id as empty strings rather than null.
        assertEquals("", UserCache.getAppUserToken());
        assertEquals("", UserCache.getAppUserID());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("kickedByOtherClient", false));
    }
}
