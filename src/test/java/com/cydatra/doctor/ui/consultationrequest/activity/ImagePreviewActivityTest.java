package com.cydatra.doctor.ui.consultationrequest.activity;

import android.content.DialogInterface;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;

import com.cydatra.doctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.loginDoctor;
import static com.cydatra.doctor.LoginFlow.toast;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.details;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.next;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.open;
import static com.cydatra.doctor.ui.consultationrequest.ConsultSteps.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A case image opens full screen and is saved to the phone's downloads. */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewActivityTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        loginDoctor();
    }

    @Test
    public void aCaseImageIsPreviewedAndSaved() throws Exception {
        byte[] image = "ct-scan".getBytes(StandardCharsets.UTF_8);
        Map<String, Object> file = new HashMap<>();
        file.put("id", "/doctor-files/ct.jpg");
        file.put("body", image);
        StubServer.table("ossfiles").add(file);
        URI server = URI.create(StubServer.start());
        row("consultations", "m2").put("images", "http://" + server.getAuthority() + "/doctor-files/ct.jpg");

        ConsultationRequestDetailsActivity details = details("m2");
        ViewGroup images = (ViewGroup) details.findViewById(R.id.mRecyclerView);
        assertTrue(waitFor(() -> images.getChildCount() == 1));
        images.getChildAt(0).performClick();
        ImagePreviewActivity preview = open(ImagePreviewActivity.class, next(details, ImagePreviewActivity.class));

        preview.findViewById(R.id.btn_del).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> "下载成功".equals(toast())));
        File downloads = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        File saved = new File(downloads, "ct.jpg");
        assertArrayEquals(image, Files.readAllBytes(saved.toPath()));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(scan ->
                "android.intent.action.MEDIA_SCANNER_SCAN_FILE".equals(scan.getAction())
                        && ("file://" + saved.getAbsolutePath()).equals(scan.getDataString())));
    }
}
