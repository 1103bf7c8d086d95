// Stand-in for the RongCloud IM SDK (not served here): the conversations of one aggregated type, as the conversation list's merged row opens them.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Lists the conversations of the type named by the "type" parameter of the host activity's Intent data. */
public class SubConversationListFragment extends ConversationListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri data = getActivity().getIntent().getData();
        String type = data == null ? null : data.getQueryParameter("type");
        setUri(Uri.parse("rong://" + getActivity().getPackageName() + "/conversationlist").buildUpon()
                .appendQueryParameter(type == null ? "" : type, "false").build());
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
