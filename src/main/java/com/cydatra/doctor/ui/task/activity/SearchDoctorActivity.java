/*
 * Shows a searchable list of job titles, doctors or teams and returns the one tapped. onCreate
 * builds the views, then initData reads the list type and loads the unfiltered list. Every text
 * change reloads the list with the trimmed text as keyword. getSearchList picks the request by
 * type and hands the reply to refreshUI, which swaps the contents of the shared searchList and
 * lets the StateLayout reflect them. The retry views route back through refreshClick to the same
 * search.
 */
package com.cydatra.doctor.ui.task.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.adapter.SearchDoctorAdapter;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.model.SearchData;
import com.cydatra.doctor.model.SearchList;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索选择：INTENT_TYPE (also the caller's request code) selects the list, 3 job titles, 4 doctors,
 * 5 teams; typing filters it by name. The picked entry goes back with RESULT_OK and the extras
 * "name" and "id".
 */
public class SearchDoctorActivity extends BaseActivity implements StateLayout.OnViewRefreshListener {
    private String TAG = SearchDoctorActivity.class.getSimpleName();
    private EditText searchEdit;
    private StateLayout mStateLayout;
    private XRecyclerView mRecyclerView;
    /**
     * This list is shared with the adapter, which receives it at construction, so refreshUI fills
     * it in place rather than replacing it.
     */
    private List<SearchData> searchList = new ArrayList<SearchData>();
    private SearchDoctorAdapter searchDoctorAdapter;
    /**
     * It is 0 until initData runs, which sets it to -1 when the caller gives no INTENT_TYPE.
     */
    private int intentType = 0;//3、搜索职称，4、搜索医生列表；5、搜索团队

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_doctor);
        mContext = this;
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.GONE);
        initView();
        initData();
    }

    private void initView() {
        searchEdit = (EditText) findViewById(R.id.search_edit);
        mStateLayout = (StateLayout) findViewById(R.id.statelayout);
        mStateLayout.setRefreshListener(this);
        mRecyclerView = (XRecyclerView) findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setPullRefreshEnabled(false);
        searchDoctorAdapter = new SearchDoctorAdapter(mContext, searchList);
        // A tap returns the entry's name and id and closes the screen; this is the only place a
        // result is set.
        searchDoctorAdapter.setOnViewClickLitener(new SearchDoctorAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(View view, SearchData searchData) {
                Intent intent = new Intent();
                intent.putExtra("name", searchData.getName());
                intent.putExtra("id", searchData.getId());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mRecyclerView.setAdapter(searchDoctorAdapter);

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change sends a new request, including clearing the field; an empty keyword
                // asks for the whole list.
                getSearchList(s.toString().trim());
            }
        });
    }

    private void initData() {
        // Any value other than 3, 4 or 5 leaves the title unset. It also makes every getSearchList
        // call return without sending a request.
        intentType = getIntent().getIntExtra("INTENT_TYPE", -1);
        switch (intentType) {
            case 3:
                setHeadTitle("选择职称");
                break;
            case 4:
                setHeadTitle("选择医生");
                break;
            case 5:
                setHeadTitle("选择团队");
                break;
        }
        setHeadleftBackgraud(R.drawable.icon_returned);
        // The first load uses an empty keyword, so the list is filled before the user types.
        getSearchList("");
    }

    /**
     * 按名称搜索列表
     */
    public void getSearchList(String keyWord) {
        String token = UserCache.getAppUserToken();
        JSONObject json;
        switch (intentType) {
            case 3:
                json = RequestManage.getJobList(token, keyWord);
                break;
            case 4:
                json = RequestManage.getDoctorList(token, keyWord);
                break;
            case 5:
                json = RequestManage.getSearchList(token, keyWord, "5");
                break;
            // An unknown type sends nothing and leaves the state view as it was.
            default:
                return;
        }
        BaseAllRequest<SearchList> request = new BaseAllRequest<SearchList>() {
            @Override
            public void onRequest(SearchList searchList) {
                LogUtil.d(TAG, "searchList.toString()==" + searchList.toString());
                try {
                    if (searchList.getReturncode().equals("10000")) {
                        refreshUI(searchList.getData());
                    } else {
                        ToastUtil.showToast(searchList.getMsg());
                        // The method parameter hides the field of the same name, so the outer list
                        // is named explicitly to show its current contents, which may be empty.
                        mStateLayout.checkData(SearchDoctorActivity.this.searchList);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The loading view is shown only when a request actually goes out. Without network, the
        // no-network view lets the user retry through refreshClick.
        if (NetUtil.isNetworkEnable(mContext)) {
            mStateLayout.showLoadingView();
            request.startBaseAllRequest(json);
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
            mStateLayout.showNoNetworkView();
        }
    }

    private void refreshUI(SearchList.SearchListDetails details) {
        // Types 3 and 4 read posts and doctors. Every other type, which here can only be 5, reads
        // teams.
        List<SearchData> datas = intentType == 3 ? details.getPosts()
                : intentType == 4 ? details.getDoctors() : details.getTeams();
        searchList.clear();
        searchList.addAll(datas);
        searchDoctorAdapter.notifyDataSetChanged();
        // checkData receives the refilled list, so the layout can reflect whether the search
        // matched anything.
        mStateLayout.checkData(searchList);
    }

    @Override
    public void refreshClick() {
        // A retry reuses the text currently in the search box.
        getSearchList(searchEdit.getText().toString().trim());
    }

    @Override
    public void loginClick() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page timing is reported under the class's simple name and ended in onPause under the
        // same name, so the two calls must stay paired.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
