/*
 * Checks sharing from the 我的 tab and the share callback screens. The share row opens a system
 * chooser around a send intent whose subject and text carry a download link tagged with the
 * logged-in doctor's id. The manifest must also declare the entry activities that the WeChat and
 * Alipay SDKs call back into.
 */
package com.cydatra.doctor.ui;

import android.content.Intent;

import com.cydatra.doctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.loginDoctor;
import static com.cydatra.doctor.LoginFlow.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
    }

    @Test
    public void theAppDownloadLinkIsSharedFromMyTab() {
        loginDoctor();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 4).findViewById(R.id.shareLayout).performClick();

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the intent it wraps in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("这个App太棒了", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("医生之间进行学术交流，疑难会诊，病例讨论，双向会诊………\n"
                + "https://api.doctorapp.example/h5/shareDoctorAppDownload.html?userid=d1", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theWeChatAndAlipayShareResultsHaveTheirScreens() {
        // Resolving each explicit class name succeeds only if the manifest declares that activity
        // in the app package.
        for (String screen : new String[]{".wxapi.WXEntryActivity", ".apshare.ShareEntryActivity"}) {
            Intent intent = new Intent().setClassName("com.cydatra.doctor", "com.cydatra.doctor" + screen);
            assertNotNull(screen, RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        }
    }
}
