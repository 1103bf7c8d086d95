/*
 * Robolectric tests for the doctor profile: what "My data" shows, how a refused doctor reaches it,
 * and how editing the profile sends it back to review. Each test resets the stub server. It
 * changes a seeded doctor's row before logging in, so the app loads that state. `update()` is the
 * shared path into the edit screen for the refused doctor. The final checks read the doctor's stub
 * row, the toasts and the shown dialogs.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cydatra.doctor.R;
import com.cydatra.doctor.ui.MainActivity;
import com.cydatra.doctor.ui.consultationrequest.activity.ImagePreviewActivity;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Map;

import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.login;
import static com.cydatra.doctor.LoginFlow.loginDoctor;
import static com.cydatra.doctor.LoginFlow.tab;
import static com.cydatra.doctor.LoginFlow.toast;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.click;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.dialog;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.doctor;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.next;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.open;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.pick;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.png;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyDataActivityTest {
    /** The seeded doctor in review (d6), refused here with a reason. */
    private static final String REFUSED_PHONE = "13900000005";

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
    }

    private static String text(MyDataActivity data, int id) {
        return ((TextView) data.findViewById(id)).getText().toString();
    }

    /**
     * Status "4" and the reason are written before login so the app reads them when it loads the
     * profile; `setup()` then runs the main screen through create, start and resume.
     */
    private static MainActivity refusedDoctorLogsIn() {
        Map<String, Object> me = doctor(REFUSED_PHONE);
        me.put("isauthenticate", "4");
        me.put("refuse", "资格证照片不清晰");
        login(REFUSED_PHONE, 0);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void myDataShowsTheProfileAndPreviewsTheCertificate() {
        // The certificate URL is set before login so the profile screen loads it.
        doctor("13900000000").put("certification", "http://img.example/card.jpg");
        loginDoctor();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 4).findViewById(R.id.userLayout).performClick();
        MyDataActivity data = open(MyDataActivity.class, main);

        assertTrue(waitFor(() -> text(data, R.id.nameTv).equals("王明")));
        assertEquals("北京协和医院", text(data, R.id.hospitalTv));
        assertEquals("肿瘤科", text(data, R.id.departmentTv));
        assertEquals("主任医师", text(data, R.id.jobTv));
        // An authenticated doctor's profile hides the status block.
        assertEquals(View.GONE, data.findViewById(R.id.statusLayout).getVisibility());

        tap(data.findViewById(R.id.imageview));
        ArrayList<?> items = (ArrayList<?>) next(data, ImagePreviewActivity.class).getSerializableExtra("extra_image_items");
        // The preview receives the certificate's URL as the path of its single image item.
        assertEquals("http://img.example/card.jpg", ((ImageItem) items.get(0)).path);
    }

    @Test
    public void theGateSendsARefusedDoctorToMyDataWithTheReason() {
        MainActivity main = refusedDoctorLogsIn();
        // Tab 1's right action is gated for a refused doctor, and the dialog's "立即认证" leads to "My
        // data".
        tab(main, 1).findViewById(R.id.rightTv).performClick();
        click(dialog(), "立即认证");
        MyDataActivity data = open(MyDataActivity.class, main);

        assertTrue(waitFor(() -> text(data, R.id.statusTv).equals("认证失败")));
        // The refusal reason written before login is shown under the status.
        assertEquals("资格证照片不清晰", text(data, R.id.statusExplainTv));
        assertEquals(View.VISIBLE, data.findViewById(R.id.statusLayout).getVisibility());
    }

    /** The refused doctor's 修改资料, opened from my data once the profile has loaded. */
    private static UpdateDoctorInfoActivity update() {
        MainActivity main = refusedDoctorLogsIn();
        tab(main, 4).findViewById(R.id.userLayout).performClick();
        MyDataActivity data = open(MyDataActivity.class, main);
        // The status must have loaded before the head-right edit action is used.
        assertTrue(waitFor(() -> text(data, R.id.statusTv).equals("认证失败")));
        data.getHeadRightTextView().performClick();
        UpdateDoctorInfoActivity update = open(UpdateDoctorInfoActivity.class, data);
        assertTrue(waitFor(() -> ((EditText) update.findViewById(R.id.nameEdit)).getText().toString().equals("赵磊")));
        return update;
    }

    @Test
    public void anUpdatedProfileWithItsPapersGoesBackIntoReview() throws Exception {
        UpdateDoctorInfoActivity update = update();
        EditText intro = (EditText) update.findViewById(R.id.introductionEdit);

        intro.setText("擅长消化道肿瘤的内科治疗。");
        tap(update.findViewById(R.id.bottomLayout));
        // The certificate is checked before the name, and no progress dialog is left open after
        // the refusal.
        assertEquals("请上传医师资格证图片", toast());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        tap(update.findViewById(R.id.imageview));
        pick(update, png("card.png", 40));
        tap(update.findViewById(R.id.imageview2));
        pick(update, png("badge.png", 40));
        EditText name = (EditText) update.findViewById(R.id.nameEdit);
        name.setText("");
        tap(update.findViewById(R.id.bottomLayout));
        // With both images picked, emptying the name gives the missing-content toast.
        assertTrue(waitFor(() -> "还有内容没有填写呢".equals(toast())));
        name.setText("赵磊");
        tap(update.findViewById(R.id.bottomLayout));

        assertTrue(waitFor(update::isFinishing));
        assertEquals("还有内容没有填写呢", toast()); // and not the server's refusal of an empty name
        Map<String, Object> me = doctor(REFUSED_PHONE);
        assertEquals("擅长消化道肿瘤的内科治疗。", me.get("introduction"));
        // The certificate goes to the file store, and its URL is saved with status "2", back in
        // review.
        assertTrue(((String) me.get("certification")).startsWith("http://doctor-files."));
        assertEquals("2", me.get("isauthenticate"));
    }

    @Test
    public void anUploadedCertificateIsPreviewedOnceHoweverOftenItIsTapped() {
        doctor(REFUSED_PHONE).put("certification", "http://img.example/card.jpg");
        UpdateDoctorInfoActivity update = update();
        tap(update.findViewById(R.id.imageview));
        tap(update.findViewById(R.id.imageview));

        // Each tap starts a preview; the first `next` takes the first one, and the second preview
        // must still list the image once.
        next(update, ImagePreviewDelActivity.class);
        ArrayList<?> items = (ArrayList<?>) next(update, ImagePreviewDelActivity.class).getSerializableExtra("extra_image_items");
        assertEquals(1, items.size());
    }

    @Test
    public void aFailedUploadOfThePapersIsToldAndClosesTheProgress() throws Exception {
        UpdateDoctorInfoActivity update = update();
        tap(update.findViewById(R.id.imageview));
        pick(update, png("card.png", 40));
        tap(update.findViewById(R.id.imageview2));
        pick(update, png("badge.png", 40));
        String port = System.getProperty("http.proxyPort");
        // Java's HTTP stack reads `http.proxyPort`; port 1 makes the upload fail to connect, and
        // the `finally` restores the old value so later tests reach the stub.
        System.setProperty("http.proxyPort", "1"); // the file store can't be reached
        try {
            tap(update.findViewById(R.id.bottomLayout));
            assertTrue(waitFor(() -> "图片上传失败,请重新选择图片".equals(toast())));
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        // After the failed upload no dialog is left showing, and the status stays "4" because
        // nothing reached the server.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals("4", doctor(REFUSED_PHONE).get("isauthenticate"));
    }
}
