/*
 * Shows one of three message tabs, picked by the string argument: a Rong IM conversation list with
 * entries for customer service and the team group, a list of received consultation invitations, or
 * a list of sent invitations. onCreateView maps the argument to intentType once, and init builds
 * the views and starts the first load for that tab. After that, pull-to-refresh and onVisible both
 * go through getPageData, which dispatches on intentType. Both invitation requests end in
 * refreshUI, which refills the shared searchList and installs an adapter. The conversation tab
 * instead removes the group conversations the server lists and reports each removal back. Each
 * request is skipped while the cached user token is empty.
 */
package com.cydatra.doctor.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.udesk.PreferenceHelper;
import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskConfig;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydatra.doctor.R;
import com.cydatra.doctor.adapter.InviteMessageAdapter;
import com.cydatra.doctor.adapter.MyInviteMessageAdapter;
import com.cydatra.doctor.cache.LoginCache;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.common.CommonApplication;
import com.cydatra.doctor.common.Constants;
import com.cydatra.doctor.model.BaseBean;
import com.cydatra.doctor.model.DeleteGroup;
import com.cydatra.doctor.model.DeleteGroupInfoList;
import com.cydatra.doctor.model.InviteMessage;
import com.cydatra.doctor.model.InviteMessageList;
import com.cydatra.doctor.server.event.HomePageEvent;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.ui.consultationrequest.activity.AcceptGroupConsultationActivity;
import com.cydatra.doctor.utils.AppUtils;
import com.cydatra.doctor.view.custom.DragPointView;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.LoadingDialog;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import udesk.core.UdeskCallBack;
import udesk.core.UdeskHttpFacade;

public class InviteNewsFragment extends BaseFragment implements View.OnClickListener {
    private String TAG = InviteNewsFragment.class.getSimpleName();
    /**
     * Cached root view, kept across onCreateView calls so the layout is inflated, init runs and
     * EventBus registration happens only once per fragment instance.
     */
    private View view;

    /**
     * Bundle key written by newInstance and read back in onCreateView to pick the tab.
     */
    private static final String EXTRA_CONTENT = "content";
    private View lineView2, lineview;
    private LinearLayout chat_service_layout;
    private TextView chat_service_tv, chat_group_tv;
    private LoadingDialog mDialog;
    private SharedPreferences sp;


    /**
     * Backing list shared by reference with whichever adapter is installed; refreshUI clears and
     * refills it on each successful response.
     */
    private List<InviteMessage> searchList = new ArrayList<>();
    XRecyclerView mRecyclerView;
    private InviteMessageAdapter inviteMessageAdapter;
    private MyInviteMessageAdapter myInviteMessageAdapter;

    /**
     * Stays -1 if the argument matches none of the three strings, in which case init and
     * getPageData start no load at all.
     */
    private int intentType = -1;//0:代表聊天消息，1代表会诊邀请，2代表已发送的邀请


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Expects the bundle built by newInstance; the content string decides the tab.
        Bundle bundle = getArguments();
        String str = bundle.getString(EXTRA_CONTENT);
        // A view can have only one parent, so the cached view is detached before it is returned
        // again; this path skips init, so intentType and loaded state carry over.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
            return view;
        } else {
            // Matching is exact; for example the argument "会诊邀请" sets intentType to 2, which later
            // loads the sent-invitation list.
            if (str.equals("会话消息")) {
                intentType = 0;
            } else if (str.equals("会诊消息")) {
                intentType = 1;
            } else if (str.equals("会诊邀请")) {
                intentType = 2;
            }

            // Registered only on first creation, matching the isRegistered guard in onDestroy.
            EventBus.getDefault().register(this);

            view = inflater.inflate(R.layout.fragment_invite_news, null);
            init(view);
            return view;
        }
    }

    /**
     * Unread badge on the customer-service entry, driven by unreadMsgCount below.
     */
    DragPointView newsCount;
    private int unreadMsgCount = 0;

    @Subscribe
    public void onEventMainThread(HomePageEvent homePageEvent) {
        LogUtil.d(TAG, "HomePageEvent   ==" + homePageEvent.toString());

        String message = homePageEvent.getMessage();
        int stateCode = homePageEvent.getStateCode();
        // Code 10040 only hides the badge and leaves unreadMsgCount as it was, so a following "1"
        // event shows the old count plus one.
        if (stateCode == 10040) {
            newsCount.setVisibility(View.INVISIBLE);
        } else if (stateCode == 10010) {
            if (message.equals("1")) {
                unreadMsgCount++;
            } else {
                unreadMsgCount = 0;
            }
            if (unreadMsgCount > 0) {
                newsCount.setText(unreadMsgCount + "");
                newsCount.setVisibility(View.VISIBLE);
            } else {
                newsCount.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Looks up views, wires click and refresh listeners, then branches on intentType to set entry
     * visibility and start the first load.
     */
    private void init(View view) {
        lineview = view.findViewById(R.id.lineview);
        lineView2 = view.findViewById(R.id.lineView2);
        chat_service_layout = (LinearLayout) view.findViewById(R.id.chat_service_layout);
        chat_service_layout.setOnClickListener(this);
        chat_service_layout.setVisibility(View.VISIBLE);
        newsCount = (DragPointView) view.findViewById(R.id.news_count);
        sp = getActivity().getSharedPreferences("config", 0);

        chat_service_tv = (TextView) view.findViewById(R.id.chat_service_tv);
        chat_service_tv.setOnClickListener(this);
        chat_service_tv.setVisibility(View.VISIBLE);

        chat_group_tv = (TextView) view.findViewById(R.id.chat_group_tv);
        chat_group_tv.setOnClickListener(this);

        mRecyclerView = (XRecyclerView) view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Pull-to-refresh reloads through getPageData, the same path used when the tab becomes
        // visible.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //请求数据
                getPageData();
            }

            @Override
            public void onLoadMore() {
                // Load-more ends at once without fetching, so the lists are not paged.
                mRecyclerView.loadMoreComplete();
            }
        });


        // Conversation tab: a Rong IM ConversationListFragment is placed into the rong_content
        // container through the activity's fragment manager.
        if (intentType == 0) {

            //集成会话列表
            ConversationListFragment fragment = new ConversationListFragment();
            Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.CUSTOMER_SERVICE.getName(), "false") //客服会话
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")
                    .build();

            fragment.setUri(uri);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.add(com.cydatra.doctor.R.id.rong_content, fragment);
            transaction.commit();

            // Without a token the service entry, group entry and first separator are hidden; with
            // one, the service entry and second separator are shown, and chat_group_tv keeps its
            // layout visibility.
            if (TextUtils.isEmpty(UserCache.getAppUserToken())) {
                chat_service_layout.setVisibility(View.GONE);
                chat_group_tv.setVisibility(View.GONE);
                lineview.setVisibility(View.GONE);
            } else {
                chat_service_layout.setVisibility(View.VISIBLE);
                lineView2.setVisibility(View.VISIBLE);

            }
        } else if (intentType == 1) {
            // Received-invitation tab: starts the first fetch and hides the conversation-only
            // entry and separators.
            initSearchRequest();
            chat_service_layout.setVisibility(View.GONE);
            lineview.setVisibility(View.GONE);
            lineView2.setVisibility(View.GONE);

        } else if (intentType == 2) {
            // Sent-invitation tab: same as above but with the sent-list request.
            getMySendInviteList();
            chat_service_layout.setVisibility(View.GONE);
            lineview.setVisibility(View.GONE);
            lineView2.setVisibility(View.GONE);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume()" + "  intentType==" + intentType);
    }

    @Override
    public void onDestroy() {
        // Guarded because registration happens only on the first onCreateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Reload entry point for refresh and onVisible. It first sets the service entry by token, then
     * reloads the current tab. The conversation tab does not refetch its list here; it only runs
     * the group cleanup.
     */
    public void getPageData() {
        LogUtil.d(TAG, "getPageData() intentType===" + intentType);
        if (chat_service_layout == null) {
            LogUtil.d(TAG, "getPageData() chat_service_layout===null");

        }
        if (TextUtils.isEmpty(UserCache.getAppUserToken())) {
            chat_service_layout.setVisibility(View.GONE);
        } else {
            chat_service_layout.setVisibility(View.VISIBLE);
        }

        // Tabs 1 and 2 hide the service entry again whatever the token, so only tab 0 keeps the
        // token-based visibility set above.
        if (intentType == 1) {
            initSearchRequest();
            chat_service_layout.setVisibility(View.GONE);
        } else if (intentType == 2) {
            getMySendInviteList();
            chat_service_layout.setVisibility(View.GONE);
        } else if (intentType == 0) {
            getDeleteGroupInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // The service layout and its text view share one handler: the badge is cleared locally,
        // then AppUtils.enterUdeskChat opens the chat.
        switch (v.getId()) {
            case R.id.chat_service_layout:
            case R.id.chat_service_tv:
                LogUtil.d("CHAT", "chat_service_layout====");
                unreadMsgCount = 0;
                newsCount.setText("");
                newsCount.setVisibility(View.INVISIBLE);
                AppUtils.enterUdeskChat(getActivity());
                LogUtil.d("CHAT", "chat_service_layout2222====");
                break;
            case R.id.chat_group_tv:
                // Opens the Rong group chat for the cached group id, falling back to the fixed id
                // "1021" when none is cached; the title is a fixed string.
                String appGroupId = UserCache.getAppGroupId();
                if (TextUtils.isEmpty(appGroupId)) {
                    appGroupId = "1021";
                }
                LogUtil.d("CHAT", "groupId====" + appGroupId);
                RongIM.getInstance().startGroupChat(getActivity(), appGroupId, "我的团队");
                break;
        }
    }

    private void enterActivity() {
    }

    /**
     * 初始化udesk客服并进入会话
     *
     * @param context
     */
    public void initUdesk(final Context context) {

        // The API key is registered before any user info is built or the chat is entered.
        UdeskSDKManager.getInstance().initApiKey(context, Constants.UDESK_DOMAIN, Constants.UDESK_SECRETKEY, Constants.UDESK_AppId);

        //获取本地的id
        String sdkToken = PreferenceHelper.readString(context, "init_base_name", "sdktoken");
        if (TextUtils.isEmpty(sdkToken)) {
            sdkToken = UUID.randomUUID().toString();
        }

        String phoneNumber = UserCache.getAppUserToken();
        if (!TextUtils.isEmpty(phoneNumber)) {
            sdkToken = phoneNumber;
        }
        String appPhoneNumber = UserCache.getAppPhoneNumber();
        // The phone number fills nick_name, cellphone and description alike.
        Map<String, String> info = new HashMap<>();
        info.put("sdk_token", sdkToken);//id
        info.put("nick_name", appPhoneNumber);//昵称
        info.put("cellphone", appPhoneNumber);//手机号
        info.put("description", appPhoneNumber);//描述
        LogUtil.i("initUdesk", "phone=======================================" + appPhoneNumber);
        // Builder from CommonApplication gets the default user info now but is built only in the
        // success callback.
        final UdeskConfig.Builder builder = CommonApplication.makeBuilder();
        builder.setDefualtUserInfo(info);
        saveDoamiandKey(context, Constants.UDESK_DOMAIN, Constants.UDESK_SECRETKEY, Constants.UDESK_AppId);

        final String finalId = sdkToken;
        // Writes the chosen token back, so a later call with no user token reuses this same value
        // instead of a new UUID.
        PreferenceHelper.write(context, "init_base_name", "sdktoken", sdkToken);
        LogUtil.i("initUdesk", "setUserInfo=======================================" + appPhoneNumber);
        // Asynchronous. On success it sets the push register id and then enters the chat, using
        // the application context and finalId. On failure it only logs, and no chat opens.
        UdeskHttpFacade.getInstance().getUserFields(Constants.UDESK_DOMAIN, Constants.UDESK_SECRETKEY, Constants.UDESK_AppId, new UdeskCallBack() {
            @Override
            public void onSuccess(String response) {

                String jpushRegisterId = UserCache.getJpushRegisterId();

                LogUtil.i("initUdesk", "jpushRegisterId ()jpushRegisterId=======================================" + jpushRegisterId);
                UdeskSDKManager.getInstance().setRegisterId(getActivity(),jpushRegisterId);

                LogUtil.i("initUdesk", "getUserFields ()onSuccess=======================================" + response);
                UdeskSDKManager.getInstance().entryChat(CommonApplication.getCommonApplicationContext(),builder.build(), finalId);
            }

            @Override
            public void onFail(String response) {
                LogUtil.i("initUdesk", "onFail=======================================" + response);
            }
        });
        // Runs right after the request is started, without waiting for either callback.
        AppUtils.initUdesk(context);
    }


    //存储udesk的domain、appkey和appid
    private void saveDoamiandKey(Context context, String domain, String appkey, String appid) {
        PreferenceHelper.write(context, "init_base_name", "domain", domain);
        PreferenceHelper.write(context, "init_base_name", "appkey", appkey);
        PreferenceHelper.write(context, "init_base_name", "appid", appid);
    }


    /**
     * 会诊邀请列表
     */

    public void initSearchRequest() {
        // Response handler for received invitations; the request goes out only when a token
        // exists.
        BaseAllRequest<InviteMessageList> searchRequest = new BaseAllRequest<InviteMessageList>() {
            @Override
            public void onRequest(InviteMessageList inviteMessageList) {
                LogUtil.d(TAG, "inviteMessageList.toString()==" + inviteMessageList.toString());

                try {
                    // Stops the pull-to-refresh indicator before the return code is checked, so it
                    // ends for every handled response.
                    mRecyclerView.refreshComplete();

                    String returncode = inviteMessageList.getReturncode();
                    String msg = inviteMessageList.getMsg();
                    // 10000 refreshes the list. 30001 with that exact msg clears the cached token,
                    // login flag, login type and phone number, with no navigation here. Any other
                    // code shows msg as a toast. Exceptions are printed and swallowed, leaving the
                    // list unchanged.
                    if (returncode.equals("10000")) {
                        InviteMessageList.InviteMessageListDetails details = inviteMessageList.getData();
                        LogUtil.d(TAG, "details.toString()==" + details.toString());
                        refreshUI(details);

                    } else if (returncode.equals("30001")) {
                        if (msg.equals("token失效")) {
                            UserCache.setAppUserToken("");
                            LoginCache.setLoginCache(false);
                            UserCache.setAppLoginType("");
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


        String token = UserCache.getAppUserToken();
        if (!TextUtils.isEmpty(token)) {
            searchRequest.startBaseAllRequest(RequestManage.getMyInviteList(token));
        }

    }

    /**
     * Shared by both invitation requests; the adapter is chosen by intentType, not by which
     * request returned.
     */
    private void refreshUI(InviteMessageList.InviteMessageListDetails details) {

        List<InviteMessage> list = new ArrayList<>();
        List<InviteMessage> yaoqings = details.getYaoqings();
        searchList.clear();
        searchList.addAll(yaoqings);
        // For each invitation with both fields present, caches item under its mdtgroupid; a later
        // invitation with the same mdtgroupid overwrites the earlier name.
        for (int i = 0; i < searchList.size(); i++) {
            InviteMessage inviteMessage = searchList.get(i);
            String inviteId = inviteMessage.getId();
            String itemOrder = inviteMessage.getItem();
            String consultationId = inviteMessage.getMdtgroupid();
            if (!TextUtils.isEmpty(itemOrder) && !TextUtils.isEmpty(consultationId)) {
                UserCache.setConsultationName(consultationId, itemOrder);//存储会诊名称 key是会诊ID

            }
        }
        // A new adapter is created over searchList on every successful load rather than notifying
        // the old one.
        if (intentType == 1) {
            initAdapter();
        } else if (intentType == 2) {
            initMyInviteMessageAdapter();
        }
    }

    /**
     * Each row click opens AcceptGroupConsultationActivity. It passes the invitation id as
     * groupConsultationID, the group id as mdtgroupID and INTENT_TYPE 1.
     */
    public void initAdapter() {
        inviteMessageAdapter = new InviteMessageAdapter(getActivity(), searchList);
        inviteMessageAdapter.setOnViewClickLitener(new InviteMessageAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(View view, InviteMessage inviteMessage) {
                LogUtil.d(TAG, "inviteMessage.toString()===" + inviteMessage.toString());
                String inviterA = inviteMessage.getMdtgroupid();
                String item = inviteMessage.getItem();
                String id = inviteMessage.getId();
                Intent intent = new Intent(getActivity(), AcceptGroupConsultationActivity.class);
                intent.putExtra("groupConsultationID", inviteMessage.getId());
                intent.putExtra("mdtgroupID", inviterA);
                intent.putExtra("INTENT_TYPE", 1);
                startActivity(intent);


            }
        });
        mRecyclerView.setAdapter(inviteMessageAdapter);
    }

    /**
     * Sent-invitation adapter over the same searchList; no click handling is set here.
     */
    public void initMyInviteMessageAdapter() {
        myInviteMessageAdapter = new MyInviteMessageAdapter(getActivity(), searchList);
        mRecyclerView.setAdapter(myInviteMessageAdapter);
    }

    /**
     * UI可见时的处理
     *
     * @param isVisible
     */
    @Override
    public void onVisible(boolean isVisible) {
        // Reloads on every call from the BaseFragment hook, whatever the value of isVisible.
        super.onVisible(isVisible);
        //UI可见时候的处理
        getPageData();
    }

    /**
     * newInstance constructor for creating fragment with arguments.
     */
    public static InviteNewsFragment newInstance(String content) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_CONTENT, content);
        InviteNewsFragment fragment = new InviteNewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 我的会诊邀请列表
     */

    public void getMySendInviteList() {
        // Same response handling as initSearchRequest, including the return-code rules and
        // refreshUI, but it calls the sent-list endpoint.
        BaseAllRequest<InviteMessageList> searchRequest = new BaseAllRequest<InviteMessageList>() {
            @Override
            public void onRequest(InviteMessageList inviteMessageList) {
                LogUtil.d(TAG, "inviteMessageList.toString()==" + inviteMessageList.toString());

                try {
                    mRecyclerView.refreshComplete();

                    String returncode = inviteMessageList.getReturncode();
                    String msg = inviteMessageList.getMsg();
                    if (returncode.equals("10000")) {
                        InviteMessageList.InviteMessageListDetails details = inviteMessageList.getData();
                        LogUtil.d(TAG, "details.toString()==" + details.toString());
                        refreshUI(details);

                    } else if (returncode.equals("30001")) {
                        if (msg.equals("token失效")) {
                            UserCache.setAppUserToken("");
                            LoginCache.setLoginCache(false);
                            UserCache.setAppLoginType("");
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


        String token = UserCache.getAppUserToken();
        if (!TextUtils.isEmpty(token)) {
            searchRequest.startBaseAllRequest(RequestManage.getMySendedConsulationList(token));
        }

    }


    /**
     * 获取需要删除的群组信息
     */

    public void getDeleteGroupInfo() {
        // Fetches the group ids to drop. Each non-empty id is removed from the local group
        // conversations, and the server is told only after a removal succeeds; errors are ignored.
        // Removals run independently, so their callbacks may complete in any order.
        BaseAllRequest<DeleteGroupInfoList> searchRequest = new BaseAllRequest<DeleteGroupInfoList>() {
            @Override
            public void onRequest(DeleteGroupInfoList deleteGroupInfoList) {
                LogUtil.d(TAG, "deleteGroupInfoList.toString()==" + deleteGroupInfoList.toString());

                try {
                    String returncode = deleteGroupInfoList.getReturncode();
                    String msg = deleteGroupInfoList.getMsg();
                    if (returncode.equals("10000")) {
                        DeleteGroupInfoList.DeleteGroupInfoListDetails details = deleteGroupInfoList.getData();
                        LogUtil.d(TAG, "details.toString()==" + details.toString());
                        List<DeleteGroup> groupids = details.getGroupids();
                        // A null or empty list simply does nothing.
                        if (groupids != null) {
                            if (groupids.size() > 0) {
                                for (int i = 0; i < groupids.size(); i++) {
                                    DeleteGroup deleteGroup = groupids.get(i);
                                    // Final so the removal callback can pass this id to
                                    // refreshDeleteGroupStatus.
                                    final String deleteGroupids = deleteGroup.getDeletegroupid();
                                    if (!TextUtils.isEmpty(deleteGroupids)) {
                                        LogUtil.d(TAG, "deleteGroupids===========" + deleteGroupids);

                                        RongIM.getInstance().removeConversation(Conversation.ConversationType.GROUP, deleteGroupids,
                                                new RongIMClient.ResultCallback<Boolean>() {
                                                    @Override public void onSuccess(Boolean aBoolean) {
                                                        refreshDeleteGroupStatus(deleteGroupids);
                                                    }

                                                    @Override public void onError(RongIMClient.ErrorCode e) { }
                                                }
                                        );

                                    }
                                }
                            }
                        }


                    } else if (returncode.equals("30001")) {
                        if (msg.equals("token失效")) {
                            UserCache.setAppUserToken("");
                            LoginCache.setLoginCache(false);
                            UserCache.setAppLoginType("");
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


        String token = UserCache.getAppUserToken();
        if (!TextUtils.isEmpty(token)) {
            searchRequest.startBaseAllRequest(RequestManage.getDeleteGroupInfo(token));
        }

    }


    /**
     * 刷新删除群列表
     */

    public void refreshDeleteGroupStatus(String groupId) {
        // Reports one removed group back to the server. A 10000 reply needs no further action,
        // while 30001 and other codes follow the same rules as the list requests.
        BaseAllRequest<BaseBean> searchRequest = new BaseAllRequest<BaseBean>() {
            @Override
            public void onRequest(BaseBean baseBean) {
                LogUtil.d(TAG, "refreshDeleteGroupStatus.toString()==" + baseBean.toString());

                try {

                    String returncode = baseBean.getReturncode();
                    String msg = baseBean.getMsg();
                    if (returncode.equals("10000")) {


                    } else if (returncode.equals("30001")) {
                        if (msg.equals("token失效")) {
                            UserCache.setAppUserToken("");
                            LoginCache.setLoginCache(false);
                            UserCache.setAppLoginType("");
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


        String token = UserCache.getAppUserToken();
        // Sends nothing unless both the token and the group id are non-empty.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(groupId)) {
            searchRequest.startBaseAllRequest(RequestManage.refreshDeleteGroupStatus(token, groupId));
        }

    }

}
