package com.cydatra.doctor.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.cydatra.doctor.cache.UserCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.udesk.activity.UdeskChatActivity;
import cn.udesk.messagemanager.UdeskMessageManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.loginDoctor;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the main screen does with incoming messages: customer-service notices and chat group names. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityMessagesTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        loginDoctor();
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void aCustomerServiceMessageIsNotifiedAndOpensTheChat() {
        UdeskMessageManager.getInstance().receiveMessage("您的会诊已安排");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = shadowOf(manager).getNotification(1);
        assertEquals("您的会诊已安排", shadowOf(notice).getContentText().toString());
        assertEquals(UdeskChatActivity.class.getName(),
                shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void newChatMessagesRefreshTheGroupNames() {
        Map<String, Object> consultation = StubServer.table("consultations").get(1);
        consultation.put("topic", "胃癌化疗方案再讨论");
        RongIM.getInstance().receiveMessage(Message.obtain("g-m2", Conversation.ConversationType.GROUP, TextMessage.obtain("已更新方案")));

        assertTrue(waitFor(() -> "胃癌化疗方案再讨论".equals(UserCache.getConsultationName("g-m2"))));
        assertEquals("胃癌化疗方案再讨论", RongIM.getInstance().getGroupInfo("g-m2").getName());
    }
}
