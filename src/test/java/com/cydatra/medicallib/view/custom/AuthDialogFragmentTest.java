/*
 * Shows the auth dialog in a bare FragmentActivity and checks that its auth button and close icon
 * each reach the matching listener method once, in tap order.
 */
package com.cydatra.medicallib.view.custom;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;

import com.cydatra.medicallib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class AuthDialogFragmentTest {

    @Test
    public void authAndCloseReachTheListener() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        // The AppCompat theme is applied before setup so the activity is created under it.
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        FragmentActivity activity = controller.setup().get();
        final List<String> calls = new ArrayList<>();
        AuthDialogFragment fragment = new AuthDialogFragment();
        fragment.setOnAutnClickViewListener(new AuthDialogFragment.OnAutnClickViewListener() {
            @Override
            public void onClickAuth() {
                calls.add("auth");
            }

            @Override
            public void onClickClose() {
                calls.add("close");
            }
        });
        fragment.show(activity.getFragmentManager(), "auth");
        // The show transaction is only queued; idling the main looper runs it so getDialog returns
        // a shown dialog.
        shadowOf(getMainLooper()).idle();

        Dialog dialog = fragment.getDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.authBtn).performClick();
        dialog.findViewById(R.id.closeIv).performClick();
        // One entry per tap shows that each view calls its listener exactly once.
        assertEquals("[auth, close]", calls.toString());
    }
}
