package com.cydatra.doctor.activity;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static com.cydatra.doctor.LoginFlow.texts;
import static com.cydatra.doctor.LoginFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SubConversationListActivtiyTest {

    @Test
    public void rongsSubListIntentShowsTheConversationsOfItsType() {
        RongIM.getInstance().receiveMessage(Message.obtain("g-t1", Conversation.ConversationType.GROUP, TextMessage.obtain("查房")));
        RongIM.getInstance().receiveMessage(Message.obtain("d2", Conversation.ConversationType.PRIVATE, TextMessage.obtain("你好")));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://com.cydatra.doctor/subconversationlist?type=group"));
        // Resolving through the package manager shows that the intent filter matches the URI, not
        // merely that the class can be started.
        assertEquals(SubConversationListActivtiy.class.getName(), intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName());

        SubConversationListActivtiy list = Robolectric.buildActivity(SubConversationListActivtiy.class, intent).setup().get();
        // Each row's text is expected to end with a line break and the last message. The negative
        // check runs only after this wait has passed, so the list has loaded before an absence is
        // judged.
        assertTrue(waitFor(() -> texts(list.getWindow().getDecorView(), false).stream().anyMatch(row -> row.endsWith("\n查房"))));
        assertFalse(texts(list.getWindow().getDecorView(), false).stream().anyMatch(row -> row.endsWith("\n你好")));
    }
}
