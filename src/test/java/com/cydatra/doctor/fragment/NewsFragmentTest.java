package com.cydatra.doctor.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.cydatra.doctor.R;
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
import io.rong.imkit.RongIM;
import io.rong.imkit.activity.ConversationActivity;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.loginDoctor;
import static com.cydatra.doctor.LoginFlow.texts;
import static com.cydatra.doctor.LoginFlow.find;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message pages, hosted in a plain activity: conversations, customer service, invitations. */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    private FragmentActivity host;

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        loginDoctor();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the login started
        }
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private View show(Fragment fragment) {
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private Intent next(Class<?> screen) {
        Intent[] next = {null};
        assertTrue(waitFor(() -> (next[0] = shadowOf(host).getNextStartedActivity()) != null
                || (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static void click(View page, String text) {
        assertTrue(text, waitFor(() -> texts(page, false).contains(text)));
        View view = find(page, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static void receive(String groupId, String text) {
        RongIM.getInstance().receiveMessage(Message.obtain(groupId, Conversation.ConversationType.GROUP, TextMessage.obtain(text)));
    }

    @Test
    public void theHeaderLaunchesAConsultationForACertifiedDoctor() {
        View page = show(new DoctorNewsFragment());
        assertTrue(texts(page.findViewById(R.id.tablayout), false).containsAll(Arrays.asList("会话消息", "会诊消息", "会诊邀请")));
        page.findViewById(R.id.rightTv).performClick();
        next(MakeConsultationActivity.class);
    }

    @Test
    public void aReceivedInvitationOpensItsAcceptPage() {
        click(show(InviteNewsFragment.newInstance("会诊消息")), "会诊邀请发起人：李娜");
        Intent accept = next(AcceptGroupConsultationActivity.class);
        assertEquals("gc1", accept.getStringExtra("groupConsultationID"));
        assertEquals("", accept.getStringExtra("mdtgroupID"));
        assertEquals(1, accept.getIntExtra("INTENT_TYPE", -1));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aJoinedInvitationOnTheNewsPageOpensItsGroupChat() {
        ((List<Map<String, Object>>) StubServer.table("groupconsultations").get(0).get("invites")).get(0).put("canyu", "2");
        click(show(new NewsFragment()), "会诊邀请发起人：李娜");
        assertEquals("g-gc1", next(ConversationActivity.class).getStringExtra(ConversationActivity.EXTRA_TARGET_ID));
    }

    @Test
    public void sentInvitationsShowWhoAccepted() {
        View page = show(InviteNewsFragment.newInstance("会诊邀请"));
        assertTrue(waitFor(() -> texts(page, false).containsAll(Arrays.asList("李娜接受了您的会诊邀请", "陈静接受了您的会诊邀请"))));
    }

    @Test
    public void receivedMessagesShowInTheConversationList() {
        View page = show(InviteNewsFragment.newInstance("会话消息"));
        receive("g-t1", "明天上午查房");
        assertTrue(waitFor(() -> texts(page.findViewById(R.id.rong_content), false).stream()
                .anyMatch(row -> row.startsWith("肿瘤多学科诊疗团队") && row.endsWith("\n明天上午查房"))));
    }

    @Test
    public void pushesCountOnTheCustomerServiceBadgeUntilItsChatOpens() {
        View page = show(InviteNewsFragment.newInstance("会话消息"));
        TextView badge = (TextView) page.findViewById(R.id.news_count);
        for (int i = 0; i < 2; i++) {
            new MyReceiver().onReceive(host, new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").putExtra("cn.jpush.android.NOTIFICATION_ID", i));
        }
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        page.findViewById(R.id.chat_service_layout).performClick();
        assertEquals(View.INVISIBLE, badge.getVisibility());
        next(UdeskChatActivity.class);
    }

    @Test
    public void theTeamShortcutOpensMyTeamsGroupChat() {
        show(InviteNewsFragment.newInstance("会话消息")).findViewById(R.id.chat_group_tv).performClick();
        Intent chat = next(ConversationActivity.class);
        assertEquals("g-t1", chat.getStringExtra(ConversationActivity.EXTRA_TARGET_ID));
        assertEquals("我的团队", chat.getStringExtra(ConversationActivity.EXTRA_TITLE));
    }

    @Test
    public void dissolvedGroupsLeaveTheConversationList() {
        StubServer.table("consultations").get(0).put("dissolved", "1");
        receive("g-m1", "会诊结束");
        receive("g-m3", "会诊意见已提交");
        receive("g-m2", "请补充检查");
        View page = show(new DoctorNewsFragment());
        ViewPager pager = (ViewPager) page.findViewById(R.id.vp_content);
        assertTrue(waitFor(() -> texts(pager, false).contains("在线客服")));
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);

        assertTrue(waitFor(() -> StubServer.table("groupremovals").isEmpty()
                && ((List<?>) StubServer.table("consultations").get(0).get("flushed")).contains("d1")));
        assertEquals(1, RongIM.getInstance().getConversationList().size());
        assertEquals("g-m2", RongIM.getInstance().getConversationList().get(0).getTargetId());
    }
}
