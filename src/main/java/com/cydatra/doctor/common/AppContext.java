/*
 * Connects the IM SDK to the app's own data: one instance registers itself for conversation,
 * connection, user, group and group-member callbacks, and also keeps a list of open activities.
 * Lookups read local database tables and UserCache first. On a miss they return a partial or null
 * answer at once and start an async server request, whose handler stores the result and pushes it
 * into the SDK with refreshUserInfoCache or refreshGroupInfoCache. getInstance returns null until
 * init has run. A kick by another client clears stored login data and opens the login screen.
 */
package com.cydatra.doctor.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.cydatra.doctor.cache.LoginCache;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.model.ConsultationMember;
import com.cydatra.doctor.model.DoctorUserInfo;
import com.cydatra.doctor.model.DoctorUserInfoDetails;
import com.cydatra.doctor.model.GroupInfo;
import com.cydatra.doctor.model.GroupInfoDetails;
import com.cydatra.doctor.model.GroupMemberList;
import com.cydatra.doctor.server.event.HomePageEvent;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.ui.mine.activity.LoginActivity;
import com.cydatra.doctor.utils.greendao.DoctorUserIInfoDaoUtils;
import com.cydatra.doctor.utils.greendao.GroupInfoDaoUtils;
import com.cydatra.doctor.utils.greendao.UserDaoUtils;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.StringUtil;
import com.cydatra.medicallib.utils.ToastUtil;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.model.GroupNotificationMessageData;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 融云相关监听 Providers 集合类。
 */
public class AppContext implements RongIM.ConversationListBehaviorListener,
        RongIMClient.OnReceiveMessageListener, RongIM.UserInfoProvider,
        RongIM.LocationProvider, RongIM.GroupInfoProvider, RongIM.GroupUserInfoProvider,
        RongIM.IGroupMembersProvider, RongIMClient.ConnectionStatusListener,
        RongIM.ConversationBehaviorListener, IUnReadMessageObserver {

    private static final String TAG = "DoctorAppContext";

    private static final int CLICK_CONVERSATION_USER_PORTRAIT = 1;

    /**
     * Read and written only through getLastLocationCallback and setLastLocationCallback;
     * onStartLocation does not store its callback here.
     */
    private RongIM.LocationProvider.LocationCallback mLastLocationCallback;
    /**
     * Created lazily by init and shared by every caller of getInstance.
     */
    private static AppContext mRongCloudInstance;
    /**
     * The context given to init, used to build the database utility objects and to start the login
     * screen in quit.
     */
    private Context mContext;

    //群组解散
    public static final String GROUP_DISMISS = "group_dismiss";
    //更新群成员
    public static final String UPDATE_GROUP_MEMBER = "update_group_member";
    //更新好友列表
    public static final String UPDATE_FRIEND = "update_friend";
    //更新红点的显示与隐藏
    public static final String UPDATE_RED_DOT = "update_red_dot";
    //更新群聊名称
    public static final String UPDATE_GROUP_NAME = "update_group_name";

    /**
     * Static, but it is created by the constructor, so pushActivity and the pop methods throw
     * NullPointerException if they are called before init.
     */
    private static ArrayList<Activity> mActivities;

    /**
     * Listeners are registered as soon as the instance exists, so SDK callbacks can reach this
     * object from then on.
     */
    public AppContext(Context context) {
        mContext = context;
        initListener();
        LogUtil.d(TAG, "AppContext()()()()");
        mActivities = new ArrayList<Activity>();
    }

    /**
     * 初始化 RongCloud.
     *
     * @param context 上下文。
     */
    public static void init(Context context) {

        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from creating two instances. Later
        // calls with another context are ignored.
        if (mRongCloudInstance == null) {
            synchronized (AppContext.class) {
                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new AppContext(context);
                }
            }
        }
    }

    /**
     * 获取 AppContext 实例 。
     */
    public static AppContext getInstance() {
        // Null until init has been called.
        return mRongCloudInstance;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * Registers this one object for each SDK callback interface it implements. The true passed
     * with the user and group providers asks the SDK to cache what the providers return.
     */
    private void initListener() {

        /**
         * 会话界面相关的监听。
         */
        RongIM.setConversationBehaviorListener(this);


        /**
         * 会话列表界面相关的监听。
         */
        RongIM.setConversationListBehaviorListener(this);

        /**
         * 融云 IM 连接状态的监听
         */
        RongIM.setConnectionStatusListener(this);

        /**
         * 用户信息提供者。
         */
        RongIM.setUserInfoProvider(this, true);

        /**
         * 地理位置提供者。
         */
        RongIM.setLocationProvider(this);

        /**
         * 消息接收监听及扩展模块
         */
        setInputProvider();

        /**
         * 设置需要已读回执的会话类型
         */
        setReadReceiptConversationType();

        /**
         * 新消息与未读消息提醒
         */
        RongIM.getInstance().enableNewComingMessageIcon(true);//显示新消息提醒
        RongIM.getInstance().enableUnreadMessageIcon(true);//显示未读消息数目

        /**
         * 设置群组成员的信息提供者和群组的提供者
         */
        RongIM.setGroupUserInfoProvider(this, true);
        // Group info is cached by the SDK as well, so getGroupInfo is not asked again for every
        // view.
        RongIM.setGroupInfoProvider(this, true);
        RongIM.getInstance().setGroupMembersProvider(this);
        // The unread-count listener only logs the new count.
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new RongIM.OnReceiveUnreadCountChangedListener() {
            @Override
            public void onMessageIncreased(int i) {
                LogUtil.d(TAG, "setOnReceiveUnreadCountChangedListener未读消息数量" + i);
            }
        });
    }

    /**
     * 设置哪些会话需要显示已读消息
     */
    private void setReadReceiptConversationType() {
        // Read receipts are turned on only for private, group, discussion and customer-service
        // conversations; all other types get none.
        Conversation.ConversationType[] conversationTypes = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.DISCUSSION, Conversation.ConversationType.CUSTOMER_SERVICE};
        RongIM.getInstance().setReadReceiptConversationTypeList(conversationTypes);
    }

    /**
     * 设置消息接收监听，并查找默认扩展模块
     */
    private void setInputProvider() {

        // Routes every received message to onReceived in this class.
        RongIM.setOnReceiveMessageListener(this);
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof DefaultExtensionModule) {
                    break;
                }
            }
        }
    }

    /**
     * 接收实时或离线消息。
     *
     * @param message 消息。
     * @param left    每条消息的剩余数。
     */
    @Override
    public boolean onReceived(Message message, int left) {
        // Only text messages are changed. Their content goes through StringUtil.getFormatString
        // and is written back into the same message object, so any later handling of this message
        // sees the rewritten text.
        if (message.getContent() instanceof TextMessage) {
            TextMessage messagecontent = ((TextMessage) message.getContent());

            String text = messagecontent.getContent();
            LogUtil.i(TAG, "onReceived()   i" + left + "   message==" + message.toString());
            LogUtil.i(TAG, "onReceived()   i" + left + "   messageContent==" + text);

            String textr = StringUtil.getFormatString(text);
            LogUtil.d("StringUtil", "encryptPhoneNumbetextr111111111111==" + textr);
            messagecontent.setContent(textr);
            LogUtil.d("StringUtil", " messagecontent.setContent==" + textr);
        }

        // Returning false lets the SDK continue with its own handling of the message.
        return false;
    }


    //融云SDK通过getGroupInfo获取群组信息
    @Override
    public Group getGroupInfo(String groupId) {

        LogUtil.d(TAG, "getGroupInfo()groupId===" + groupId);

        LogUtil.d(TAG, "groupId()===" + groupId);

        // Local lookup of the group by id; when several rows match, the first one is used.
        List<GroupInfoDetails> queryGroupInfoByQueryBuilder =
                new GroupInfoDaoUtils(mContext).queryGroupInfoByQueryBuilder(groupId);

        Group group = null;

        if (queryGroupInfoByQueryBuilder != null && queryGroupInfoByQueryBuilder.size() > 0) {


            /**
             * 当头像为空时，给一个默认头像
             */
            GroupInfoDetails details = queryGroupInfoByQueryBuilder.get(0);
            String groupfacepath = details.getGroupfacepath();
            // A null or empty path falls back to a fixed default image URL, so the returned Group
            // always has a portrait Uri.
            if (TextUtils.isEmpty(groupfacepath)) {
                groupfacepath = "http://images.example/img/20170915/90f4ee8723b24ea08fe85915dad7c7b7.jpg";
            }
            group = new Group(details.getGroupid(), details.getGroupname()
                    , Uri.parse(groupfacepath));
            //刷新缓存
            RongIM.getInstance().refreshGroupInfoCache(group);
            LogUtil.i(TAG, "GroupInfoDetails===" + details.toString());
        } else {
            // With a null or empty groupId the fallback is skipped and the method returns null.
            if (!TextUtils.isEmpty(groupId)) {
                // This is the name that getGroupChatInfo saved for this id after an earlier fetch.
                String teamName = UserCache.getConsultationName(groupId);

                // Fallback order: first the name cached per groupId, then the app-wide group id
                // and name, and only when both are empty a network fetch. The app-wide pair is
                // used only when its id matches the requested groupId.
                if (TextUtils.isEmpty(teamName)) {
                    String appGroupName = UserCache.getAppGroupName();
                    String appGroupId = UserCache.getAppGroupId();

                    // For example, a request for group g1 when the app-wide id is g1 and its name
                    // is Team returns Team without a request. If the app-wide id is g2, a fetch
                    // for g1 starts instead.
                    if (groupId.equals(appGroupId) && !TextUtils.isEmpty(appGroupName)) {
                        teamName = appGroupName;
                        groupId = appGroupId;
                    } else {
                        // The fetch is async, so this call still returns a Group with a null or
                        // empty name. The response handler later replaces it through
                        // refreshGroupInfoCache.
                        getGroupChatInfo(groupId);
                    }
                }

                LogUtil.d(TAG, "groupId()===" + groupId + "teamName===" + teamName);

                // The miss path always uses the default portrait URL and never a stored one.
                group = new Group(groupId, teamName,
                        Uri.parse("http://images.example/img/20170915/90f4ee8723b24ea08fe85915dad7c7b7.jpg"));
            }
        }
        // Null only when no local row exists and groupId is empty.
        return group;
    }

    /**
     * 群成员信息提供者，当前不提供群成员信息。
     *
     * @param groupId 群组Id
     * @param userId  用户ID
     */
    @Override
    public GroupUserInfo getGroupUserInfo(String groupId, final String userId) {

        // Returning null gives the SDK no group-specific nickname or portrait for any member.
        LogUtil.d(TAG, "getGroupUserInfo   s()===" + groupId + "    s1===" + userId);
        return null;
    }

    @Override
    public void onCountChanged(int count) {
        // Unread-count observer callback; it only logs the count.
        LogUtil.d(TAG, "onCountChanged count()===" + count);
    }


    /**
     * 设置群组成员的回调
     *
     * @param groupId  群组id
     * @param callback 是成员资料的结果回调
     */
    @Override
    public void getGroupMembers(String groupId, final RongIM.IGroupMemberCallback callback) {

        // The member list reaches the callback later, from the request handler, not from this
        // method.
        LogUtil.i(TAG, "getGroupMembers==" + groupId);

        // On return code 10000 with a non-empty member list, a background thread turns each member
        // into an SDK UserInfo, saves it to the local user table, and then hands the whole list to
        // the callback.
        BaseAllRequest<GroupMemberList> request = new BaseAllRequest<GroupMemberList>() {
            @Override
            public void onRequest(GroupMemberList consultationMemberList) {
                LogUtil.d(TAG, "consultationMemberList.toString()==" + consultationMemberList.toString());

                try {
                    // A null return code throws inside the try and is only printed, so the
                    // callback is not called in that case.
                    String returncode = consultationMemberList.getReturncode();
                    consultationMemberList.getMsg();
                    if (returncode.equals("10000")) {

                        final List<ConsultationMember> groupMembers = consultationMemberList.getData().getPeoples();

                        // With a null or empty member list, nothing further happens in this
                        // handler.
                        if (groupMembers != null && groupMembers.size() > 0) {

                            LogUtil.i(TAG, "setAdapter====");
                            // List building and database writes run off the calling thread, so the
                            // callback is called from this worker thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // One DAO object serves the whole loop.
                                    DoctorUserIInfoDaoUtils dao = new DoctorUserIInfoDaoUtils(mContext);
                                    List<UserInfo> userInfos = new ArrayList<>();
                                    for (ConsultationMember gmember : groupMembers) {
                                        String userid = gmember.getId();
                                        String username = gmember.getName();
                                        String userfacepath = gmember.getFacepath();

                                        // A null facepath leaves the portrait Uri null, since
                                        // Uri.parse would throw on it.
                                        UserInfo userInfo = new UserInfo(userid, username,
                                                userfacepath == null ? null : Uri.parse(userfacepath));
                                        userInfos.add(userInfo);

                                        DoctorUserInfo doctorUserInfo = new DoctorUserInfo();
                                        doctorUserInfo.setId(userid);
                                        doctorUserInfo.setName(username);
                                        doctorUserInfo.setFacepath(userfacepath);

                                        // The insert result is only logged. A failed insert does
                                        // not drop the member from the list passed to the
                                        // callback.
                                        boolean b = dao.insertDoctorUserInfo(doctorUserInfo);

                                        LogUtil.i(TAG, "是否添加成功=" + b + "  doctorUserInfo==" + doctorUserInfo.toString());
                                    }
                                    // Called once, after the loop, with every member in the order
                                    // the server sent them.
                                    callback.onGetGroupMembersResult(userInfos);
                                }
                            }).start();
                        }
                    } else {
                        // Any return code other than 10000 reports null to the SDK.
                        callback.onGetGroupMembersResult(null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

        };
        // Without a stored token no request is made, and the callback is never called.
        String appUserToken = UserCache.getAppUserToken();
        if (!TextUtils.isEmpty(appUserToken)) {
            request.startBaseAllRequest(RequestManage.getGroupDoctorListById(appUserToken, groupId));
        }

    }

    /**
     * Fetches one group from the server. On success it saves the group's name under its id, where
     * getGroupInfo looks first next time, and refreshes the SDK's group cache. It does not write
     * the group to the local group table.
     */
    private void getGroupChatInfo(String groupId) {
        new BaseAllRequest<GroupInfo>() {
            @Override
            public void onRequest(GroupInfo groupInfo) {
                LogUtil.d(TAG, "groupInfo.toString()==" + groupInfo.toString());

                try {
                    String returncode = groupInfo.getReturncode();
                    String msg = groupInfo.getMsg();
                    // Code 10000 marks success. Code 30001 with the token-expired message clears
                    // the token, login flag, login type and phone number, as quit does, but
                    // without an IM logout or the login screen. Any other code shows the server
                    // message as a toast.
                    if (returncode.equals("10000")) {

                        GroupInfoDetails details = groupInfo.getData();

                        String groupid = details.getGroupid();
                        String groupname = details.getGroupname();
                        String groupfacepath = details.getGroupfacepath();

                        /**
                         * 缓存群聊名称
                         */
                        UserCache.setConsultationName(groupid, groupname);

                        Group group = new Group(groupid, groupname, Uri.parse(groupfacepath));

                        //刷新缓存
                        RongIM.getInstance().refreshGroupInfoCache(group);

                        LogUtil.d(TAG, "details.toString()==" + details.toString());

                    } else if (returncode.equals("30001")) {
                        if (msg.equals("token失效")) {
                            //清空token
                            UserCache.setAppUserToken("");
                            //清空状态
                            LoginCache.setLoginCache(false);
                            //清空 登录方式
                            UserCache.setAppLoginType("");
                            //清空手机号
                            UserCache.setAppPhoneNumber("");
                        }
                    } else {
                        ToastUtil.showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.startBaseAllRequest(RequestManage.getGroupInfo(UserCache.getAppUserToken(), groupId));
    }


    /**
     * 获取融云用户信息的回调。
     *
     * @param userId 用户 Id。
     */
    @Override
    public UserInfo getUserInfo(String userId) {

        LogUtil.i(TAG, "getUserInfo()====userID====" + userId);

        DoctorUserIInfoDaoUtils userIInfoDaoUtils = new DoctorUserIInfoDaoUtils(mContext);
        // Local lookup first; when several rows match, the first one is used.
        List<DoctorUserInfo> userInfos = userIInfoDaoUtils.queryDoctorUserInfoByQueryBuilder(userId);
        UserInfo userInfo = null;
        DoctorUserInfo doctorUserInfo;
        if (userInfos != null && userInfos.size() > 0) {
            doctorUserInfo = userInfos.get(0);
            String id = doctorUserInfo.getId();
            String name = doctorUserInfo.getName();
            String path = doctorUserInfo.getFacepath();

            userInfo = new UserInfo(id, name, Uri.parse(path));
            LogUtil.i(TAG, "doctorUserInfo===" + doctorUserInfo.toString());
        } else {
            try {

                // For a non-empty id that is not stored locally, a server fetch starts and this
                // call returns null. The fetch later pushes the user into the SDK cache.
                if (!TextUtils.isEmpty(userId)) {
                    getUserInfoById(userId);
                } else {
                    // For an empty id, if an IM token is stored, the answer is the logged-in
                    // user's own id, with the phone number as display name. This happens only when
                    // the stored face path starts with http; otherwise the result stays null.
                    if (!TextUtils.isEmpty(UserCache.getAppImToken())) {
                        String appUserID = UserCache.getAppUserID();
                        String appPhoneNumber = UserCache.getAppPhoneNumber();
                        String appFacePath = UserCache.getAppFacePath();
                        if (!TextUtils.isEmpty(appFacePath) && appFacePath.startsWith("http")) {
                            userInfo = new UserInfo(appUserID, appPhoneNumber, Uri.parse(appFacePath));
                        }
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return userInfo;//这个 userInfo 需要从本地存储中根据 userId 获取。
    }

    /**
     * Server lookup of one user. The result is saved locally and sent to the SDK only when id,
     * name and face path are all non-empty, so an incomplete record is neither stored nor cached
     * by the SDK.
     */
    private void getUserInfoById(String userId) {

        BaseAllRequest<DoctorUserInfoDetails> request = new BaseAllRequest<DoctorUserInfoDetails>() {
            @Override
            public void onRequest(DoctorUserInfoDetails userInfoDetails) {

                LogUtil.i(TAG, "UserInfoDetails.toString()=" + userInfoDetails.toString());
                try {
                    String returncode = userInfoDetails.getReturncode();
                    String msg = userInfoDetails.getMsg();
                    // Return codes are handled as in getGroupChatInfo: 10000 is success, 30001
                    // with the token-expired message clears login data, and anything else shows a
                    // toast.
                    if (returncode.equals("10000")) {
                        DoctorUserInfo data = userInfoDetails.getData();

                        String id = data.getId();
                        String name = data.getName();
                        String facepath = data.getFacepath();
                        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)
                                && !TextUtils.isEmpty(facepath)) {
                            // Once saved, the next getUserInfo call for this id is answered from
                            // the local table without a request.
                            new DoctorUserIInfoDaoUtils(mContext).insertDoctorUserInfo(data);

                            UserInfo info = new UserInfo(data.getId(), data.getName(), Uri.parse(data.getFacepath()));
                            RongIM.getInstance().refreshUserInfoCache(info);
                        }
                    } else if (returncode.equals("30001")) {
                        if (msg.equals("token失效")) {
                            //清空token
                            UserCache.setAppUserToken("");
                            //清空状态
                            LoginCache.setLoginCache(false);
                            //清空 登录方式
                            UserCache.setAppLoginType("");
                            //清空手机号
                            UserCache.setAppPhoneNumber("");
                        }
                    } else {
                        ToastUtil.showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Without a stored token no request is made, and the user stays unknown to the SDK until a
        // later lookup.
        String appUserToken = UserCache.getAppUserToken();
        if (!TextUtils.isEmpty(appUserToken)) {
            request.startBaseAllRequest(RequestManage.getUserInfoById(appUserToken, userId));
        }
    }

    /**
     * True consumes the click. For example, a tap in a PRIVATE or GROUP conversation returns true,
     * so the SDK's default action does not run. CUSTOMER_SERVICE returns false, so the SDK handles
     * it.
     */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {

        // 客服与公众号会话交给 SDK 默认处理，其余会话消费点击事件
        return conversationType != Conversation.ConversationType.CUSTOMER_SERVICE
                && conversationType != Conversation.ConversationType.PUBLIC_SERVICE
                && conversationType != Conversation.ConversationType.APP_PUBLIC_SERVICE;
    }

    /**
     * This and the other click callbacks below return false, so the SDK's default behaviour always
     * runs for them.
     */
    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {

        return false;
    }


    /**
     * 位置信息提供者：选择位置。
     *
     * @param context  上下文。
     * @param callback 选择完位置后的回调。
     */
    @Override
    public void onStartLocation(Context context, RongIM.LocationProvider.LocationCallback callback) {
    }

    public RongIM.LocationProvider.LocationCallback getLastLocationCallback() {

        return mLastLocationCallback;
    }

    public void setLastLocationCallback(RongIM.LocationProvider.LocationCallback locationCallback) {
        mLastLocationCallback = locationCallback;
    }

    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        if (message.getContent() instanceof ImageMessage) {

        }
        return false;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s) {
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {
        return false;
    }

    /**
     * 监听融云IM 连接状态的变化。
     *
     * @param connectionStatus 连接状态。
     */
    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {

        // Only a kick by a login on another client is acted on. Every other status, including a
        // plain disconnect, is ignored here.
        if (connectionStatus.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT)) {
            quit(true);
        }
    }

    /**
     * activity管理器
     */
    public void pushActivity(Activity activity) {

        // There is no duplicate check, so pushing the same activity twice adds two entries;
        // popActivity then removes only the first.
        mActivities.add(activity);
    }

    public void popActivity(Activity activity) {
        // An activity that was never pushed is left running.
        if (mActivities.contains(activity)) {
            activity.finish();
            mActivities.remove(activity);
        }
    }

    public void popAllActivity() {
        try {
            // Finishes each tracked activity and then empties the list. If an exception occurs in
            // the loop, it is printed and the list is not cleared.
            for (Activity activity : mActivities) {
                if (activity != null)
                    activity.finish();
            }
            mActivities.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new callback on each call, and every handler in it is empty, so connect results
     * are ignored.
     */
    public RongIMClient.ConnectCallback getConnectCallback() {

        RongIMClient.ConnectCallback callback = new RongIMClient.ConnectCallback() {

            @Override
            public void onTokenIncorrect() {
            }

            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        };
        return callback;
    }


    private void joinRealTimeLocation(Context context, Conversation.ConversationType conversationType, String targetId) {
    }

    private void startRealTimeLocation(Context context, Conversation.ConversationType conversationType, String targetId) {
    }


    /**
     * Copies into a new data object only the keys present in the JSON. Malformed JSON or a value
     * of the wrong type stops parsing at that point; the exception is printed, and the fields
     * already filled are kept.
     */
    private GroupNotificationMessageData jsonToBean(String content) {

        GroupNotificationMessageData data = new GroupNotificationMessageData();

        try {
            JSONObject object = new JSONObject(content);

            if (object.has("operatorNickname")) {
                data.setOperatorNickname(object.getString("operatorNickname"));
            }
            if (object.has("targetGroupName")) {
                data.setTargetGroupName(object.getString("targetGroupName"));
            }
            if (object.has("timestamp")) {
                data.setTimestamp(object.getLong("timestamp"));
            }
            if (object.has("targetUserIds")) {
                JSONArray targetUserIds = object.getJSONArray("targetUserIds");

                // Appends each element, in array order, to the list returned by getTargetUserIds;
                // display names below are handled the same way.
                for (int i = 0; i < targetUserIds.length(); i++) {
                    data.getTargetUserIds().add(targetUserIds.getString(i));
                }
            }
            if (object.has("targetUserDisplayNames")) {
                JSONArray targetUserDisplayNames = object.getJSONArray("targetUserDisplayNames");

                for (int i = 0; i < targetUserDisplayNames.length(); i++) {
                    data.getTargetUserDisplayNames().add(targetUserDisplayNames.getString(i));
                }
            }
            if (object.has("oldCreatorId")) {
                data.setOldCreatorId(object.getString("oldCreatorId"));
            }
            if (object.has("oldCreatorName")) {
                data.setOldCreatorName(object.getString("oldCreatorName"));
            }
            if (object.has("newCreatorId")) {
                data.setNewCreatorId(object.getString("newCreatorId"));
            }
            if (object.has("newCreatorName")) {
                data.setNewCreatorName(object.getString("newCreatorName"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Chains async calls: it fetches the group conversation, then clears its messages, and removes
     * the conversation only after clearing succeeds. An error at either step silently stops the
     * chain.
     */
    private void handleGroupDismiss(final String groupID) {

        RongIM.getInstance().getConversation(Conversation.ConversationType.GROUP, groupID, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {

                RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, groupID
                        , new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {

                                // The null callback means the result of the removal is not
                                // observed.
                                RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP,
                                        groupID, null);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Logs out of IM and clears stored login data. It then posts code 10040 on EventBus to hide
     * the message count, deletes all rows of the user table, clears the IM token and user id, and
     * opens the login screen.
     */
    private void quit(boolean isKick) {


        RongIM.getInstance().logout();
        LogUtil.d(TAG, "IM  LOGOUT");
        //清空token
        UserCache.setAppUserToken("");
        //清空状态
        LoginCache.setLoginCache(false);
        //清空 登录方式
        UserCache.setAppLoginType("");
        //清空手机号
        UserCache.setAppPhoneNumber("");


        HomePageEvent event1 = new HomePageEvent();
        event1.setMessage("隐藏消息数量");
        event1.setStateCode(10040);
        EventBus.getDefault().post(event1);
        UserDaoUtils userDaoUtils = new UserDaoUtils(mContext);
        userDaoUtils.deleteAll();
        UserCache.setAppImToken("");
        UserCache.setAppUserID("");
        Intent intent = new Intent();
        intent.setClass(mContext, LoginActivity.class);
        intent.putExtra("LoginIntentType", 0);
        // NEW_TASK is needed because mContext may not be an activity, and Android refuses to start
        // an activity from a non-activity context without this flag.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only a kick adds the kickedByOtherClient extra to the login intent.
        if (isKick) {
            intent.putExtra("kickedByOtherClient", true);
        }
        mContext.startActivity(intent);

    }
}
