// Stand-in for the RongCloud IM SDK (not served here): a plain conversation screen, built in code, where text is sent and read.
package io.rong.imkit.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ConversationActivity extends Activity {

    public static final String EXTRA_TYPE = "conversationType";
    public static final String EXTRA_TARGET_ID = "targetId";
    public static final String EXTRA_TITLE = "title";

    private Conversation.ConversationType type;
    private String targetId;
    private ListView listView;
    private List<Message> shown = new ArrayList<>();
    private final Runnable refresh = this::refresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = Conversation.ConversationType.valueOf(getIntent().getStringExtra(EXTRA_TYPE));
        targetId = getIntent().getStringExtra(EXTRA_TARGET_ID);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setTextSize(18);
        titleView.setPadding(24, 24, 24, 24);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (TextUtils.isEmpty(title)) {
            title = RongIM.getInstance().getConversationTitle(new Conversation(type, targetId));
        }
        titleView.setText(title);
        root.addView(titleView);

        if (type == Conversation.ConversationType.GROUP) {
            final TextView membersView = new TextView(this);
            membersView.setPadding(24, 0, 24, 12);
            root.addView(membersView);
            RongIM.getInstance().getGroupMembers(targetId, members -> runOnUiThread(() -> {
                if (members == null) {
                    return;
                }
                StringBuilder names = new StringBuilder("成员：");
                for (UserInfo member : members) {
                    names.append(member.getName()).append(' ');
                }
                membersView.setText(names.toString().trim());
            }));
        }

        listView = new ListView(this);
        // The listener's result is ignored, so a message tap has no default action here. The real
        // screen runs its own handling when onMessageClick returns false. onUserPortraitClick is
        // never called, because no portraits are shown.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
            if (listener != null) {
                listener.onMessageClick(this, view, shown.get(position));
            }
        });
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
            return listener != null && listener.onMessageLongClick(this, view, shown.get(position));
        });
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout inputRow = new LinearLayout(this);
        inputRow.setGravity(Gravity.CENTER_VERTICAL);
        final EditText input = new EditText(this);
        input.setHint("输入消息");
        inputRow.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) {
                return;
            }
            input.setText("");
            // Only text messages can be sent. There are no extension plugins for images, voice or
            // location as on the real screen.
            RongIM.getInstance().sendMessage(Message.obtain(targetId, type, TextMessage.obtain(text)), null, null,
                    new IRongCallback.ISendMessageCallback() {
                        @Override
                        public void onAttached(Message message) {
                        }

                        @Override
                        public void onSuccess(Message message) {
                        }

                        @Override
                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                            Toast.makeText(ConversationActivity.this, "发送失败：未连接", Toast.LENGTH_SHORT).show();
                        }
                    });
        });
        inputRow.addView(send);
        root.addView(inputRow);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RongIM.getInstance().addChangeWatcher(refresh);
        RongIM.getInstance().openConversation(type, targetId);
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        RongIM.getInstance().closeConversation();
        RongIM.getInstance().removeChangeWatcher(refresh);
    }

    private void refresh() {
        shown = RongIM.getInstance().getHistoryMessages(type, targetId);
        List<String> rows = new ArrayList<>();
        for (Message message : shown) {
            rows.add(RongIM.getInstance().getSenderName(message) + "：" + message.getContent().getSummary());
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setSelection(rows.size() - 1);
    }
}
