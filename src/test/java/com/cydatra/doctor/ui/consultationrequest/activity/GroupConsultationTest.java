package com.cydatra.doctor.ui.consultationrequest.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.LaunchGroupConsultationActivity;
import com.cydatra.doctor.activity.MyConsultationListActivity;
import com.cydatra.doctor.cache.UserCache;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import io.rong.imkit.activity.ConversationActivity;
import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.loginDoctor;
import static com.cydatra.doctor.LoginFlow.texts;
import static com.cydatra.doctor.LoginFlow.toast;
import static com.cydatra.doctor.LoginFlow.find;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group consultations: launch, my list, picking and inviting doctors, answering, the group's doctors. */
@RunWith(RobolectricTestRunner.class)
public class GroupConsultationTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        loginDoctor();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the login started
        }
    }

    static <T extends Activity> T open(Class<T> screen, Object... extras) {
        Intent intent = new Intent();
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) extras[i + 1]);
            } else {
                intent.putExtra((String) extras[i], (String) extras[i + 1]);
            }
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The list's row that shows this text (null: its first row). */
    static View row(Activity activity, String text) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.mRecyclerView);
        if (text == null) {
            assertTrue(waitFor(() -> list.getChildCount() > 0));
            return list.getChildAt(0);
        }
        assertTrue(text, waitFor(() -> texts(list, false).contains(text)));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i), false).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text);
    }

    /** Clicks the text's nearest view that listens for clicks. */
    static void click(Activity activity, String text) {
        View view = find(row(activity, text), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks a ButterKnife-bound view, after the debouncer of an earlier click let go. */
    static void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    static Map<String, Object> consultation(String id) {
        for (Map<String, Object> row : StubServer.table("groupconsultations")) {
            if (id.equals(row.get("id"))) {
                return row;
            }
        }
        throw new AssertionError(id);
    }

    @SuppressWarnings("unchecked")
    static String canyu(String id, String did) {
        for (Map<String, Object> invite : (List<Map<String, Object>>) consultation(id).get("invites")) {
            if (did.equals(invite.get("did"))) {
                return (String) invite.get("canyu");
            }
        }
        return null;
    }

    @Test
    public void launchingUploadsTheImagesCreatesTheConsultationAndGoesOnToPickDoctors() throws Exception {
        LaunchGroupConsultationActivity launch = open(LaunchGroupConsultationActivity.class);
        tap(launch, R.id.bottomBtn);
        assertEquals("还有内容没填写呢", toast());

        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ct.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        row(launch, null).performClick();
        ImageItem item = new ImageItem();
        item.path = png.getPath();
        shadowOf(launch).receiveResult(next(launch, ImageGridActivity.class), ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Arrays.asList(item))));

        type(launch, R.id.nameEdit, "钱玉兰");
        type(launch, R.id.titleEdit, "慢阻肺长期治疗讨论");
        type(launch, R.id.detailsEdit, "咳嗽、气促加重一周。");
        tap(launch, R.id.bottomBtn);
        Intent pick = next(launch, InviteDoctorActivity.class);
        assertEquals(5, pick.getIntExtra("INTENT_TYPE", -1));
        Map<String, Object> created = consultation(pick.getStringExtra("groupConsultationID"));
        assertEquals("慢阻肺长期治疗讨论", created.get("item"));
        assertEquals("d1", created.get("creator"));
        String url = (String) created.get("imagepath");
        assertTrue(url.startsWith("http") && StubServer.table("ossfiles").stream().anyMatch(f -> url.endsWith((String) f.get("id"))));
    }

    @Test
    public void myLaunchedConsultationsOpenTheirPage() {
        MyConsultationListActivity list = open(MyConsultationListActivity.class);
        click(list, "会诊主题:乳腺癌复发多学科讨论");
        Intent page = next(list, AcceptGroupConsultationActivity.class);
        assertEquals("gc2", page.getStringExtra("groupConsultationID"));
        assertEquals("g-gc2", page.getStringExtra("mdtgroupID"));
        assertEquals(0, page.getIntExtra("INTENT_TYPE", -1));

        list.getHeadRightTextView().performClick();
        next(list, LaunchGroupConsultationActivity.class);
    }

    @Test
    public void aTeamsDoctorsArePickedForTheConsultation() {
        InviteDoctorActivity pick = open(InviteDoctorActivity.class, "INTENT_TYPE", 5, "groupConsultationID", "gc2");
        click(pick, "心脑血管病团队");
        row(pick, "张伟").findViewById(R.id.choiceIv).performClick();
        tap(pick, R.id.bottomBtn);

        assertEquals("gc2", next(pick, ConsultationInvitationActivity.class).getStringExtra("groupConsultationID"));
        assertEquals(Arrays.asList("d3"), consultation("gc2").get("peoples"));
    }

    @Test
    public void theInvitationGoesToThePickedDoctors() {
        consultation("gc2").put("peoples", new ArrayList<>(Arrays.asList("d3")));
        ConsultationInvitationActivity invitation = open(ConsultationInvitationActivity.class, "groupConsultationID", "gc2");
        row(invitation, "张伟");
        tap(invitation, R.id.inviteBtn);

        assertTrue(waitFor(invitation::isFinishing));
        assertEquals("发起会诊邀请成功", toast());
        assertEquals("1", canyu("gc2", "d3"));
        assertEquals("乳腺癌复发多学科讨论", UserCache.getConsultationName("g-gc2"));
    }

    @Test
    public void pickedDoctorsAreTakenOffTheInvitation() {
        consultation("gc2").put("peoples", new ArrayList<>(Arrays.asList("d3", "d4")));
        ConsultationInvitationActivity invitation = open(ConsultationInvitationActivity.class, "groupConsultationID", "gc2");
        RecyclerView tiles = (RecyclerView) invitation.findViewById(R.id.mRecyclerView);
        row(invitation, "刘芳");
        int last = tiles.getChildCount() - 1;
        while (tiles.getChildAt(last).findViewById(R.id.invite_doctor_layout) == null) {
            last--;
        }
        tiles.getChildAt(last).performClick();
        DeleteInviteDoctorActivity delete = Robolectric.buildActivity(DeleteInviteDoctorActivity.class,
                next(invitation, DeleteInviteDoctorActivity.class)).setup().get();

        row(delete, "刘芳");
        type(delete, R.id.search_edit, "张");
        assertTrue(waitFor(() -> !texts(delete.findViewById(R.id.mRecyclerView), false).contains("刘芳")));
        row(delete, "张伟").findViewById(R.id.choiceIv).performClick();
        tap(delete, R.id.bottomBtn);

        assertEquals("gc2", next(delete, ConsultationInvitationActivity.class).getStringExtra("groupConsultationID"));
        assertEquals("删除会诊医生成功", toast());
        assertEquals(Arrays.asList("d4"), consultation("gc2").get("peoples"));
    }

    @Test
    public void acceptingAnInvitationEntersItsGroupChat() {
        AcceptGroupConsultationActivity accept = open(AcceptGroupConsultationActivity.class,
                "groupConsultationID", "gc1", "INTENT_TYPE", 1);
        assertTrue(waitFor(() -> "胃癌术后化疗方案讨论".equals(((TextView) accept.findViewById(R.id.titleTv)).getText().toString())));
        assertEquals("吴海", ((TextView) accept.findViewById(R.id.nameTv)).getText().toString());
        tap(accept, R.id.confirmBtn);

        Intent chat = next(accept, ConversationActivity.class);
        assertEquals("g-gc1", chat.getStringExtra(ConversationActivity.EXTRA_TARGET_ID));
        assertTrue(accept.isFinishing());
        assertEquals("2", canyu("gc1", "d1"));
        assertEquals("胃癌术后化疗方案讨论", UserCache.getConsultationName("g-gc1"));
    }

    @Test
    public void rejectingAnInvitationStaysOutOfTheGroup() {
        AcceptGroupConsultationActivity accept = open(AcceptGroupConsultationActivity.class,
                "groupConsultationID", "gc1", "INTENT_TYPE", 1);
        tap(accept, R.id.cancleBtn);

        assertTrue(waitFor(() -> "暂不参与会诊".equals(toast())));
        assertEquals("3", canyu("gc1", "d1"));
    }

    @Test
    public void aJoinedConsultationReopensItsGroupChat() {
        AcceptGroupConsultationActivity page = open(AcceptGroupConsultationActivity.class,
                "groupConsultationID", "gc2", "mdtgroupID", "g-gc2", "INTENT_TYPE", 0);
        assertEquals(View.GONE, page.findViewById(R.id.cancleBtn).getVisibility());
        assertTrue(waitFor(() -> ((TextView) page.findViewById(R.id.titleTv)).length() > 0));
        tap(page, R.id.confirmBtn);

        Intent chat = next(page, ConversationActivity.class);
        assertEquals("g-gc2", chat.getStringExtra(ConversationActivity.EXTRA_TARGET_ID));
        assertEquals("乳腺癌复发多学科讨论", chat.getStringExtra(ConversationActivity.EXTRA_TITLE));
    }

    @Test
    public void aGroupsDoctorsAreListedByTeamAndChattedWith() {
        ConsultationInvitationListActivity doctors = open(ConsultationInvitationListActivity.class, "groupChatID", "g-gc2");
        row(doctors, "呼吸疾病团队");
        assertTrue(texts(row(doctors, "肿瘤多学科诊疗团队"), false).containsAll(Arrays.asList("王明", "李娜")));
        click(doctors, "陈静");
        assertEquals("d5", next(doctors, ConversationActivity.class).getStringExtra(ConversationActivity.EXTRA_TARGET_ID));

        tap(doctors, R.id.addBtn);
        assertEquals("gc2", next(doctors, InviteDoctorActivity.class).getStringExtra("groupConsultationID"));
        tap(doctors, R.id.deleteBtn);
        assertEquals("gc2", next(doctors, DeleteGroupDoctorActivity.class).getStringExtra("groupConsultationID"));
    }

    @Test
    public void theCreatorRemovesDoctorsFromTheGroupChat() {
        DeleteGroupDoctorActivity delete = open(DeleteGroupDoctorActivity.class, "INTENT_TYPE", 5, "groupConsultationID", "gc2");
        row(delete, "李娜");
        row(delete, "陈静").findViewById(R.id.choiceIv).performClick();
        tap(delete, R.id.bottomBtn);

        assertTrue(waitFor(delete::isFinishing));
        assertEquals("删除群聊会诊医生", toast());
        assertEquals(null, canyu("gc2", "d5"));
        assertEquals("2", canyu("gc2", "d2"));
    }
}
