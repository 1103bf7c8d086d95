/*
 * Drives the team detail screen against the stub server. Each test taps a team on MainActivity's
 * first tab, then builds the activity from the intent that tap recorded, because Robolectric
 * records started activities without creating them. Later screens are reached the same way through
 * next, dialog titles come from the latest dialog, and waitFor polls for answers that arrive
 * asynchronously. What the join button does depends on who LoginFlow has logged in.
 */
package com.cydatra.doctor.ui.team.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cydatra.doctor.R;
import com.cydatra.doctor.ui.MainActivity;
import com.cydatra.doctor.ui.mine.activity.LoginActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import cn.udesk.activity.UdeskChatActivity;
import io.rong.imkit.activity.ConversationActivity;
import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.login;
import static com.cydatra.doctor.LoginFlow.loginDoctor;
import static com.cydatra.doctor.LoginFlow.tab;
import static com.cydatra.doctor.LoginFlow.texts;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static com.cydatra.doctor.ui.team.TeamFragmentTest.click;
import static com.cydatra.doctor.ui.team.TeamFragmentTest.teamTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyDoctorTeamActivityTest {

    /**
     * Kept so a test can pause and resume the same activity it opened.
     */
    private ActivityController<MyDoctorTeamActivity> controller;

    @Before
    public void setUp() {
        // The tests add files, change a doctor's photo path and add applicants, so each test
        // relies on reset after start to begin from the same tables.
        StubServer.start();
        StubServer.reset();
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again in the next test
    }

    /** Taps the team on MainActivity's 团队 tab and opens the screen that tap starts, with its members shown. */
    private MyDoctorTeamActivity openTeam(String name, String firstMember) {
        MainActivity main = teamTab();
        click(tab(main, 0).findViewById(R.id.mRecyclerView), name);
        // The tap only queued an intent. Building from that intent and running setup creates,
        // starts and resumes the screen with the extras the list passed.
        controller = Robolectric.buildActivity(MyDoctorTeamActivity.class, next(MyDoctorTeamActivity.class)).setup();
        MyDoctorTeamActivity team = controller.get();
        // Members come from the server, so this polls until the named first member is listed; a
        // false from waitFor fails the test.
        assertTrue(waitFor(() -> texts(team.findViewById(R.id.mRecyclerView), false).contains(firstMember)));
        assertEquals(name, ((TextView) team.findViewById(R.id.teamNameTv)).getText().toString());
        return team;
    }

    /** The next screen started (from an activity or the application), which must be that screen. */
    private static Intent next(Class<?> screen) {
        Intent[] next = {null};
        // getNextStartedActivity removes what it returns, so each call sees a later start; polling
        // covers starts made after an asynchronous answer.
        assertTrue(waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static String dialogTitle() {
        // With no dialog shown, getLatestDialog gives null and this throws, which is why the join
        // retry checks for null first.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sweet_title_tv)).getText().toString();
    }

    @Test
    public void aTeamShowsItsLeaderAndMembers() {
        MyDoctorTeamActivity team = openTeam("肿瘤多学科诊疗团队", "王明");
        assertTrue(texts(team.findViewById(R.id.mRecyclerView), false).containsAll(Arrays.asList("李娜", "赵磊")));
        assertEquals("主任医师:北京协和医院", ((TextView) team.findViewById(R.id.jobRankTv)).getText().toString());
        assertEquals("申请加入", ((TextView) team.findViewById(R.id.joinBtn)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start's mode, in which a drawee attaches and fetches
    public void theLeadersPhotoShowsInFullAndInTheMembersRow() throws Exception {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank 200 by 200 image is encoded as JPEG and stored as an ossfiles row whose id is
        // its path.
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        Map<String, Object> file = new HashMap<>();
        file.put("id", "/face/d1.jpg");
        file.put("body", jpeg.toByteArray());
        StubServer.table("ossfiles").add(file);
        // The URL's path equals that row's id, the same path match QTest relies on when it fetches
        // its version file.
        StubServer.table("doctors").get(0).put("facepath", "http://doctor-files.oss.invalid/face/d1.jpg");
        MyDoctorTeamActivity team = openTeam("肿瘤多学科诊疗团队", "王明");
        SimpleDraweeView leader = team.findViewById(R.id.teamleaderIv);
        SimpleDraweeView row = team.findViewById(R.id.mRecyclerView).findViewById(R.id.imageview); // 王明's, resized
        assertTrue(waitFor(() -> leader.getHierarchy().hasImage() && row.getHierarchy().hasImage()));
    }

    @Test
    public void joiningAsksForLoginThenFilesTheRequestOnce() {
        MyDoctorTeamActivity team = openTeam("肿瘤多学科诊疗团队", "王明");
        team.findViewById(R.id.joinBtn).performClick();
        // With no login, join starts LoginActivity with login type 10, which is also the type
        // passed to login below.
        assertEquals(10, next(LoginActivity.class).getIntExtra("LoginIntentType", -1));

        login("13900000006", 10);
        // Pausing and resuming stands in for coming back from the login screen before join is
        // tapped again.
        controller.pause().resume();
        team.findViewById(R.id.joinBtn).performClick();
        assertEquals("确定申请加入本团队？", dialogTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.sweet_confirm_btn).performClick();
        // Polls until the server lists d7, the doctor just logged in, among the first team's
        // applicants.
        assertTrue(waitFor(() -> ((List<?>) StubServer.table("teams").get(0).get("applicants")).contains("d7")));

        // Clearing the recorded dialogs makes getLatestDialog null until a new one shows, so the
        // check below looks only at a dialog shown by these taps.
        ShadowDialog.reset();
        // Taps again and again because the screen learns of the pending application only after the
        // server answers; a tap then shows the already-submitted dialog.
        assertTrue(waitFor(() -> {
            team.findViewById(R.id.joinBtn).performClick();
            return ShadowDialog.getLatestDialog() != null && dialogTitle().startsWith("申请已提交");
        }));
    }

    @Test
    public void aDoctorInReviewCannotApply() {
        // Logs in before the team opens, with login type 0, as a doctor still under review.
        login("13900000005", 0);
        MyDoctorTeamActivity team = openTeam("心脑血管病团队", "张伟");
        team.findViewById(R.id.joinBtn).performClick();
        assertEquals(team.getString(R.string.authing_str), dialogTitle());
    }

    @Test
    public void aMemberOpensTheTeamsGroupChat() {
        loginDoctor();
        MyDoctorTeamActivity team = openTeam("肿瘤多学科诊疗团队", "王明");
        // 团队群聊 shows with the team's details, but opens the chat only once the join query has answered too.
        assertTrue(waitFor(() -> team.findViewById(R.id.joinBtn).performClick()
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        // The loop uses peek, which leaves the intent queued, so next can take it here and check
        // that it opened the team's group conversation.
        assertEquals("g-t1", next(ConversationActivity.class).getStringExtra(ConversationActivity.EXTRA_TARGET_ID));
    }

    @Test
    public void sharingATeamAndCallingCustomerService() {
        loginDoctor();
        MyDoctorTeamActivity team = openTeam("心脑血管病团队", "张伟");
        team.findViewById(R.id.rightTv).performClick();
        // The share button starts a chooser; the share intent itself rides inside it under
        // EXTRA_INTENT.
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("share=team&id=t2&shareuserid=d1"));

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        team.findViewById(R.id.customer_service_layout).performClick();
        next(UdeskChatActivity.class);
    }

    @Test
    public void aMembersProfileOpensAPrivateChatAndShares() {
        loginDoctor();
        MyDoctorTeamActivity team = openTeam("肿瘤多学科诊疗团队", "王明");
        click(team.findViewById(R.id.mRecyclerView), "李娜");
        // Tapping a member's row opens that doctor's details, passing the id d2 as doctorID.
        Intent intent = next(ExpertDetailsActivity.class);
        assertEquals("d2", intent.getStringExtra("doctorID"));

        ExpertDetailsActivity expert = Robolectric.buildActivity(ExpertDetailsActivity.class, intent).setup().get();
        // Details load from the server, so the test waits for the hospital before reading the
        // outpatient time.
        assertTrue(waitFor(() -> "北京大学第一医院".equals(((TextView) expert.findViewById(R.id.hospitalTv)).getText().toString())));
        assertEquals("周二全天", ((TextView) expert.findViewById(R.id.outpatienttimeTv)).getText().toString());
        expert.findViewById(R.id.chatBtn).performClick();
        Intent chat = next(ConversationActivity.class);
        assertEquals("PRIVATE", chat.getStringExtra(ConversationActivity.EXTRA_TYPE));
        assertEquals("d2", chat.getStringExtra(ConversationActivity.EXTRA_TARGET_ID));

        expert.findViewById(R.id.rightTv).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // A doctor's link ends at the doctor id, without the shareuserid that the team link
        // carries.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("share=doctor&id=d2"));
    }
}
