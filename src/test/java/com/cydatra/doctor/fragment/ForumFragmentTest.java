package com.cydatra.doctor.fragment;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydatra.doctor.R;
import com.cydatra.doctor.ui.consultationrequest.activity.ImagePreviewActivity;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import stubserver.StubServer;

import static com.cydatra.doctor.LoginFlow.loginDoctor;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumFragmentTest {

    @Before
    public void setUp() {
        StubServer.start();
        StubServer.reset();
    }

    private static RecyclerView pictures(ForumFragment forum) {
        return (RecyclerView) forum.getView().findViewById(R.id.pictureRecyclerView);
    }

    @Test
    public void aTappedQuestionImageOpensThePreviewOnIt() {
        loginDoctor();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ForumFragment forum = new ForumFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, forum).commitNow();
        assertTrue(waitFor(() -> pictures(forum) != null && pictures(forum).getChildCount() == 2));

        pictures(forum).getChildAt(1).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("selected_image_position", -1));
        ArrayList<ImageItem> items = (ArrayList<ImageItem>) intent.getSerializableExtra("extra_image_items");
        assertEquals("https://images.example/forum/q1-2.jpg", items.get(1).path);
    }
}
