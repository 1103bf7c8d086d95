package com.cydatra.doctor.ui.consultationrequest.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.TextView;

import com.cydatra.doctor.R;
import com.cydatra.medicallib.view.custom.sweetdialog.SweetAlertDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.loginDoctor;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.confirm;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.details;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.next;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.open;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The consultation opinion: the initiator writes it with an image and dissolves the group; a member reads it. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationOpinionTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        loginDoctor();
    }

    @Test
    public void theInitiatorSubmitsItWithAnImageThenDissolvesTheGroup() throws IOException {
        ConsultationRequestDetailsActivity details = details("m4");
        details.findViewById(R.id.opinionBtn).performClick();
        SubmitConsultationOpinionActivity submit = open(SubmitConsultationOpinionActivity.class,
                next(details, SubmitConsultationOpinionActivity.class));
        // The saved opinion's answer replaces the images, so the image is picked once it has come.
        assertTrue(waitFor(() -> ShadowLog.getLogsForTag("SubmitConsultationOpinionActivity").stream()
                .anyMatch(log -> log.msg.startsWith("consultationOpinion.toString()"))));

        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "opinion.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ((android.view.ViewGroup) submit.findViewById(R.id.mRecyclerView)).getChildAt(0).performClick();
        ImageItem item = new ImageItem();
        item.path = png.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(submit).receiveResult(next(submit, ImageGridActivity.class), ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
        assertTrue(waitFor(() -> !StubServer.table("ossfiles").isEmpty()
                && !ShadowDialog.getLatestDialog().isShowing()));

        ((EditText) submit.findViewById(R.id.contentEdit)).setText("建议行腋窝淋巴结活检");
        submit.getHeadRightTextView().performClick();
        Map<String, Object> m4 = row("consultations", "m4");
        assertTrue(waitFor(() -> "建议行腋窝淋巴结活检".equals(m4.get("diagnose"))));
        assertTrue(String.valueOf(m4.get("diagnoseimages")).startsWith("http"));
        assertEquals("3", m4.get("status"));

        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog));
        confirm(null);
        assertTrue(waitFor(submit::isFinishing));
        assertEquals("1", m4.get("dissolved"));
    }

    @Test
    public void aMemberReadsTheFinishedOpinion() {
        ConsultationRequestDetailsActivity details = details("m3");
        details.findViewById(R.id.consultation_opinion_tv).performClick();
        ConsultationOpinionActivity opinion = open(ConsultationOpinionActivity.class,
                next(details, ConsultationOpinionActivity.class));

        TextView text = (TextView) opinion.findViewById(R.id.goodsDetailsTv);
        assertTrue(waitFor(() -> "术后恢复良好，建议半年复查一次。".equals(text.getText().toString())));
    }
}
