/*
 * Shows a paged list of consultations filtered by a status value, fetched with the user's token
 * and shown through an adapter in a pull-to-refresh recycler view. The reload paths (resume,
 * becoming visible, the event, the state-layout refresh, pull refresh, a status menu choice, a
 * successful join or decline) each set pageNo to 1 and loadType to 1 before calling getOrderList.
 * Load-more advances pageNo and sets loadType to 2, so refreshUI appends to the shared
 * consultationList instead of replacing it. After each response the state layout checks that list
 * to pick its view. The header button opens the launch screen only after the login and
 * authentication checks pass, and a successful login result runs that check again.
 */
package com.cydatra.doctor.ui.consultationrequest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.cydatra.doctor.R;
import com.cydatra.doctor.adapter.ConsultationAdapter;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.fragment.BaseFragment;
import com.cydatra.doctor.model.BaseBean;
import com.cydatra.doctor.model.Consultation;
import com.cydatra.doctor.model.ConsultationList;
import com.cydatra.doctor.server.event.ConsultationEvent;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.ui.MainActivity;
import com.cydatra.doctor.ui.consultationrequest.activity.ConsultationRequestDetailsActivity;
import com.cydatra.doctor.ui.consultationrequest.activity.MakeConsultationActivity;
import com.cydatra.doctor.ui.mine.activity.AuthenticationActivity;
import com.cydatra.doctor.ui.mine.activity.LoginActivity;
import com.cydatra.doctor.utils.AppUtils;
import com.cydatra.doctor.view.custom.ConsultationStatusPopup;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.AuthDialogFragment;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;
import com.cydatra.medicallib.view.custom.sweetdialog.EditDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Besides the fragment role, it receives StateLayout's refreshClick/loginClick and the auth
 * dialog's onClickAuth/onClickClose callbacks.
 */
public class ConsultationFragment extends BaseFragment implements StateLayout.OnViewRefreshListener, AuthDialogFragment.OnAutnClickViewListener {
    private static final String TAG = ConsultationFragment.class.getSimpleName();
    private static final String EXTRA_CONTENT = "content";

    /**
     * Message "what" codes. mHand acts on FINISH, BACK and WEIXINPAY only; any other code reaches
     * no case and does nothing.
     */
    private static final int BACK = 101;
    private static final int FINISH = 100;
    public static final int ALIPAY = 102;
    public static final int WEIXINPAY = 103;
    public static final int CHECK_OUT = 104;
    public static final int CANCLE_ORDER = 105;
    /**
     * These fields are filled by the generated binding when ButterKnife.bind runs in onCreateView,
     * so they are null before that call.
     */
    @BindView(R.id.headbg)
    ImageView headbg;
    @BindView(R.id.leftTv)
    TextView leftTv;
    @BindView(R.id.headTitleTv)
    TextView headTitleTv;
    @BindView(R.id.rightTv)
    TextView rightTv;
    @BindView(R.id.head_layout)
    RelativeLayout headLayout;
    @BindView(R.id.statusTv)
    TextView statusTv;
    @BindView(R.id.statusLayout)
    FrameLayout statusLayout;
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.statelayout)
    StateLayout mStateLayout;
    @BindView(R.id.activity_hotel_order)
    RelativeLayout activityHotelOrder;

    private View view;
    private Context mContext;

    private PopupWindow mPopupWindow;

    private String hotelRoomId = "";
    private String cancleStr = "";
    private String call_hotel_worker = "";
    private String change_room_call = "";
    private String call = "";
    private String whether_not_check_out = "";
    /**
     * While true, the touch listener on the list consumes every touch, so the list cannot be
     * scrolled.
     */
    private boolean mIsRefreshing = false;
    Unbinder unbinder;

    /**
     * Created on the first authentication status "1" and reused on later ones; both auth callbacks
     * dismiss it.
     */
    AuthDialogFragment authDialogFragment = null;
    ConsultationStatusPopup consultationStatusPopup;
    ConsultationAdapter consultationAdapter;

    /**
     * The single list instance handed to the adapter; refreshUI changes it in place so the adapter
     * sees the new rows.
     */
    List<Consultation> consultationList = new ArrayList<>();
    /**
     * A Handler built with no arguments is bound to the Looper of the thread that creates the
     * fragment, so handleMessage runs there; it is given to the status popup in onCreateView.
     */
    private Handler mHand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case FINISH:
                    getActivity().finish();
                    break;
                case BACK:
                    Intent intent3 = new Intent(getActivity(), MainActivity.class);
                    // With CLEAR_TOP, if MainActivity is already in the task, the activities above
                    // it are removed instead of a new copy being stacked on top.
                    intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent3);
                    getActivity().finish();
                    break;
                case WEIXINPAY:
                    LogUtil.i("WEIXINPAY", "WEIXINPAY");
                    break;
            }
        }
    };

    private String orderNo = "";
    private String ConsultationStatus = "";
    /**
     * Also the last-page test in refreshUI: a load-more page with fewer than 10 rows stops further
     * loading.
     */
    private int pageSize = 10;
    private int pageNo = 1;
    /**
     * 1 means replace, 2 means append. It is read when a response arrives, not when the request is
     * sent.
     */
    private int loadType = 1;
    /**
     * Filter sent with every list request; the popup menu sets it to "1", "2" or "3", and the
     * initial "1" matches the first menu item.
     */
    String consultationStatus="1";

    public ConsultationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        view = inflater.inflate(R.layout.fragment_consultation, null);
        ButterKnife.bind(this, view);
        // The check avoids registering twice when the view is recreated; EventBus throws on a
        // second register of the same subscriber. Unregistering happens only in onDestroy, so the
        // subscription outlives view recreation.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // Must be set before initView, which builds the layout manager from it.
        mContext = getActivity();
        initView(view);//控件的初始化
        consultationStatusPopup = new ConsultationStatusPopup(getActivity());
        // Lets the popup post the message codes handled by mHand.
        consultationStatusPopup.setHandler(mHand);
        initResource();
        return view;
    }

    private void initResource() {
        cancleStr = mContext.getString(R.string.cancel);
    }

    private void initView(View view) {
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText(R.string.launch_consultation);

        mStateLayout.setIstTest(1);

        mStateLayout.setRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // Pull refresh resets the paging at once and fetches 500 ms later; load-more fetches the
        // next page after the same delay.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadType = 1;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        getOrderList();
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                // pageNo is raised synchronously, before the delayed fetch runs. Example: with
                // page 1 loaded, a load-more makes pageNo 2 and the request 500 ms later asks for
                // page 2 in append mode.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadType = 2;
                        getOrderList();
                    }
                }, 500);
                pageNo++;
            }
        });
        // Returning true consumes the event so the list does not scroll; false lets it through.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 如果Listview正在刷新状态时，不处理滑动操作
                if (mIsRefreshing) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Only stateCode 1021 reloads the list. The reload restarts at page 1 in replace mode.
     */
    @Subscribe
    public void onEventMainThread(ConsultationEvent event) {
        LogUtil.d(TAG, "ConsultationEvent   ==" + event.toString());
        String message = event.getMessage();
        int stateCode = event.getStateCode();
        if (stateCode == 1021) {
            pageNo = 1;
            loadType = 1;
            getOrderList();
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, including a return from the details or launch screens, so changes
        // made there show up in page 1.
        pageNo = 1;
        loadType = 1;
        getOrderList();
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The home item is consumed and nothing else happens.
            case android.R.id.home:
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * @param content String
     * @return ConsultationFragment
     */
    public static ConsultationFragment newInstance(String content) {
        // The content string is stored in the arguments bundle under EXTRA_CONTENT.
        Bundle args = new Bundle();
        args.putString(EXTRA_CONTENT, content);
        ConsultationFragment fragment = new ConsultationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtil.d(TAG, "onDetach()");
    }

    public void initData() {

    }

    /**
     * Reloads from page 1 in replace mode.
     */
    @Override
    public void onVisible(boolean isVisible) {
        super.onVisible(isVisible);
        if (isVisible) {
            pageNo = 1;
            loadType = 1;
            getOrderList();
        }
        LogUtil.d(TAG, "onVisible():" + isVisible);
    }

    @Override
    public void refreshClick() {
        LogUtil.i(TAG, "refreshClick()==");
        pageNo = 1;
        loadType = 1;
        getOrderList();
    }

    @Override
    public void loginClick() {

    }

    /**
     * Online: shows the loading view, then does the same fetch as getOrderList(). Offline: shows a
     * toast and the no-network view and sends no request.
     */
    private void getOrderList(int type) {
        if (NetUtil.isNetworkEnable(getActivity())) {
            mStateLayout.showLoadingView();
            getOrderList();
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
            mStateLayout.showNoNetworkView();
        }
    }

    /**
     * Fetches one page for consultationStatus. With no token, no request is made and the empty
     * view is shown. Code "10000" means success. Any other code shows an empty list in replace
     * mode, keeps the loaded rows in append mode, completes the refresh or load-more indicator,
     * and a toast is shown unless the code is "30001". Exceptions from the response, such as a
     * null code or data, are only printed.
     */
    public void getOrderList() {
        // The token is read once, when the request is built.
        final String authToken = UserCache.getAppUserToken();
        // The callback reads loadType and consultationList when the response arrives, so a reset
        // made after sending decides how the response is applied.
        BaseAllRequest requestCall = new BaseAllRequest<ConsultationList>() {
            @Override
            public void onRequest(ConsultationList baseBean) {
                LogUtil.d(TAG, "consultationList.toString()==" + baseBean.toString());
                try {
                    String code = baseBean.getReturncode();
                    String msg = baseBean.getMsg();
                    if (code.equals("10000")) {
                        List<Consultation> consultationList = baseBean.getData().getMyhuizhens();
                        refreshUI(consultationList);
                    } else {
                        // Example: a failed load-more passes the rows already loaded, so checkData
                        // still sees content. A failed refresh passes an empty list, so the empty
                        // state is shown.
                        List<Consultation> consultationList = loadType == 2 ? ConsultationFragment.this.consultationList : new ArrayList<Consultation>();
                        mStateLayout.checkData(consultationList);
                        // Both indicators are completed because this branch does not know whether
                        // a refresh or a load-more started the request.
                        mRecyclerView.refreshComplete();
                        mRecyclerView.loadMoreComplete();
                        if (!code.equals("30001")) ToastUtil.showToast(msg);
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        };
        if (!TextUtils.isEmpty(authToken)) {
            // Page number and page size are sent as strings.
            requestCall.startBaseAllRequest(RequestManage.getConsultationStatusList(authToken, consultationStatus, pageNo + "", pageSize + ""));
        } else {
            mStateLayout.showEmptyView();
        }
    }

    /**
     * Replace mode rebuilds the adapter. Append mode notifies the existing one, so it needs
     * consultationAdapter from an earlier replace-mode load.
     */
    private void refreshUI(List<Consultation> consultationListData) {
        if (loadType == 1) {
            // clear plus addAll keeps the same list instance instead of assigning a new one.
            consultationList.clear();
            consultationList.addAll(consultationListData);
            initAdapter();
            mRecyclerView.refreshComplete();

        } else if (loadType == 2) {
            consultationList.addAll(consultationListData);
            consultationAdapter.notifyDataSetChanged();
            // Example: with pageSize 10, a page of 7 rows calls setNoMore(true) and load-more
            // stops; a page of 10 only completes the indicator, so another page can be requested.
            if (consultationListData != null && consultationListData.size() < pageSize) {
                mRecyclerView.setNoMore(true);
            } else {
                mRecyclerView.loadMoreComplete();
            }

        }
        // Runs for both modes and checks the whole list, not just the new page.
        mStateLayout.checkData(consultationList);

    }

    /**
     * A new adapter is made on each replace-mode load. The click listener looks up the row by its
     * position in consultationList at click time.
     */
    public void initAdapter() {
        consultationAdapter = new ConsultationAdapter(mContext, consultationList);
        consultationAdapter.setmOnViewClickLitener(new ConsultationAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(View view, int position) {
                String id = consultationList.get(position).getId();
                switch (view.getId()) {
                    case R.id.consultationLayout:
                        toConsultationDetails(consultationList.get(position));
                        break;
                    case R.id.joinBtn://参加
                        // Join is sent at once with status "1" and empty content, without
                        // confirmation.
                        isJoinConsultation(id, "1", "");
                        break;
                    case R.id.unjoinBtn://不参加
                        // Decline asks first; the type string tells the dialog's confirm handler
                        // to send status "0".
                        showSweetDialog("确定不参加会诊？", "cancleJoinConsultation", id);

                        break;

                }


            }
        });

        mRecyclerView.setAdapter(consultationAdapter);
    }

    /**
     * Passes the row's id, status and issystem values to the details screen as extras.
     */
    public void toConsultationDetails(Consultation consultation) {
        LogUtil.d(TAG, "consultation.toString()===" + consultation.toString());
        Intent intent = new Intent(mContext, ConsultationRequestDetailsActivity.class);
        intent.putExtra("consultationAppointmentID", consultation.getId());
        intent.putExtra("consultationStatus", consultation.getStatus());
        intent.putExtra("isSystemLaunch", consultation.getIssystem());
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    public void showPop() {
        // Toggles the status popup: a delayed dismiss if it is showing, otherwise it is shown
        // anchored to statusLayout.
        if (consultationStatusPopup.isShowing()) {
            consultationStatusPopup.dismissPopupDelay();
        } else {
            consultationStatusPopup.show(statusLayout);
        }
    }

    private View getPopupWindowContentView(String consultationStatus) {
        // 一个自定义的布局，作为显示的内容

        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.popup_content_layout, null);
        // Each menu item sets the filter, updates the label and reloads page 1 in replace mode. A
        // click on outView matches no case and only dismisses.
        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.menu_item1:
                    {
                        ConsultationFragment.this.consultationStatus ="1";
                        statusTv.setText("未结束");
                        pageNo = 1;
                        loadType = 1;
                        getOrderList();
                    }
                    break;
                    case R.id.menu_item2:
                    {
                        pageNo = 1;
                        loadType = 1;
                        ConsultationFragment.this.consultationStatus ="2";
                        statusTv.setText("已结束/取消/不参加");
                        getOrderList();
                    }
                    break;
                    case R.id.menu_item3: {
                        pageNo = 1;
                        loadType = 1;
                        ConsultationFragment.this.consultationStatus ="3";
                        statusTv.setText("我发出的");
                        getOrderList();
                    }
                    break;
                }
                // Runs after any click, including outView, so each choice also closes the popup.
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        };
        TextView menuItem1 = (TextView) contentView.findViewById(R.id.menu_item1);
        TextView menuItem2 = (TextView) contentView.findViewById(R.id.menu_item2);
        TextView menuItem3 = (TextView) contentView.findViewById(R.id.menu_item3);
        View outView = contentView.findViewById(R.id.outView);
        menuItem1.setOnClickListener(menuItemOnClickListener);
        menuItem2.setOnClickListener(menuItemOnClickListener);
        menuItem3.setOnClickListener(menuItemOnClickListener);
        outView.setOnClickListener(menuItemOnClickListener);
        // The selected filter's item gets #333333 and the other two get #999999; any other value
        // keeps the layout's colors.
        if (consultationStatus.equals("1")) {
            menuItem1.setTextColor(Color.parseColor("#333333"));
            menuItem2.setTextColor(Color.parseColor("#999999"));
            menuItem3.setTextColor(Color.parseColor("#999999"));

        }else if(consultationStatus.equals("2")){
            menuItem2.setTextColor(Color.parseColor("#333333"));
            menuItem1.setTextColor(Color.parseColor("#999999"));
            menuItem3.setTextColor(Color.parseColor("#999999"));
        }
        else if(consultationStatus.equals("3")){
            menuItem3.setTextColor(Color.parseColor("#333333"));
            menuItem1.setTextColor(Color.parseColor("#999999"));
            menuItem2.setTextColor(Color.parseColor("#999999"));
        }


        return contentView;

    }

    /**
     * Builds a new popup on every call and stores it in mPopupWindow, so the menu listener
     * dismisses the most recent one. The true argument makes the popup focusable.
     */
    private void testPopupWindowType1() {

        View contentView = getPopupWindowContentView(consultationStatus);
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 设置好参数之后再show
        mPopupWindow.showAsDropDown(statusLayout, 0, 0);

    }

    /**
     * Bound by the generated binding with debounced listeners; the state layout and the status
     * label both open the status menu.
     */
    @OnClick({R.id.rightTv, R.id.statelayout, R.id.statusTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.rightTv://发起会诊
                toLaunchConsultation();
                break;

            case R.id.statelayout:
            case R.id.statusTv://选择会诊状态

                testPopupWindowType1();
                break;
        }
    }

    /**
     * Returns true only for status "3". "2" shows an info dialog, "1" the auth dialog, "4" the
     * failure dialog, and any other value shows nothing. When not logged in, it opens login and
     * returns false.
     */
    public boolean getAuthStatus() {
        boolean isAuth = false;
        if (AppUtils.isLogin()) {
            String status = UserCache.getIsAuthencitation();
            if (status.equals("3")) {
                isAuth = true;
            } else if (status.equals("2")) {
                AppUtils.showSweetDialog(getActivity(), false, getActivity().getString(R.string.authing_str));
            } else if (status.equals("1")) {
                    // On first use the dialog is created and given this fragment as listener;
                    // later calls show the same instance again.
                    if (authDialogFragment == null) {
                        authDialogFragment = new AuthDialogFragment();
                        authDialogFragment.setOnAutnClickViewListener(this);
                        authDialogFragment.show(getActivity().getFragmentManager(), null);
                    } else {
                        authDialogFragment.show(getActivity().getFragmentManager(), null);
                    }
            } else if (status.equals("4")) {
                AppUtils.showAuthFailedSweetDialog(getActivity());
            }
        }else{
            toLogin();
        }
        LogUtil.i(TAG, "isAuth====" + isAuth);
        return isAuth;
    }

    /**
     * Request code 16 is the value onActivityResult checks to resume the launch flow.
     */
    public void toLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("LoginIntentType", 16);
        startActivityForResult(intent, 16);
    }

    /**
     * 发起会诊
     */
    private void toLaunchConsultation() {

        // Opens the launch screen only when getAuthStatus returns true; otherwise that method has
        // already shown a dialog or login.
        if (getAuthStatus()) {
            Intent intent = new Intent(getActivity(), MakeConsultationActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClickAuth() {
        // Dismisses the dialog, then opens the authentication screen with the current token.
        if (authDialogFragment != null) {
            authDialogFragment.dismiss();
            toAuthtntication();
        }
    }

    @Override
    public void onClickClose() {
        if (authDialogFragment != null) {
            authDialogFragment.dismiss();
        }
    }

    public void toAuthtntication() {
        Intent intent = new Intent(getActivity(), AuthenticationActivity.class);
        intent.putExtra("authToken", UserCache.getAppUserToken());
        startActivity(intent);
    }

    /**
     * type chooses what confirm does; only "cancleJoinConsultation" sends a request, using the
     * text entered in the dialog as content.
     */
    public void showSweetDialog(String msg, String type, String consultationID) {

        //提示性弹窗
        EditDialog dialog = new EditDialog(mContext, false);
        dialog.setShowHint(true);
        dialog.setTitleText(msg);
        dialog.setContentText("");
        dialog
                .setConfirmText("是")
                .setCancelText("否")
                .setCancelClickListener(new EditDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(EditDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                }).setConfirmClickListener(new EditDialog.OnSweetClickListener() {
            @Override
            public void onClick(EditDialog sweetAlertDialog) {
                // The dialog is dismissed before its text is read; the text is still taken from
                // the same dialog object.
                sweetAlertDialog.dismiss();

                LogUtil.d("BodyRecordActivity", "dialog.getEditContent();==" + sweetAlertDialog.getEditContent());
                String content = sweetAlertDialog.getEditContent();
                if (type.equals("cancleJoinConsultation")) {
                    isJoinConsultation(consultationID, "0", content);
                }
            }
        })
                .show();
    }

    /**
     * On code "10000", the list is reloaded from page 1 in replace mode. Failures are neither
     * reported nor retried.
     */
    public void isJoinConsultation(String consultationId, String status, String content) {
        BaseAllRequest requestCall = new BaseAllRequest<BaseBean>() {
            @Override
            public void onRequest(BaseBean baseBean) {
                LogUtil.d(TAG, "baseBean.toString()==" + baseBean.toString());
                try {
                    String code = baseBean.getReturncode();
                    String msg = baseBean.getMsg();
                    if (code.equals("10000")) {
                        pageNo = 1;
                        loadType = 1;
                        getOrderList();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        };
        // The token is read when the request is sent.
        requestCall.startBaseAllRequest(RequestManage.isJoinConsultation(UserCache.getAppUserToken(), consultationId, status, content));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result is handled. A missing "nologin" extra is treated as "", and the
        // value "Y" stops the retry.
        if (resultCode == Activity.RESULT_OK) {
            String nologin = data.getStringExtra("nologin");
            if (nologin == null) {
                nologin = "";
            }
            LogUtil.d(TAG, "nologin====" + nologin);
            if (!nologin.equals("Y")) {
                LogUtil.d(TAG, "requestCode====" + requestCode + "resultCode==" + resultCode);
                // Example: login returns OK without "nologin" for request 16, so
                // toLaunchConsultation runs the authentication check again before opening the
                // launch screen.
                if (requestCode == 16) {//跳转登录界面请求码
                    toLaunchConsultation();
                }
            }
        }
    }

}
