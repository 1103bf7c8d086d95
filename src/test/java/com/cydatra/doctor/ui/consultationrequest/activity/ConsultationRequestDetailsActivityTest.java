package com.cydatra.doctor.ui.consultationrequest.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cydatra.doctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.activity.ConversationActivity;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.loginDoctor;
import static com.cydatra.doctor.LoginFlow.texts;
import static com.cydatra.doctor.LoginFlow.toast;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.confirm;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.details;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.member;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.next;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.open;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.popup;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One consultation's details: its states, taking part, cancelling, its chat, members, service phone, record page. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationRequestDetailsActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        loginDoctor();
    }

    private static String text(ConsultationRequestDetailsActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    private static boolean shown(ConsultationRequestDetailsActivity details, int id) {
        return details.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static List<String> tab(FragmentPagerAdapter tabs, int index) {
        View page = tabs.getItem(index).getView();
        return page == null ? Collections.<String>emptyList() : texts(page, false);
    }

    @Test
    public void showsAnInvitationAndAFinishedConsultation() {
        ConsultationRequestDetailsActivity invited = details("m1");
        assertEquals("肺癌术后综合治疗评估", text(invited, R.id.themeTv));
        assertEquals("周建国,男,68", text(invited, R.id.customer_informationTv));
        assertEquals("1/2人确定参加", text(invited, R.id.countMsgTv));
        assertTrue(shown(invited, R.id.bottomLayout));

        ConsultationRequestDetailsActivity finished = details("m3");
        assertEquals("已完成", text(finished, R.id.consultation_status_tv));
        assertTrue(shown(finished, R.id.consultation_opinion_tv));
        assertTrue(!shown(finished, R.id.bottomLayout));
    }

    @Test
    public void confirmingTakesPart() {
        ConsultationRequestDetailsActivity details = details("m1");
        details.findViewById(R.id.confirmBtn).performClick();
        confirm(null);

        assertTrue(waitFor(() -> "1".equals(member("m1", "d1").get("canyu"))));
        assertTrue(waitFor(() -> !shown(details, R.id.bottomLayout)));
    }

    @Test
    public void withdrawingFromTheMenuKeepsTheReason() {
        ConsultationRequestDetailsActivity details = details("m2");
        details.getHeadRightImageView().performClick();
        popup(R.id.modifyTv);
        confirm("手术排期冲突");

        assertTrue(waitFor(() -> "0".equals(member("m2", "d1").get("canyu"))));
        assertEquals("手术排期冲突", member("m2", "d1").get("refuse"));
        assertTrue(waitFor(() -> "不参加".equals(text(details, R.id.consultation_status_tv))));
    }

    @Test
    public void theInitiatorCancelsIt() {
        ConsultationRequestDetailsActivity details = details("m4");
        details.getHeadRightImageView().performClick();
        popup(R.id.cancleTv);
        confirm("患者已转院");

        assertTrue(waitFor(() -> "已取消".equals(text(details, R.id.consultation_status_tv))));
        assertTrue(!shown(details, R.id.mdtChatLayout));
        assertEquals("2", row("consultations", "m4").get("status"));
        assertEquals("取消会诊", toast());
    }

    @Test
    public void entersTheGroupChatNamingTheInitiator() {
        ConsultationRequestDetailsActivity details = details("m2");
        // The initiator comes with the members' answer, which shows nothing on this screen.
        assertTrue(waitFor(() -> ShadowLog.getLogsForTag("ConsultationRequestDetailsActivity").stream()
                .anyMatch(log -> log.msg.startsWith("consultationMemberList.toString()==ConsultationMemberList"))));
        details.findViewById(R.id.mdtChatLayout).performClick();

        Intent chat = next(details, ConversationActivity.class);
        assertEquals("g-m2", chat.getStringExtra(ConversationActivity.EXTRA_TARGET_ID));
        assertEquals("胃癌晚期化疗方案讨论&&m2&&d3", chat.getStringExtra(ConversationActivity.EXTRA_TITLE));
    }

    @Test
    public void theStatusTabsListTheMembersByTheirAnswer() {
        ConsultationRequestDetailsActivity details = details("m5");
        details.findViewById(R.id.countMsgTv).performClick();
        ConsultationInvitationStatusActivity status = open(ConsultationInvitationStatusActivity.class,
                next(details, ConsultationInvitationStatusActivity.class));

        ViewPager pager = (ViewPager) status.findViewById(R.id.vp_content);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(3, tabs.getCount());
        assertTrue(waitFor(() -> tab(tabs, 0).contains("陈静") && tab(tabs, 1).contains("刘芳")
                && tab(tabs, 2).contains("王明")));
        assertEquals(Arrays.asList("王明", "门诊时间冲突"), tab(tabs, 2));
        assertEquals(View.GONE, status.getHeadRightTextView().getVisibility());
    }

    @Test
    public void callsCustomerServiceOnceAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ConsultationRequestDetailsActivity details = details("m1");
        details.getHeadRightImageView().performClick();
        popup(R.id.serviceTv);
        confirm(null);

        Intent call = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void theRecordPageSendsItsLinkToTheGroup() {
        ConsultationRequestDetailsActivity details = details("m6");
        details.findViewById(R.id.checkAllTv).performClick();
        MedicalRecordDetailsH5Activity record = open(MedicalRecordDetailsH5Activity.class,
                next(details, MedicalRecordDetailsH5Activity.class));
        String url = shadowOf((WebView) record.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("share=consultation&id=m6"));

        record.getHeadRightTextView().performClick();
        Intent chat = next(record, ConversationActivity.class);
        assertEquals("g-m6", chat.getStringExtra(ConversationActivity.EXTRA_TARGET_ID));
        List<Message> sent = RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.GROUP, "g-m6");
        assertEquals(url, ((TextMessage) sent.get(sent.size() - 1).getContent()).getContent());
    }
}
