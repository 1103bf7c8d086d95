/*
 * Tests the main screen's message features under Robolectric with StubServer as the backend. These
 * are Udesk customer-service notices, Rong IM group messages that refresh cached group names, the
 * 消息 tab's three pages, the badge that counts JPush notifications, and the removal of dissolved
 * groups. Each test starts from a reset server, a logged-in doctor and a fully set-up
 * MainActivity. The helpers tap the tab, wait for the next started screen on either the activity
 * or the application, and feed Rong group messages in as if they had arrived.
 */
package com.cydatra.doctor.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cydatra.doctor.R;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.receiver.MyReceiver;
import com.cydatra.doctor.ui.consultationrequest.activity.AcceptGroupConsultationActivity;
import com.cydatra.doctor.ui.consultationrequest.activity.MakeConsultationActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.udesk.activity.UdeskChatActivity;
import cn.udesk.messagemanager.UdeskMessageManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.activity.ConversationActivity;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.loginDoctor;
import static com.cydatra.doctor.LoginFlow.tab;
import static com.cydatra.doctor.LoginFlow.texts;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static com.cydatra.doctor.ui.team.TeamFragmentTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's messages: customer-service notices, chat group names, and the 消息 tab's pages. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityMessagesTest {

    /**
     * Built fresh in setUp after login, so every test sees the logged-in main screen.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        loginDoctor();
        // Drains the application's queue of whatever the login started, so next() only sees
        // screens the test itself causes.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the login started
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps 消息 and shows its page (0 会话消息, 1 会诊消息, 2 会诊邀请). */
    private View messages(int page) {
        click(main.findViewById(R.id.tabbar), "消息");
        // Tab index 3 is the messages tab, and its vp_content pager holds the three pages.
        ViewPager pager = (ViewPager) tab(main, 3).findViewById(R.id.vp_content);
        pager.setCurrentItem(page);
        // Reads the page's root view through the adapter's getItem for that position.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    private Intent next(Class<?> screen) {
        Intent[] next = {null};
        // Checks the activity's own queue first and then the application's, because some screens
        // are started from the application context. The one-element array lets the lambda hand
        // back what it found.
        assertTrue(waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static void receive(String groupId, String text) {
        // Gives Rong IM a group text message as if it had been received from that group id, which
        // runs the app's message listeners.
        RongIM.getInstance().receiveMessage(Message.obtain(groupId, Conversation.ConversationType.GROUP, TextMessage.obtain(text)));
    }

    @Test
    public void aCustomerServiceMessageIsNotifiedAndOpensTheChat() {
        UdeskMessageManager.getInstance().receiveMessage("您的会诊已安排");
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notice is looked up under id 1 in the shadow NotificationManager. Its content intent
        // must open the Udesk chat.
        Notification notice = shadowOf(manager).getNotification(1);
        assertEquals("您的会诊已安排", shadowOf(notice).getContentText().toString());
        assertEquals(UdeskChatActivity.class.getName(),
                shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void newChatMessagesRefreshTheGroupNames() {
        Map<String, Object> consultation = StubServer.table("consultations").get(1);
        // Renames the second consultation on the server. A message in group g-m2 then makes the
        // app fetch and cache the new topic as the group name.
        consultation.put("topic", "胃癌化疗方案再讨论");
        receive("g-m2", "已更新方案");

        assertTrue(waitFor(() -> "胃癌化疗方案再讨论".equals(UserCache.getConsultationName("g-m2"))));
        // The new name must also reach Rong IM's group info, not only UserCache.
        assertEquals("胃癌化疗方案再讨论", RongIM.getInstance().getGroupInfo("g-m2").getName());
    }

    @Test
    public void theHeaderLaunchesAConsultationForACertifiedDoctor() {
        messages(0);
        View page = tab(main, 3);
        assertTrue(texts(page.findViewById(R.id.tablayout), false).containsAll(Arrays.asList("会话消息", "会诊消息", "会诊邀请")));
        // The page header's right text starts MakeConsultationActivity for this logged-in doctor.
        page.findViewById(R.id.rightTv).performClick();
        next(MakeConsultationActivity.class);
    }

    @Test
    public void aReceivedInvitationOpensItsAcceptPage() {
        // Page 1 lists received invitations. The tapped row opens the accept screen with the
        // invitation id gc1, an empty mdtgroupID and INTENT_TYPE 1.
        click(messages(1), "会诊邀请发起人：李娜");
        Intent accept = next(AcceptGroupConsultationActivity.class);
        assertEquals("gc1", accept.getStringExtra("groupConsultationID"));
        assertEquals("", accept.getStringExtra("mdtgroupID"));
        assertEquals(1, accept.getIntExtra("INTENT_TYPE", -1));
    }

    @Test
    public void sentInvitationsShowWhoAccepted() {
        View page = messages(2);
        // Page 2 lists sent invitations, one line for each doctor who accepted.
        assertTrue(waitFor(() -> texts(page, false).containsAll(Arrays.asList("李娜接受了您的会诊邀请", "陈静接受了您的会诊邀请"))));
    }

    @Test
    public void receivedMessagesShowInTheConversationListAndATappedOneOpensItsChat() {
        View page = messages(0);
        receive("g-t1", "明天上午查房");
        String[] row = {null};
        // A conversation row's text is the group name, a newline, then the last message. The
        // matching row is kept in row[0] so it can be clicked.
        assertTrue(waitFor(() -> (row[0] = texts(page.findViewById(R.id.rong_content), false).stream()
                .filter(text -> text.startsWith("肿瘤多学科诊疗团队") && text.endsWith("\n明天上午查房")).findFirst().orElse(null)) != null));

        click(page, row[0]);
        assertEquals("g-t1", next(ConversationActivity.class).getStringExtra(ConversationActivity.EXTRA_TARGET_ID));
    }

    @Test
    public void pushesCountOnTheCustomerServiceBadgeUntilItsChatOpens() {
        View page = messages(0);
        TextView badge = (TextView) page.findViewById(R.id.news_count);
        // Calls the receiver directly twice, with notification ids 0 and 1, instead of
        // broadcasting. The badge is read right afterwards without waiting, and must show 2.
        for (int i = 0; i < 2; i++) {
            new MyReceiver().onReceive(main, new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").putExtra("cn.jpush.android.NOTIFICATION_ID", i));
        }
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        // Opening the service chat hides the badge as INVISIBLE, which keeps its space, and starts
        // the Udesk chat.
        page.findViewById(R.id.chat_service_layout).performClick();
        assertEquals(View.INVISIBLE, badge.getVisibility());
        next(UdeskChatActivity.class);
    }

    @Test
    public void theTeamShortcutOpensMyTeamsGroupChat() {
        // The team shortcut opens a Rong conversation for group g-t1 with the title 我的团队.
        messages(0).findViewById(R.id.chat_group_tv).performClick();
        Intent chat = next(ConversationActivity.class);
        assertEquals("g-t1", chat.getStringExtra(ConversationActivity.EXTRA_TARGET_ID));
        assertEquals("我的团队", chat.getStringExtra(ConversationActivity.EXTRA_TITLE));
    }

    @Test
    public void dissolvedGroupsLeaveTheConversationList() {
        // Marks the first consultation dissolved before messages arrive from it and from two other
        // groups.
        StubServer.table("consultations").get(0).put("dissolved", "1");
        receive("g-m1", "会诊结束");
        receive("g-m3", "会诊意见已提交");
        receive("g-m2", "请补充检查");
        View page = messages(0);
        assertTrue(waitFor(() -> texts(page, false).contains("在线客服")));
        // Leaving page 0 and coming back to it makes the app check the conversation list again.
        messages(1);
        messages(0);

        // Waits until the server has no pending group removals and the first consultation lists d1
        // in flushed. After that, g-m1 and g-m3 are gone and only g-m2 is left in Rong IM's list.
        assertTrue(waitFor(() -> StubServer.table("groupremovals").isEmpty()
                && ((List<?>) StubServer.table("consultations").get(0).get("flushed")).contains("d1")));
        assertEquals(1, RongIM.getInstance().getConversationList().size());
        assertEquals("g-m2", RongIM.getInstance().getConversationList().get(0).getTargetId());
    }
}
