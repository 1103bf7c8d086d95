/*
 * Tests the about page, opened by a visitor from the fifth tab. It checks that tapping the version
 * repeatedly opens a server chooser, and that the chosen server is stored in AppCache and changes
 * the version label. It also checks that the privacy link opens a web page whose header action
 * shares that page's URL.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cydatra.doctor.R;
import com.cydatra.doctor.cache.AppCache;
import com.cydatra.doctor.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.tab;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.next;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.open;
import static com.cydatra.doctor.ui.mine.activity.MineSteps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 关于我们, opened by a visitor from the 我的 tab. */
@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * A new instance is opened in setUp before every test.
     */
    private AboutActivity about;

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
        // No login happens, so the page is reached as a visitor.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 4).findViewById(R.id.aboutLayout).performClick();
        about = open(AboutActivity.class, main);
    }

    @Test
    public void theVersionIsShownAndTenMoreTapsSwitchTheServer() {
        TextView version = (TextView) about.findViewById(R.id.about_version);
        String name = about.getString(R.string.app_name) + "V";
        // The test-build prefix is shown before any server is chosen.
        assertTrue(version.getText().toString().startsWith("测试版" + name));

        // The chooser dialog appears only after repeated taps on the version, and the loop makes
        // eleven of them.
        for (int i = 0; i < 11; i++) {
            version.performClick();
        }
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("选择App服务器", shadowOf(dialog).getTitle().toString());
        // Choosing the third item and confirming stores 2 as the version type. The label then
        // loses its test-build prefix.
        shadowOf(dialog).clickOnItem(2);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals("2", AppCache.getVersionTypee());
        assertTrue(version.getText().toString().startsWith(name));
    }

    @Test
    public void thePrivacyPolicyOpensInAPageThatCanBeShared() {
        tap(about.findViewById(R.id.privacy_tv));
        Intent page = next(about, CommonH5Activity.class);
        CommonH5Activity h5 = open(CommonH5Activity.class, page);
        WebView web = (WebView) h5.findViewById(R.id.webView);
        // The web view must load exactly the URL passed in the loadUrl extra.
        assertEquals(page.getStringExtra("loadUrl"), shadowOf(web).getLastLoadedUrl());
        assertTrue(page.getStringExtra("loadUrl").endsWith("private_policy.html"));
        assertEquals("隱私政策", ((TextView) h5.findViewById(R.id.headTitleTv)).getText().toString());

        // The header's right text is visible on this page and starts a share chooser.
        assertEquals(View.VISIBLE, h5.getHeadRightTextView().getVisibility());
        h5.getHeadRightTextView().performClick();
        Intent chooser = shadowOf(h5).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text wraps the page URL rather than being equal to it.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(page.getStringExtra("loadUrl")));
    }
}
