/*
 * Shows the messages tab. It hosts the IM kit's conversation list as a fragment, lists the
 * doctor's consultation invitations, and offers two buttons, one for the team group chat and one
 * for customer-service chat. init runs for each created view: it adds the conversation list and
 * sends the invitation request. That request's callback fills searchList and builds a new adapter
 * through refreshUI and initAdapter. onResume shows or hides the buttons depending on whether a
 * user token is cached. initUdesk sets up the service SDK, picks and saves an sdk token, and opens
 * the chat only after the user-field request succeeds.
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
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.udesk.PreferenceHelper;
import cn.udesk.UdeskSDKManager;
import cn.udesk.config.UdeskConfig;

import com.cydatra.doctor.R;
import com.cydatra.doctor.adapter.InviteMessageAdapter;
import com.cydatra.doctor.cache.LoginCache;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.common.CommonApplication;
import com.cydatra.doctor.common.Constants;
import com.cydatra.doctor.model.InviteMessage;
import com.cydatra.doctor.model.InviteMessageList;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.ui.consultationrequest.activity.AcceptGroupConsultationActivity;
import com.cydatra.doctor.utils.AppUtils;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.LoadingDialog;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import udesk.core.UdeskCallBack;
import udesk.core.UdeskHttpFacade;

public class NewsFragment extends BaseFragment implements View.OnClickListener {
    private TextView chat_service_tv;
    private TextView chat_group_tv;

    private LoadingDialog mDialog;
    private String TAG = NewsFragment.class.getSimpleName();

    private SharedPreferences sp;

    RecyclerView mRecyclerView;
    private List<InviteMessage> searchList = new ArrayList<InviteMessage>();

    private InviteMessageAdapter inviteMessageAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_news, null);
        init(view);
        return view;

    }

    private void init(View view) {
        sp = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
        chat_service_tv = (TextView) view.findViewById(R.id.chat_service_tv);
        chat_service_tv.setOnClickListener(this);
        chat_group_tv = (TextView) view.findViewById(R.id.chat_group_tv);
        chat_group_tv.setOnClickListener(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        ConversationListFragment conversationListFragment = new ConversationListFragment();


        // The conversation list reads this uri to decide which conversation types to show and
        // whether to group them. The uri is built from the app's package name and is set before
        // the fragment is added.
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.CUSTOMER_SERVICE.getName(), "false") //设置客服会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")//设置私聊会话是否聚合显示
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "false")//设置群组会话是否聚合显示
                .build();
        conversationListFragment.setUri(uri);
        // The list goes into the rong_content container of this fragment's layout, through the
        // host activity's fragment manager.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.add(R.id.rong_content, conversationListFragment);
        ft.commit();

        initSearchRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a token both buttons are hidden. With a token only the service button is made
        // visible again, so the group button stays as it was.
        if (TextUtils.isEmpty(UserCache.getAppUserToken())) {
            chat_service_tv.setVisibility(View.GONE);
            chat_group_tv.setVisibility(View.GONE);
        } else {
            chat_service_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_group_tv:
                String groupId = UserCache.getAppGroupId();
                // An empty cached group id falls back to the fixed id "1021", and the chat opens
                // with the title "我的团队".
                if (!TextUtils.isEmpty(groupId)) {

                } else {
                    groupId = "1021";
                }
                LogUtil.d("CHAT", "groupId====" + groupId);

                RongIM.getInstance().startGroupChat(getActivity(), groupId, "我的团队");
                break;
            case R.id.chat_service_tv:
                initUdesk(getActivity());
                break;
            default:
                break;
        }
    }


    /**
     * 初始化客服并进入会话
     *
     * @param context
     */
    public void initUdesk(Context context) {

        // The SDK is set up with the domain, the secret key and the app id from Constants before
        // any user info is prepared.
        UdeskSDKManager.getInstance().initApiKey(context, Constants.UDESK_DOMAIN,
                Constants.UDESK_SECRETKEY,
                Constants.UDESK_AppId);

        // The token saved earlier is read from the "init_base_name" preferences. On the first
        // entry there is none, so a random UUID is made.
        String userToken = PreferenceHelper.readString(context, "init_base_name",
                "sdktoken");

        //第一次进来生成的用户唯一标记
        if (TextUtils.isEmpty(userToken)) {
            //用户sdk_token用户唯一标识 必填  如果不传  无法保证用户的唯一性
            userToken = UUID.randomUUID().toString();
        }

        // A cached user token wins over the saved or generated one. For example, a logged-in token
        // "abc" becomes sdk_token "abc". A logged-out first entry uses the new UUID, which is
        // saved below so later logged-out entries reuse it.
        String sdkToken = userToken;
        sdkToken = UserCache.getAppUserToken();
        if (TextUtils.isEmpty(sdkToken)) {
            sdkToken = userToken;
        }

        // The nickname, the phone and the description all carry the cached phone number.
        String nickname = UserCache.getAppPhoneNumber();
        String phone = UserCache.getAppPhoneNumber();

        Map<String, String> info = new HashMap<String, String>();
        info.put("sdk_token", sdkToken);/**  必填 */
        info.put("nick_name", nickname);/**  可选填 */
        info.put("cellphone", phone);/**  可选填 */
        info.put("description", phone);/**  可选填  */

        LogUtil.i("initUdesk", "phone=======================================" + phone);


        // The builder from the application holds the default user info. build() is called only
        // when the chat is entered.
        UdeskConfig.Builder builder = CommonApplication.makeBuilder();
        builder.setDefualtUserInfo(info);

        saveDoamiandKey(context, Constants.UDESK_DOMAIN, Constants.UDESK_SECRETKEY,
                Constants.UDESK_AppId);

        // The chosen token is saved under the same key it was read from, so the next call reads it
        // back.
        PreferenceHelper.write(context, "init_base_name", "sdktoken", sdkToken);
        LogUtil.i("initUdesk", "setUserInfo=======================================" + phone);
        final String finalSdkToken = sdkToken;

        // The chat opens only if the field request succeeds. The success path first registers the
        // push id, then enters the chat with the application context. A failure is only logged and
        // the user sees nothing.
        UdeskHttpFacade.getInstance().getUserFields(Constants.UDESK_DOMAIN, Constants.UDESK_SECRETKEY, Constants.UDESK_AppId, new UdeskCallBack() {
            @Override
            public void onSuccess(String s) {
                String token = UserCache.getJpushRegisterId();
                LogUtil.i("initUdesk","jpushRegisterId ()jpushRegisterId=======================================" + token);
                UdeskSDKManager.getInstance().setRegisterId(getActivity(), token);
                LogUtil.i("initUdesk","getUserFields ()onSuccess=======================================" + s);
                UdeskSDKManager.getInstance().entryChat(CommonApplication.getCommonApplicationContext(), builder.build(), finalSdkToken);
            }

            @Override
            public void onFail(String s) {
                LogUtil.i("initUdesk","onFail=======================================" + s);
            }
        });
        // This call runs right away and does not wait for the asynchronous field request above.
        AppUtils.initUdesk(context);
    }


    /**
     * The three values are written to the same "init_base_name" preference file that holds the sdk
     * token.
     */
    private void saveDoamiandKey(Context context, String domain, String appkey, String appId) {
        PreferenceHelper.write(context, "init_base_name", "domain", domain);
        PreferenceHelper.write(context, "init_base_name", "appkey", appkey);
        PreferenceHelper.write(context, "init_base_name", "appid", appId);
    }

    public void initSearchRequest() {
        BaseAllRequest<InviteMessageList> baseAllRequest = new BaseAllRequest<InviteMessageList>() {

            @Override
            public void onRequest(InviteMessageList inviteMessageList) {
                LogUtil.d(TAG, "inviteMessageList.toString()==" + inviteMessageList.toString());
                try {
                    String returncode = inviteMessageList.getReturncode();
                    String msg = inviteMessageList.getMsg();
                    // "10000" shows the invitations. "30001" with the message "token失效" clears the
                    // token, the login flag, the login type and the phone, so a later onResume
                    // hides the buttons. Any other message under "30001" is ignored. All other
                    // codes show the message as a toast.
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
        String userId = UserCache.getAppUserToken();

        if (!TextUtils.isEmpty(userId)) {
            baseAllRequest.startBaseAllRequest(RequestManage.getMyInviteList(userId));

        }

    }

    /**
     * The invitations are copied into searchList and a new adapter is built each time. A null
     * invitation list throws here, and the callback's try catches it.
     */
    private void refreshUI(InviteMessageList.InviteMessageListDetails details) {

        List<InviteMessage> searches = new ArrayList<InviteMessage>();
        searches = details.getYaoqings();
        searchList.clear();
        searchList.addAll(searches);
        initAdapter();
    }

    /**
     * 初始化列表，设置列表监听的方法
     */
    public void initAdapter() {
        inviteMessageAdapter = new InviteMessageAdapter(getActivity(), searchList);
        inviteMessageAdapter.setOnViewClickLitener(new InviteMessageAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(View v, final InviteMessage inviteMessage) {

                LogUtil.d(TAG, "inviteMessage.toString()===" + inviteMessage.toString());
                String mdtgroupid = inviteMessage.getMdtgroupid();
                String title = inviteMessage.getItem();
                // The group id and the invitation id are saved before branching. Without a group
                // id, the accept screen opens with the invitation id. Otherwise the group chat
                // opens, titled with the invitation's item.
                UserCache.setConsultationID(mdtgroupid, inviteMessage.getId());
                if (TextUtils.isEmpty(mdtgroupid)) {
                    Intent intent = new Intent(getActivity(), AcceptGroupConsultationActivity.class);
                    intent.putExtra("groupConsultationID", inviteMessage.getId());
                    startActivity(intent);
                } else {
                    RongIM.getInstance().startGroupChat(getActivity(), mdtgroupid, title);
                }


            }

        });
        mRecyclerView.setAdapter(inviteMessageAdapter);

    }

    private void enterActivity() {
    }

}
