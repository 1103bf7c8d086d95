package com.cydatra.doctor.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cydatra.doctor.R;
import com.cydatra.doctor.cache.LoginCache;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.fragment.BaseFragment;
import com.cydatra.doctor.model.BaseBean;
import com.cydatra.doctor.model.DoctorMsgList;
import com.cydatra.doctor.server.event.HomePageEvent;
import com.cydatra.doctor.server.event.PersonalEvent;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.ui.MainActivity;
import com.cydatra.doctor.ui.mine.activity.AboutActivity;
import com.cydatra.doctor.ui.mine.activity.FeedbackActivity;
import com.cydatra.doctor.ui.mine.activity.MyAnswersActivity;
import com.cydatra.doctor.ui.mine.activity.MyCollectionsActivity;
import com.cydatra.doctor.ui.mine.activity.MyDataActivity;
import com.cydatra.doctor.ui.mine.activity.NotifyListActivity;
import com.cydatra.doctor.ui.mine.activity.ReferralInfoActivity;
import com.cydatra.doctor.utils.AppUtils;
import com.cydatra.doctor.utils.DialogUtil;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.ToastUtil;

import io.rong.imkit.RongIM;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的: the doctor's card, the unread notification count, and the rows to the own screens, the
 * customer-service phone, sharing the app and logging out. Restricted rows send a visitor to login.
 */
public class PersonalFragment3 extends BaseFragment implements View.OnClickListener {
    // MainActivity answers this permission request with the customer-service call dialog.
    private static final int REQUEST_CALL_PHONE = 10012;
    // What DialogUtil's logout dialog sends on confirm.
    private static final int MSG_LOGOUT = 0x3EA;
    private String TAG = PersonalFragment3.class.getSimpleName();
    private View view;
    private SimpleDraweeView faceIv;
    private TextView nameTv;
    private TextView authTv;
    private TextView msgCountTv;
    private TextView logoutTv;
    private DialogUtil mDialogUtil;

    private Handler mHand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_LOGOUT) {
                logout();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_personal, container, false);
        faceIv = (SimpleDraweeView) view.findViewById(R.id.faceIv);
        nameTv = (TextView) view.findViewById(R.id.nameTv);
        authTv = (TextView) view.findViewById(R.id.authTv);
        msgCountTv = (TextView) view.findViewById(R.id.msgCountTv);
        logoutTv = (TextView) view.findViewById(R.id.logoutTv);
        int[] rows = {R.id.userLayout, R.id.referralLayout, R.id.answersLayout, R.id.collectionsLayout,
                R.id.notifyLayout, R.id.feedbackLayout, R.id.phoneLayout, R.id.shareLayout, R.id.aboutLayout, R.id.logoutTv};
        for (int id : rows) {
            view.findViewById(id).setOnClickListener(this);
        }
        mDialogUtil = new DialogUtil(getActivity(), mHand, "");
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUI();
        getMsgCounts();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A push arrived: the unread count may have grown.
     */
    @Subscribe
    public void onEventMainThread(PersonalEvent event) {
        LogUtil.d(TAG, "PersonalEvent   ==" + event.toString());
        if (event.getStateCode() == 10010) {
            getMsgCounts();
        }
    }

    private void refreshUI() {
        boolean login = AppUtils.isLogin();
        logoutTv.setVisibility(login ? View.VISIBLE : View.GONE);
        if (!login) {
            nameTv.setText("登录/注册");
            authTv.setText("");
            msgCountTv.setVisibility(View.GONE);
            return;
        }
        String name = UserCache.getAppUserName();
        nameTv.setText(TextUtils.isEmpty(name) ? UserCache.getAppPhoneNumber() : name);
        String auth = UserCache.getIsAuthencitation();
        authTv.setText("3".equals(auth) ? "已认证" : "2".equals(auth) ? "认证中" : "4".equals(auth) ? "认证失败" : "未认证");
        String facepath = UserCache.getAppFacePath();
        if (!TextUtils.isEmpty(facepath)) {
            faceIv.setImageURI(Uri.parse(facepath));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phoneLayout:
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
                return;
            case R.id.shareLayout:
                EventBus.getDefault().post(new HomePageEvent("分享App", 103));
                return;
            case R.id.aboutLayout:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                return;
        }
        if (!AppUtils.isLogin()) {
            ((MainActivity) getActivity()).toLogin();
            return;
        }
        switch (v.getId()) {
            case R.id.userLayout:
                startActivity(new Intent(getActivity(), MyDataActivity.class));
                break;
            case R.id.referralLayout:
                startActivity(new Intent(getActivity(), ReferralInfoActivity.class));
                break;
            case R.id.answersLayout:
                startActivity(new Intent(getActivity(), MyAnswersActivity.class));
                break;
            case R.id.collectionsLayout:
                startActivity(new Intent(getActivity(), MyCollectionsActivity.class));
                break;
            case R.id.notifyLayout:
                startActivity(new Intent(getActivity(), NotifyListActivity.class));
                break;
            case R.id.feedbackLayout:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.logoutTv:
                mDialogUtil.showLogOutDialog();
                break;
        }
    }

    /**
     * 未读消息数量: shown on the notification row and as the badge of this tab.
     */
    private void getMsgCounts() {
        String token = UserCache.getAppUserToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        new BaseAllRequest<DoctorMsgList>() {
            @Override
            public void onRequest(DoctorMsgList doctorMsgList) {
                LogUtil.d(TAG, "queryDoctorMsgCounts==" + doctorMsgList.toString());
                try {
                    String returncode = doctorMsgList.getReturncode();
                    String msg = doctorMsgList.getMsg();
                    if (returncode.equals("10000")) {
                        int count = doctorMsgList.getData().getDoctorMsgCounts();
                        msgCountTv.setText(String.valueOf(count));
                        msgCountTv.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                        EventBus.getDefault().post(new HomePageEvent(String.valueOf(count), count > 0 ? 10011 : 10012));
                    } else if (returncode.equals("30001")) {
                        if (msg.equals("token失效")) {
                            UserCache.setAppUserToken("");
                            LoginCache.setLoginCache(false);
                            UserCache.setAppLoginType("");
                            UserCache.setAppPhoneNumber("");
                            // MainActivity asks to log in again.
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            intent.putExtra("notoken", "1");
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                        }
                    } else {
                        ToastUtil.showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.startBaseAllRequest(RequestManage.queryDoctorMsgCounts(token));
    }

    /**
     * 退出登录: the server ends the token, then MainActivity clears the session (HomePageEvent 1002).
     */
    private void logout() {
        new BaseAllRequest<BaseBean>() {
            @Override
            public void onRequest(BaseBean baseBean) {
                try {
                    String returncode = baseBean.getReturncode();
                    if (returncode.equals("10000") || returncode.equals("30001")) {
                        RongIM.getInstance().logout();
                        EventBus.getDefault().post(new HomePageEvent("退出登录", 1002));
                    } else {
                        ToastUtil.showToast(baseBean.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.startBaseAllRequest(RequestManage.logout(UserCache.getAppUserToken()));
    }
}
