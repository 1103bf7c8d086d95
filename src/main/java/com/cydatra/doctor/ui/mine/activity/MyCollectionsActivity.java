/*
 * Shows the user's collected forum questions and lets them be removed from the collection in an
 * edit mode. getForumList fetches the list with the cached user token, and initAdapter rebuilds
 * ForumColletionAdapter. The header's right text, "编辑" or "删除", together with isShow, records
 * which mode is active. Pressing "编辑" reloads in edit mode, and pressing "删除" sends the selected
 * question ids to cancleCollect. A successful removal or an empty selection returns to browse mode
 * with a fresh reload, and tapping a question opens its details.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.activity.QuestionDetailsActivity;
import com.cydatra.doctor.adapter.ForumColletionAdapter;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.model.BaseBean;
import com.cydatra.doctor.model.CollectList;
import com.cydatra.doctor.model.ForumQuestion;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionsActivity extends BaseActivity implements StateLayout.OnViewRefreshListener,
        ForumColletionAdapter.OnAdapterViewClickLitener {

    /**
     * Both views are assigned by ButterKnife.bind in onCreate through
     * MyCollectionsActivity_ViewBinding.
     */
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.statelayout)
    StateLayout statelayout;

    private String TAG = MyCollectionsActivity.class.getSimpleName();
    private ForumColletionAdapter forumAdapter;
    /**
     * Backs the adapter: getForumList empties it when a request starts, and a successful reply
     * refills it.
     */
    List<ForumQuestion> forumList = new ArrayList<>();

    /**
     * Edit-mode flag. "编辑" sets it true, while a successful removal or an empty selection sets it
     * false. Only initAdapter reads it, so a change shows after the next reload.
     */
    private boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        // Binding must follow setContentView because it looks the views up in the inflated layout.
        ButterKnife.bind(this);
        mContext = this;
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.GONE);
        // initView needs the bound views; initData then sets up the header and its edit/delete
        // button, and the first fetch comes from onResume.
        initView();
        initData();
    }

    private void initView() {
        statelayout.setRefreshListener(this);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager1);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getForumList();
                // refreshComplete runs right after the request is started, so the pull header
                // closes without waiting for the reply.
                mRecyclerView.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                // Load-more only closes the footer; the whole list arrives in one request.
                mRecyclerView.loadMoreComplete();
            }
        });
    }

    public void initAdapter() {
//        添加展示、隐藏
        for (int i = 0; i < forumList.size(); i++) {
            ForumQuestion forumQuestion = forumList.get(i);
            if (isShow) {
                forumQuestion.setIsCollection("1");
            } else {
                forumQuestion.setIsCollection("0");
            }
        }

        // A new adapter is built on every load, so any selection held by the previous adapter
        // instance is dropped with it.
        forumAdapter = new ForumColletionAdapter(this, forumList);
        forumAdapter.setmOnViewClickLitener(this);
        mRecyclerView.setAdapter(forumAdapter);
        statelayout.checkData(forumList);

    }

    /*
      获取我收藏的问答列表
     */
    public void getForumList() {
        BaseAllRequest<CollectList> forumListRequest = new BaseAllRequest<CollectList>() {

            @Override
            public void onRequest(CollectList mCollectList) {
                LogUtil.d(TAG, "collectList.toString()==" + mCollectList.toString());
                try {
                    String returncode = mCollectList.getReturncode();
                    String msg = mCollectList.getMsg();
                    // Only return code "10000" counts as success. Any other code toasts msg and
                    // hands StateLayout the list already emptied by getForumList.
                    if (returncode.equals("10000")) {
                        List<ForumQuestion> questions = mCollectList.getData().getCollects();
                        forumList.clear();
                        forumList.addAll(questions);
                        initAdapter();
                    } else {
                        ToastUtil.showToast(msg);
                        statelayout.checkData(forumList);
                    }
                } catch (Exception e) {
                    // A null return code or a missing data or collects part throws inside the try
                    // and is only printed, leaving the state layout as it was.
                    e.printStackTrace();
                }

            }

        };
        if (NetUtil.isNetworkEnable(mContext)) {
            statelayout.showLoadingView();
            forumListRequest.startBaseAllRequest(RequestManage.getCollectionsList(UserCache
                    .getAppUserToken()));
            // The list is cleared after the request is sent, and the current adapter is not
            // notified here.
            forumList.clear();
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
            statelayout.showNoNetworkView();
        }
    }

    private void initData() {
        setHeadTitle(getString(R.string.my_collection));
        setHeadleftBackgraud(R.drawable.icon_returned);
        setHeadRightVisibility(View.VISIBLE);
        // The screen starts in browse mode with "编辑" as the right header text.
        setRightTitle("编辑");
        getHeadRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read back from the header text, so every mode change also sets the
                // title and isShow together.
                String text = getHeadRightTextView().getText().toString();
                if (text.equals("编辑")) {
                    // The flag is set before the reload so that initAdapter stamps the reloaded
                    // rows with "1".
                    isShow = true;
                    getForumList();
                    setRightTitle("删除");
                } else if (text.equals("删除")) {
//              请求删除的接口
                    List<ForumQuestion> selectedList = forumAdapter != null ? forumAdapter.getmSelectedList() : null;
                    if (selectedList != null && selectedList.size() > 0) {
                        List<String> idList = new ArrayList<>();
                        for (int i = 0; i < selectedList.size(); i++) {
                            LogUtil.d(TAG, "ForumQuestion.toString()==" + selectedList.get(i).toString());
                            String id = selectedList.get(i).getId();
                            // The selected questions' ids are collected in selection order, and
                            // all of them go to the server in one cancleCollect request.
                            idList.add(id);
                        }
                        cancleCollect(idList);
                    } else {
                        // An empty selection leaves edit mode and reloads the list stamped with
                        // "0".
                        ToastUtil.showToast("请选择后,再进行删除");
                        setRightTitle("编辑");
                        isShow = false;
                        getForumList();
                    }

                }

            }
        });
    }

    @Override
    public void onClickPictureView(View view, int parentPosition, int position) {

    }

    @Override
    public void refreshClick() {
    }

    @Override
    public void loginClick() {

    }

    @Override
    public void onResume() {
        // Every resume reloads the list; isShow is not reset, so a resume during edit mode reloads
        // still in edit mode.
        getForumList();
        // 友盟页面统计
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        super.onResume();
    }

    @Override
    public void onViewClick(View view, ForumQuestion forumQuestion) {
        switch (view.getId()) {
            case R.id.forumLayout:
//              进入问答详情
                toQuestionDetails(forumQuestion);
                break;
            // Clicks on conslayout are received but take no action.
            case R.id.conslayout:

                break;

            default:
                break;
        }
    }

    /*
        进入问答详情页
         */
    public void toQuestionDetails(ForumQuestion forumQuestion) {
        String questionID = forumQuestion.getId();
        String questionTitle = forumQuestion.getTitle();
        Intent intent = new Intent(mContext, QuestionDetailsActivity.class);
        intent.putExtra("questionTitle", questionTitle);
        intent.putExtra("questionID", questionID);
        startActivity(intent);
    }

    /*
   取消收藏选中的问答
  */
    public void cancleCollect(List<String> questionIDs) {
        // The token is read once when the request is built.
        String appUserToken = UserCache.getAppUserToken();
        BaseAllRequest<BaseBean> CancleCollectRequest = new BaseAllRequest<BaseBean>() {

            @Override
            public void onRequest(BaseBean baseBean) {
                LogUtil.d(TAG, "CancleCollectRequest receive:" + baseBean.toString());
                try {
                    String returncode = baseBean.getReturncode();
                    String msg = baseBean.getMsg();
                    LogUtil.d(TAG, "returncode.equals(10000)==" + returncode.equals("10000"));

                    // On success, edit mode ends and the list reloads without the removed
                    // questions. On failure, only msg is shown, so the title stays "删除" and the
                    // user can try again.
                    if (returncode.equals("10000")) {
                        isShow = false;
                        getForumList();
                        setRightTitle("编辑");
                    } else {
                        ToastUtil.showToast(msg);
                    }
                    LogUtil.d(TAG, "returncode=" + returncode + "," + "msg=" + msg);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        };
        // RequestManage.cancleCollect receives the token and every id collected from the
        // selection.
        CancleCollectRequest.startBaseAllRequest(RequestManage.cancleCollect(appUserToken,
                questionIDs));
    }

    @Override
    protected void onPause() {
        // Page statistics end here after super.onPause, pairing with onPageStart in onResume.
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
