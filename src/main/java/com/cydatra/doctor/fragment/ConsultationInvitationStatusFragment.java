/*
 * One page listing the members of a consultation whose invitation is in a given state. newInstance
 * stores the tab label and the consultation id as arguments, and onCreateView maps the label to
 * the request type and builds the list. getMemberList runs on resume, when the page becomes
 * visible, and on refresh. A successful reply refills memberList, which the adapter was built
 * with. Any other reply shows the server message, and the reply "token失效" also clears the cached
 * login.
 */
package com.cydatra.doctor.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydatra.doctor.R;
import com.cydatra.doctor.adapter.ConsultationInvitationStatusAdapter;
import com.cydatra.doctor.cache.LoginCache;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.model.ConsultationMember;
import com.cydatra.doctor.model.ConsultationMemberList;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of ConsultationInvitationStatusActivity: the members of a consultation whose invitation
 * is in the tab's state. The tab label passed to newInstance picks the type sent with the request.
 */
public class ConsultationInvitationStatusFragment extends BaseFragment implements StateLayout.OnViewRefreshListener {
    private static final String TAG = ConsultationInvitationStatusFragment.class.getSimpleName();
    private static final String EXTRA_STATUS = "statusType";
    private static final String EXTRA_ID = "consultationID";

    private Context mContext;
    private View view;
    private StateLayout mStateLayout;
    private ConsultationInvitationStatusAdapter adapter;
    private List<ConsultationMember> memberList = new ArrayList<>();
    /**
     * Stays "" when the label matches none of the three states; the request then carries an empty
     * type.
     */
    private String type = "";
    private String consultationID = "";

    public static ConsultationInvitationStatusFragment newInstance(String statusType, String consultationID) {
        Bundle args = new Bundle();
        args.putString(EXTRA_STATUS, statusType);
        args.putString(EXTRA_ID, consultationID);
        ConsultationInvitationStatusFragment fragment = new ConsultationInvitationStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments come from newInstance, which always sets both keys.
        String statusType = getArguments().getString(EXTRA_STATUS);
        consultationID = getArguments().getString(EXTRA_ID);
        // 待确认 "1", 已接受 "2", 已拒绝 "3"
        if ("待确认".equals(statusType)) {
            type = "1";
        } else if ("已接受".equals(statusType)) {
            type = "2";
        } else if ("已拒绝".equals(statusType)) {
            type = "3";
        }
        // The host activity serves as the context for the layout manager, the adapter and the
        // network check.
        mContext = getActivity();
        view = inflater.inflate(R.layout.fragment_consultation_invitation_status, container, false);
        mStateLayout = (StateLayout) view.findViewById(R.id.statelayout);
        // This fragment handles the state layout's refresh and login actions.
        mStateLayout.setRefreshListener(this);
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter receives memberList itself, and the list is only ever changed in place,
        // never replaced.
        adapter = new ConsultationInvitationStatusAdapter(mContext, memberList);
        adapter.setOnViewClickLitener(new ConsultationInvitationStatusAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(View view, ConsultationMember consultationMember) {
                // Tapping a member only writes it to the log.
                LogUtil.d(TAG, "consultationMember==" + consultationMember);
            }
        });
        mRecyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume. This also covers the first load when the pager's hint arrived
        // before the view existed.
        getMemberList();
    }

    @Override
    public void onVisible(boolean isVisible) {
        super.onVisible(isVisible);
        // Reloads only when the page comes into view, not when it is hidden.
        if (isVisible && view != null) {
            getMemberList();
        }
    }

    @Override
    public void refreshClick() {
        getMemberList();
    }

    @Override
    public void loginClick() {
    }

    public void getMemberList() {
        BaseAllRequest<ConsultationMemberList> request = new BaseAllRequest<ConsultationMemberList>() {
            @Override
            public void onRequest(ConsultationMemberList consultationMemberList) {
                try {
                    String returncode = consultationMemberList.getReturncode();
                    String msg = consultationMemberList.getMsg();
                    // "10000" is the success code; the list is cleared and refilled rather than
                    // appended to.
                    if (returncode.equals("10000")) {
                        memberList.clear();
                        memberList.addAll(consultationMemberList.getData().getMyyaoqings());
                        adapter.addDataList(memberList);
                        // checkData gets the loaded list on success and null in every failure
                        // branch.
                        mStateLayout.checkData(memberList);
                    } else if (returncode.equals("30001")) {
                        // Only the exact message "token失效" clears the token, login flag, login
                        // type and phone; any other 30001 message just shows a toast.
                        if (msg.equals("token失效")) {
                            UserCache.setAppUserToken("");
                            LoginCache.setLoginCache(false);
                            UserCache.setAppLoginType("");
                            UserCache.setAppPhoneNumber("");
                        }
                        mStateLayout.checkData(null);
                        ToastUtil.showToast(msg);
                    } else {
                        mStateLayout.checkData(null);
                        ToastUtil.showToast(msg);
                    }
                } catch (Exception e) {
                    // Any exception, for example from a null code or null data, is only printed;
                    // the catch leaves the state layout untouched.
                    e.printStackTrace();
                }
            }
        };
        // With no network, no request is sent and the no-network view is shown; refreshClick tries
        // again later.
        if (NetUtil.isNetworkEnable(mContext)) {
            mStateLayout.showLoadingView();
            // Sends the cached doctor token along with the mapped type and the consultation id.
            request.startBaseAllRequest(RequestManage.getConsultationMemberStatusList(UserCache.getAppUserToken(), type, consultationID));
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
            mStateLayout.showNoNetworkView();
        }
    }
}
