// Stand-in for the RongCloud IM SDK (not served here): lists the conversations kept in memory; a tap opens one.
package io.rong.imkit.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

public class ConversationListFragment extends Fragment {

    private Uri uri;
    private ListView listView;
    private final List<UIConversation> shown = new ArrayList<>();
    // The type of each row that stands for all conversations of an aggregated type, else null.
    private final List<Conversation.ConversationType> merged = new ArrayList<>();
    private final Runnable refresh = this::refresh;

    /** The conversation types listed are the Uri's query parameters (ConversationType.getName()); "true" merges a type into one row. */
    public void setUri(Uri uri) {
        this.uri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        listView = new ListView(context);
        TextView emptyView = new TextView(context);
        emptyView.setText("暂无会话");
        emptyView.setGravity(Gravity.CENTER);
        root.addView(listView);
        root.addView(emptyView);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            UIConversation conversation = shown.get(position);
            if (merged.get(position) != null) {
                // An aggregated type opens the sub-list screen declared for rong://<package>/subconversationlist.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + getActivity().getPackageName()
                        + "/subconversationlist?type=" + merged.get(position).getName())));
                return;
            }
            // onConversationPortraitClick is never called here, because the rows show no
            // portraits.
            RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
            if (listener == null || !listener.onConversationClick(getActivity(), view, conversation)) {
                RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                        conversation.getConversationTargetId(), conversation.getUIConversationTitle());
            }
        });
        // With no listener, or a false result, nothing happens here. The real list then offers its
        // own menu to pin or delete the conversation.
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
            return listener != null && listener.onConversationLongClick(getActivity(), view, shown.get(position));
        });
        RongIM.getInstance().addChangeWatcher(refresh);
        refresh();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RongIM.getInstance().removeChangeWatcher(refresh);
    }

    private void refresh() {
        if (getActivity() == null) {
            return;
        }
        shown.clear();
        merged.clear();
        List<String> rows = new ArrayList<>();
        for (Conversation conversation : RongIM.getInstance().getConversationList()) {
            String flag = uri == null ? "false" : uri.getQueryParameter(conversation.getConversationType().getName());
            if (flag == null || "true".equals(flag) && merged.contains(conversation.getConversationType())) {
                continue;
            }
            if ("true".equals(flag)) {
                // One row for the whole type, under its latest conversation.
                merged.add(conversation.getConversationType());
                shown.add(new UIConversation(conversation, conversation.getConversationType().getName()));
                rows.add(conversation.getConversationType().getName() + "\n"
                        + RongIM.getInstance().getConversationTitle(conversation));
                continue;
            }
            merged.add(null);
            String title = RongIM.getInstance().getConversationTitle(conversation);
            shown.add(new UIConversation(conversation, title));
            int unread = conversation.getUnreadMessageCount();
            String latest = conversation.getLatestMessage() == null ? ""
                    : conversation.getLatestMessage().getContent().getSummary();
            rows.add(title + (unread > 0 ? "（" + unread + "）" : "") + "\n" + latest);
        }
        // Rows are plain text: the title, the unread count in brackets and the latest summary. The
        // real list uses item views with portraits and times.
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
    }
}
