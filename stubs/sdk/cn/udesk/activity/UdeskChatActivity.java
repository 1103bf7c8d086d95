// Stand-in for the Udesk SDK (not served here): a plain customer-service chat screen, built in code.
package cn.udesk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.udesk.messagemanager.UdeskMessageManager;
import cn.udesk.model.MsgNotice;

/**
 * Messages sent from this stub screen only join the in-memory list; the Udesk SDK's chat screen
 * sends them to a customer-service agent.
 */
public class UdeskChatActivity extends Activity {

    private ListView listView;
    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText("在线客服");
        titleView.setTextSize(18);
        titleView.setPadding(24, 24, 24, 24);
        root.addView(titleView);
        listView = new ListView(this);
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
            if (!text.isEmpty()) {
                input.setText("");
                UdeskMessageManager.getInstance().send(text);
                refresh();
            }
        });
        inputRow.addView(send);
        root.addView(inputRow);
        setContentView(root);
        UdeskMessageManager.getInstance().event_OnNewMsgNotice.bind(this, "onNewMsg");
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    public void onNewMsg(MsgNotice notice) {
        refresh();
    }

    private void refresh() {
        if (resumed) {
            UdeskMessageManager.getInstance().markRead();
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                UdeskMessageManager.getInstance().getLines()));
    }
}
