// Stand-in for the RongCloud IM SDK (not served here): connects by token, keeps conversations and messages in memory, opens a plain chat screen.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.activity.ConversationActivity;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    /** An IM token is this prefix followed by the user id; the app's server issues it that way. */
    public static final String TOKEN_PREFIX = "im-";

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    public interface GroupInfoProvider {
        Group getGroupInfo(String groupId);
    }

    public interface GroupUserInfoProvider {
        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }

    public interface IGroupMemberCallback {
        void onGetGroupMembersResult(List<UserInfo> members);
    }

    public interface IGroupMembersProvider {
        void getGroupMembers(String groupId, IGroupMemberCallback callback);
    }

    public interface LocationProvider {
        interface LocationCallback {
        }

        void onStartLocation(Context context, LocationCallback callback);
    }

    public interface ConversationBehaviorListener {
        boolean onUserPortraitClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType type, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    public interface ConversationListBehaviorListener {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType type, String targetId);

        boolean onConversationClick(Context context, View view, UIConversation conversation);

        boolean onConversationLongClick(Context context, View view, UIConversation conversation);
    }

    public interface OnReceiveUnreadCountChangedListener {
        void onMessageIncreased(int count);
    }

    private static final RongIM INSTANCE = new RongIM();

    // Registered once by the app's listener holder; they outlive init.
    private static ConversationBehaviorListener conversationBehaviorListener;
    private static ConversationListBehaviorListener conversationListBehaviorListener;
    private static RongIMClient.ConnectionStatusListener connectionStatusListener;
    private static RongIMClient.OnReceiveMessageListener receiveMessageListener;
    private static UserInfoProvider userInfoProvider;
    private static GroupInfoProvider groupInfoProvider;
    private static GroupUserInfoProvider groupUserInfoProvider;
    private static boolean cacheUserInfo;
    private static boolean cacheGroupInfo;
    private IGroupMembersProvider groupMembersProvider;
    private OnReceiveUnreadCountChangedListener unreadCountChangedListener;

    // State of one process: conversations, caches, the connection and the screens watching them.
    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, List<Message>> messages = new HashMap<>();
    private final Map<String, String> titles = new HashMap<>();
    private final Map<String, UserInfo> userCache = new HashMap<>();
    private final Map<String, Group> groupCache = new HashMap<>();
    private final Map<IUnReadMessageObserver, List<Conversation.ConversationType>> unreadObservers = new LinkedHashMap<>();
    private final List<Runnable> watchers = new ArrayList<>();
    private String currentUserId;
    private String openConversation;

    /**
     * Here init only empties this process's in-memory conversations, messages, caches and
     * watchers, and the static listeners and providers stay set. The real init reads the app key
     * and sets up the IM library.
     */
    public static void init(Context context) {
        INSTANCE.conversations.clear();
        INSTANCE.messages.clear();
        INSTANCE.titles.clear();
        INSTANCE.userCache.clear();
        INSTANCE.groupCache.clear();
        INSTANCE.unreadObservers.clear();
        INSTANCE.watchers.clear();
        INSTANCE.currentUserId = null;
        INSTANCE.openConversation = null;
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type.name() + ":" + targetId;
    }

    /** Answers on the main thread: the user id for a token issued as TOKEN_PREFIX + id, else onTokenIncorrect. */
    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        post(() -> {
            // No server is asked. Any token made of TOKEN_PREFIX plus a non-empty id is accepted,
            // and that id becomes the user, so "im-42" gives "42". The real connect sends the
            // token to the RongCloud server, which decides who the user is.
            if (TextUtils.isEmpty(token) || !token.startsWith(TOKEN_PREFIX) || token.length() == TOKEN_PREFIX.length()) {
                callback.onTokenIncorrect();
                return;
            }
            INSTANCE.currentUserId = token.substring(TOKEN_PREFIX.length());
            INSTANCE.changeStatus(ConnectionStatus.CONNECTED);
            callback.onSuccess(INSTANCE.currentUserId);
        });
    }

    /**
     * This only forgets the user and reports DISCONNECTED at once, and conversations stay in
     * memory. The real logout also stops push notifications.
     */
    public void logout() {
        currentUserId = null;
        changeStatus(ConnectionStatus.DISCONNECTED);
    }

    private void changeStatus(ConnectionStatus status) {
        if (connectionStatusListener != null) {
            connectionStatusListener.onChanged(status);
        }
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        conversationBehaviorListener = listener;
    }

    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    public static void setConversationListBehaviorListener(ConversationListBehaviorListener listener) {
        conversationListBehaviorListener = listener;
    }

    public static ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    public static void setConnectionStatusListener(RongIMClient.ConnectionStatusListener listener) {
        connectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        receiveMessageListener = listener;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public static void setGroupInfoProvider(GroupInfoProvider provider, boolean isCacheGroupInfo) {
        groupInfoProvider = provider;
        cacheGroupInfo = isCacheGroupInfo;
    }

    /**
     * isCacheGroupUserInfo is ignored here, so getSenderName asks the provider on every call. The
     * real SDK caches group user info when the flag is true.
     */
    public static void setGroupUserInfoProvider(GroupUserInfoProvider provider, boolean isCacheGroupUserInfo) {
        groupUserInfoProvider = provider;
    }

    /** Accepted: the plain chat screen sends no locations. */
    public static void setLocationProvider(LocationProvider provider) {
    }

    public void setGroupMembersProvider(IGroupMembersProvider provider) {
        groupMembersProvider = provider;
    }

    public void setOnReceiveUnreadCountChangedListener(OnReceiveUnreadCountChangedListener listener) {
        unreadCountChangedListener = listener;
    }

    /** Accepted: the plain chat screen has no new-message or unread icons and no read receipts. */
    public void enableNewComingMessageIcon(boolean enable) {
    }

    public void enableUnreadMessageIcon(boolean enable) {
    }

    public void setReadReceiptConversationTypeList(Conversation.ConversationType... types) {
    }

    /**
     * Ignored here. The real setting attaches the current user's info to each outgoing message.
     */
    public void setMessageAttachedUserInfo(boolean attach) {
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        userCache.put(userInfo.getUserId(), userInfo);
        changed();
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userCache.put(userInfo.getUserId(), userInfo);
        changed();
    }

    public void refreshGroupInfoCache(Group group) {
        groupCache.put(group.getId(), group);
        changed();
    }

    /** The cached user, else the app's provider's answer (cached when the app asked for that). */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = userCache.get(userId);
        if (info == null && userInfoProvider != null) {
            info = userInfoProvider.getUserInfo(userId);
            if (info != null && cacheUserInfo) {
                userCache.put(userId, info);
            }
        }
        return info;
    }

    public Group getGroupInfo(String groupId) {
        Group group = groupCache.get(groupId);
        if (group == null && groupInfoProvider != null) {
            group = groupInfoProvider.getGroupInfo(groupId);
            if (group != null && cacheGroupInfo) {
                groupCache.put(groupId, group);
            }
        }
        return group;
    }

    /** Asks the app's group-members provider; the callback may come on another thread. */
    public void getGroupMembers(String groupId, IGroupMemberCallback callback) {
        if (groupMembersProvider != null) {
            groupMembersProvider.getGroupMembers(groupId, callback);
        }
    }

    /** The name shown for a message's sender: the group nickname, else the user's name, else the id. */
    public String getSenderName(Message message) {
        String sender = message.getSenderUserId();
        if (message.getConversationType() == Conversation.ConversationType.GROUP && groupUserInfoProvider != null) {
            GroupUserInfo member = groupUserInfoProvider.getGroupUserInfo(message.getTargetId(), sender);
            if (member != null && !TextUtils.isEmpty(member.getNickname())) {
                return member.getNickname();
            }
        }
        UserInfo user = sender == null ? null : getUserInfo(sender);
        return user != null && !TextUtils.isEmpty(user.getName()) ? user.getName() : sender;
    }

    public String getConversationTitle(Conversation conversation) {
        String name = null;
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            Group group = getGroupInfo(conversation.getTargetId());
            name = group == null ? null : group.getName();
        } else if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
            UserInfo user = getUserInfo(conversation.getTargetId());
            name = user == null ? null : user.getName();
        }
        if (TextUtils.isEmpty(name)) {
            name = conversation.getConversationTitle();
        }
        return TextUtils.isEmpty(name) ? conversation.getTargetId() : name;
    }

    /** Conversations, the latest first. */
    public List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>(conversations.values());
        Collections.sort(list, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        return list;
    }

    public List<Message> getHistoryMessages(Conversation.ConversationType type, String targetId) {
        List<Message> list = messages.get(key(type, targetId));
        return list == null ? new ArrayList<Message>() : new ArrayList<>(list);
    }

    public void getConversation(Conversation.ConversationType type, String targetId,
                                final RongIMClient.ResultCallback<Conversation> callback) {
        final Conversation conversation = conversations.get(key(type, targetId));
        post(() -> callback.onSuccess(conversation));
    }

    public void clearMessages(Conversation.ConversationType type, String targetId,
                              final RongIMClient.ResultCallback<Boolean> callback) {
        String key = key(type, targetId);
        messages.remove(key);
        Conversation conversation = conversations.get(key);
        if (conversation != null) {
            conversation.setLatestMessage(null);
            setUnread(conversation, 0);
        }
        changed();
        post(() -> callback.onSuccess(true));
    }

    public void removeConversation(Conversation.ConversationType type, String targetId,
                                   final RongIMClient.ResultCallback<Boolean> callback) {
        final Conversation removed = conversations.remove(key(type, targetId));
        if (removed != null && removed.getUnreadMessageCount() > 0) {
            notifyUnreadObservers();
        }
        changed();
        if (callback != null) {
            post(() -> callback.onSuccess(removed != null));
        }
    }

    /**
     * Nothing leaves the device here: the message is only stored in memory, and pushContent and
     * pushData are ignored. The real SDK sends the message to the server and uses those two values
     * for the push notification.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        if (currentUserId == null) {
            if (callback != null) {
                post(() -> callback.onError(message, RongIMClient.ErrorCode.NOT_CONNECTED));
            }
            return;
        }
        message.setSenderUserId(currentUserId);
        message.setSentTime(System.currentTimeMillis());
        store(message, false);
        if (callback != null) {
            post(() -> {
                callback.onAttached(message);
                callback.onSuccess(message);
            });
        }
    }

    /**
     * The receive path (call it on the main thread): a message from another user arrives. The app's
     * OnReceiveMessageListener sees it first and may change its content; unless that listener
     * returns true, it is stored, counted unread unless its conversation is on screen, and the
     * unread listeners are told.
     */
    public void receiveMessage(Message message) {
        if (message.getSentTime() == 0) {
            message.setSentTime(System.currentTimeMillis());
        }
        // The left count is always 0 here. The real SDK passes how many messages of the current
        // batch are still to come.
        if (receiveMessageListener != null && receiveMessageListener.onReceived(message, 0)) {
            return;
        }
        boolean unread = !key(message.getConversationType(), message.getTargetId()).equals(openConversation);
        store(message, unread);
        if (unread && unreadCountChangedListener != null) {
            unreadCountChangedListener.onMessageIncreased(getUnreadCount(Arrays.asList(Conversation.ConversationType.values())));
        }
    }

    private void store(Message message, boolean unread) {
        String key = key(message.getConversationType(), message.getTargetId());
        Conversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new Conversation(message.getConversationType(), message.getTargetId());
            conversation.setConversationTitle(titles.get(key));
            conversations.put(key, conversation);
        }
        List<Message> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(key, list);
        }
        list.add(message);
        conversation.setLatestMessage(message);
        if (unread) {
            setUnread(conversation, conversation.getUnreadMessageCount() + 1);
        }
        changed();
    }

    private void setUnread(Conversation conversation, int count) {
        if (conversation.getUnreadMessageCount() != count) {
            conversation.setUnreadMessageCount(count);
            notifyUnreadObservers();
        }
    }

    public void addUnReadMessageCountChangedObserver(IUnReadMessageObserver observer,
                                                     Conversation.ConversationType... types) {
        unreadObservers.put(observer, Arrays.asList(types));
    }

    public void removeUnReadMessageCountChangedObserver(IUnReadMessageObserver observer) {
        unreadObservers.remove(observer);
    }

    private void notifyUnreadObservers() {
        for (Map.Entry<IUnReadMessageObserver, List<Conversation.ConversationType>> entry
                : new ArrayList<>(unreadObservers.entrySet())) {
            entry.getKey().onCountChanged(getUnreadCount(entry.getValue()));
        }
    }

    private int getUnreadCount(List<Conversation.ConversationType> types) {
        int count = 0;
        for (Conversation conversation : conversations.values()) {
            if (types.contains(conversation.getConversationType())) {
                count += conversation.getUnreadMessageCount();
            }
        }
        return count;
    }

    /** The chat screen shows this conversation: it is read, and what arrives now is read too. */
    public void openConversation(Conversation.ConversationType type, String targetId) {
        openConversation = key(type, targetId);
        Conversation conversation = conversations.get(openConversation);
        if (conversation != null) {
            setUnread(conversation, 0);
            changed();
        }
    }

    public void closeConversation() {
        openConversation = null;
    }

    /** A screen's refresh, run on the main thread after each change. */
    public void addChangeWatcher(Runnable watcher) {
        watchers.add(watcher);
    }

    public void removeChangeWatcher(Runnable watcher) {
        watchers.remove(watcher);
    }

    private void changed() {
        for (Runnable watcher : watchers) {
            post(watcher);
        }
    }

    public void startPrivateChat(Context context, String userId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, userId, title);
    }

    public void startGroupChat(Context context, String groupId, String title) {
        startConversation(context, Conversation.ConversationType.GROUP, groupId, title);
    }

    /**
     * info is ignored here, so the customer-service session gets none of the customer details the
     * real SDK passes on.
     */
    public void startCustomerServiceChat(Context context, String kefuId, String title, CSCustomServiceInfo info) {
        startConversation(context, Conversation.ConversationType.CUSTOMER_SERVICE, kefuId, title);
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        if (!TextUtils.isEmpty(title)) {
            titles.put(key(type, targetId), title);
        }
        Intent intent = new Intent(context, ConversationActivity.class)
                .putExtra(ConversationActivity.EXTRA_TYPE, type.name())
                .putExtra(ConversationActivity.EXTRA_TARGET_ID, targetId)
                .putExtra(ConversationActivity.EXTRA_TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
