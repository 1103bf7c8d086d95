/*
 * Lists the records the server returns for the cached user token so the caller can pick one as the
 * patient for a consultation, and hands the pick back as an activity result. onCreate binds the
 * views, sets up the list and starts the request, then reads the intent type. A 10000 response
 * replaces searchList and builds a fresh adapter; other return codes only update the state layout.
 * Tapping a row finishes with the record's id, MDT id, name and topic, while the add row opens
 * CustomAddActivity with request code 101 and passes its department and hospital names back to the
 * caller.
 */
package com.cydatra.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.adapter.SearchPatientAdapter;
import com.cydatra.doctor.cache.LoginCache;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.model.MedicalRecord;
import com.cydatra.doctor.model.MedicalRecordList;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.ui.consultationrequest.activity.MakeConsultationActivity;
import com.cydatra.doctor.ui.mine.activity.AuthenticationActivity;
import com.cydatra.doctor.ui.mine.activity.MyPointsActivity;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchPatientActivity extends BaseActivity implements StateLayout.OnViewRefreshListener {
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.statelayout)
    StateLayout mStateLayout;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.editlayout)
    LinearLayout editlayout;
    @BindView(R.id.addTv)
    TextView addTv;
    @BindView(R.id.addLayuot)
    LinearLayout addLayuot;
    private String TAG = MyPointsActivity.class.getSimpleName();
    /**
     * The one list given to every new adapter and to checkData; refreshUI clears and refills it in
     * place instead of swapping in a new list.
     */
    private List<MedicalRecord> searchList = new ArrayList<MedicalRecord>();
    private SearchPatientAdapter searchPatientAdapter;
    private View topview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_patient);
        mContext = this;
        ButterKnife.bind(this);
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.GONE);
        initView();
        // intentType is read in initData after the request starts; it is only used later, when the
        // add row is clicked.
        initSearchPatientRequest();
        initData();

    }

    private void initView() {

        mStateLayout.setRefreshListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);


        // Pull-to-refresh and load-more both end their indicator straight away and fetch nothing,
        // so a reload goes through refreshClick and the state layout instead.
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                mRecyclerView.loadMoreComplete();

            }
        });

        // Only the beforeTextChanged, onTextChanged and afterTextChanged callbacks are overridden,
        // and only onTextChanged does anything: it logs the text, which reaches neither the
        // request nor the list.
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.d(TAG, "onTextChanged():s=" + s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Starts at 0 but initData always overwrites it; it is forwarded unchanged to
     * CustomAddActivity.
     */
    private int intentType = 0;

    private void initData() {
        Intent intent = getIntent();
        // Becomes -1 when the caller sent no INTENT_TYPE extra.
        intentType = intent.getIntExtra("INTENT_TYPE", -1);
        setHeadTitle("会诊患者");
        setHeadleftBackgraud(R.drawable.icon_returned);
    }

    /**
     * Builds a new adapter on every call, so each successful response replaces the whole list view
     * rather than updating it.
     */
    public void initAdapter() {
        searchPatientAdapter = new SearchPatientAdapter(mContext, searchList);
        searchPatientAdapter.setOnViewClickLitener(new SearchPatientAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(View view, MedicalRecord medicalRecord) {
                // Each of the four extras is read back by the caller from the result intent; the
                // page closes as soon as one row is chosen.
                if (medicalRecord != null) {
                    Intent intent = new Intent(mContext, MakeConsultationActivity.class);
                    intent.putExtra("medicalRecordID", medicalRecord.getId());
                    intent.putExtra("mdtID", medicalRecord.getMdtid());
                    intent.putExtra("medicalRecordName", medicalRecord.getName());
                    intent.putExtra("consultationTheme", medicalRecord.getTopic());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        mRecyclerView.setAdapter(searchPatientAdapter);

        //有数据，则显示完成
        mStateLayout.checkData(searchList);
    }

    public void initSearchRequest() {
    }


    @Override
    public void refreshClick() {
        // Retries by rerunning the whole request, which shows the loading view again or the
        // no-network view.
        initSearchPatientRequest();
    }

    @Override
    public void loginClick() {

    }

    /**
     * If getPaidcases returns null, addAll throws after the list is already cleared; onRequest's
     * catch absorbs that, and the adapter is not rebuilt.
     */
    private void refreshUI(MedicalRecordList.MedicalRecordListDetails details) {

        List<MedicalRecord> info = details.getPaidcases();
        searchList.clear();
        searchList.addAll(info);
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart(this.getClass().getSimpleName()); //统计页面
        // Opens a page session that onPause closes under the same class name, so each start has a
        // matching end.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }


    @OnClick(R.id.addLayuot)
    public void onViewClicked() {
        Intent customIntent = new Intent(mContext,
                CustomAddActivity.class);
        customIntent.putExtra("INTENT_TYPE", intentType);
        // 101 must match the check in onActivityResult, otherwise the returned names are ignored.
        startActivityForResult(customIntent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "requestCode==" + requestCode + "    resultCode==" + resultCode);

        // Any other request code, a cancel or a missing data intent leaves this page open with
        // nothing passed on.
        if (resultCode == RESULT_OK && requestCode == 101 && data != null) {

            String departmentname = data.getStringExtra("departmentname");
            String hospitalname = data.getStringExtra("hospitalname");
            LogUtil.d(TAG, "departmentname==" + departmentname + "    hospitalname==" + hospitalname);
            // The intent is only the result payload; setResult does not start
            // AuthenticationActivity, so just the two extras reach the caller.
            Intent intent = new Intent(mContext, AuthenticationActivity.class);
            intent.putExtra("departmentname", departmentname);
            intent.putExtra("hospitalname", hospitalname);
            setResult(RESULT_OK, intent);
            finish();

        }


    }


    /**
     * Each call to initSearchPatientRequest replaces this callback with a new one.
     */
    private BaseAllRequest<MedicalRecordList> medicalRecordListBaseAllRequest;

    /***
     * 获取病历列表
     */
    public void initSearchPatientRequest() {
        medicalRecordListBaseAllRequest = new BaseAllRequest<MedicalRecordList>() {
            @Override
            public void onRequest(MedicalRecordList medicalRecordList) {

                LogUtil.d(TAG, "MedicalRecordList.toString()==" + searchList.toString());
                try {
                    String returncode = medicalRecordList.getReturncode();
                    String msg = medicalRecordList.getMsg();
                    // A null returncode makes equals throw, which falls into the catch below and
                    // leaves the state layout as it was.
                    if (returncode.equals("10000")) {

                        MedicalRecordList.MedicalRecordListDetails details = medicalRecordList.getData();
                        LogUtil.d(TAG, "details.toString()==" + details.toString());

                        refreshUI(details);

                    } else if (returncode.equals("30001")) {
                        // Only this exact message clears the cached token, login flag, login type
                        // and phone; other 30001 messages keep them.
                        if (msg.equals("token失效")) {
                            UserCache.setAppUserToken("");
                            LoginCache.setLoginCache(false);
                            UserCache.setAppLoginType("");
                            UserCache.setAppPhoneNumber("");
                        }
                        // searchList still holds the previous results here, so checkData shows
                        // those or the empty state.
                        mStateLayout.checkData(searchList);
                    } else {
                        mStateLayout.checkData(searchList);
                        ToastUtil.showToast(msg);
                    }
                } catch (Exception e) {
                    // Nothing on screen changes here, so the loading view set before the request
                    // stays up.
                    e.printStackTrace();
                }
            }
        };
        // Read on every call, so after a 30001 clears it, the next retry sends the empty token.
        String token = UserCache.getAppUserToken();

        /**
         * 判断网络状态
         */
        if (NetUtil.isNetworkEnable(mContext)) {
            mStateLayout.showLoadingView();
            medicalRecordListBaseAllRequest.startBaseAllRequest(RequestManage.getMedicalRecordList(token));
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
            mStateLayout.showNoNetworkView();
        }

    }


}
