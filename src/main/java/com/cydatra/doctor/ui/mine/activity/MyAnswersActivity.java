/*
 * Shows the list of forum questions the server returns for the cached user token from the
 * my-answer request, as a vertical pull-to-refresh list. The list is reloaded on every resume, on
 * pull-down and on the state layout's refresh click. getForumList's callback replaces the shared
 * forumList and builds a new adapter through initAdapter, while StateLayout switches between the
 * loading, no-network and data views. Taps come back from ForumAdapter through onViewClick, which
 * opens the question details, and through onClickPictureView, which opens a preview of the
 * question's pictures. Umeng page statistics start in onResume and end in onPause.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.activity.QuestionDetailsActivity;
import com.cydatra.doctor.adapter.ForumAdapter;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.model.ForumList;
import com.cydatra.doctor.model.ForumQuestion;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.ui.consultationrequest.activity.ImagePreviewActivity;
import com.cydatra.doctor.utils.GlideImageLoader;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.NetUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.statelayout.StateLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的问答
 */
public class MyAnswersActivity extends BaseActivity implements StateLayout
        .OnViewRefreshListener, ForumAdapter.OnAdapterViewClickLitener {

    /**
     * Both views are assigned by ButterKnife.bind in onCreate through
     * MyAnswersActivity_ViewBinding, so they are null before that call and after unbind.
     */
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.statelayout)
    StateLayout statelayout;

    private String TAG = MyCollectionsActivity.class.getSimpleName();
    private ForumAdapter forumAdapter;
    /**
     * Backs the adapter and is read by position in the click handlers: getForumList empties it
     * when a request starts, and a successful reply refills it.
     */
    List<ForumQuestion> forumList = new ArrayList<>();

    private boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_answer);
        // Binding must follow setContentView because it looks the views up in the inflated layout.
        ButterKnife.bind(this);
        // mContext, inherited from BaseActivity, is used for the network check in getForumList and
        // for the intents below.
        mContext = this;
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.GONE);
        // initView must run after bind because it uses the bound views. No data is loaded here;
        // the first fetch comes from onResume.
        initView();
        initData();
    }

    private void initView() {
        statelayout.setRefreshListener(this);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager1);
        // Pulling down reruns getForumList through onRefresh below.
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
                // Load-more only closes the footer; the whole list arrives in one request, with no
                // paging.
                mRecyclerView.loadMoreComplete();
            }
        });
    }

    public void initAdapter() {
        // A new adapter is created on every successful load instead of notifying the old one; it
        // wraps the same forumList object.
        forumAdapter = new ForumAdapter(this, forumList);
        forumAdapter.setmOnViewClickLitener(this);
        mRecyclerView.setAdapter(forumAdapter);
        // StateLayout is given the freshly loaded list so it can choose between the data view and
        // its other views.
        statelayout.checkData(forumList);
    }

    /*
//   获取我参与问答列表
*/
    public void getForumList() {
        BaseAllRequest<ForumList> forumListRequest = new BaseAllRequest<ForumList>() {

            @Override
            public void onRequest(ForumList mForumList) {
                LogUtil.d(TAG, "forumListRequest.toString()==" + mForumList.toString());
                try {
                    String returncode = mForumList.getReturncode();
                    String msg = mForumList.getMsg();
                    // Only return code "10000" counts as success. Any other code toasts the
                    // server's msg and hands StateLayout the list that getForumList has already
                    // emptied.
                    if (returncode.equals("10000")) {
                        List<ForumQuestion> questions = mForumList.getData().getQuestions();
                        forumList.clear();
                        forumList.addAll(questions);
                        initAdapter();
                    } else {
                        ToastUtil.showToast(msg);
                        statelayout.checkData(forumList);
                    }
                } catch (Exception e) {
                    // A null return code or a missing data or questions part throws inside the try
                    // and is only printed, so StateLayout keeps whatever view it was showing, such
                    // as the loading view.
                    e.printStackTrace();
                }

            }

        };
        // Without a network no request is sent; a toast and the no-network view are shown instead.
        if (NetUtil.isNetworkEnable(mContext)) {
            statelayout.showLoadingView();
            // The request is sent first. The list is then cleared and the current adapter is
            // notified, so the old rows disappear until the callback refills them.
            forumListRequest.startBaseAllRequest(RequestManage.getMyAnswerList(UserCache
                    .getAppUserToken()));
            forumList.clear();
            // forumAdapter stays null until the first successful load has run initAdapter.
            if (forumAdapter != null) {
                forumAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.showToast("网络不好，请检查网络");
            statelayout.showNoNetworkView();
        }
    }

    private void initData() {
        setHeadTitle(getString(R.string.my_answer));
        setHeadleftBackgraud(R.drawable.icon_returned);
        // The right header item stays hidden because this screen has no header action.
        setHeadRightVisibility(View.GONE);

    }

    @Override
    public void onClickPictureView(View view, int parentPosition, int position) {
        // The same preview as ForumFragment's: only paths starting with "http" open it, at the tapped picture,
        // with the picker's image loader that ForumFragment sets up.
        String imagepath = forumList.get(parentPosition).getImagepath();
        // Only the start of the whole string is checked, so the preview opens whenever the first
        // path begins with "http". For example, two comma-separated http paths become two
        // ImageItems, and a tap at position 1 opens the preview at the second image.
        if (!TextUtils.isEmpty(imagepath) && imagepath.startsWith("http")) {
            ArrayList<ImageItem> imageitemList = new ArrayList<>();
            // String.split drops trailing empty pieces, so a trailing comma adds no empty
            // ImageItem.
            for (String path : imagepath.split(",")) {
                ImageItem imageItem = new ImageItem();
                imageItem.path = path;
                imageitemList.add(imageItem);
            }
            // The Glide loader is set on the shared ImagePicker instance before the preview is
            // started.
            ImagePicker.getInstance().setImageLoader(new GlideImageLoader());
            Intent intentPreview = new Intent(mContext, ImagePreviewActivity.class);
            intentPreview.putExtra("extra_image_items", imageitemList);
            // position is the index of the tapped picture inside this question's picture list and
            // selects the first image shown.
            intentPreview.putExtra("selected_image_position", position);
            intentPreview.putExtra("extra_from_items", true);
            startActivityForResult(intentPreview, 101);
        }
    }

    @Override
    public void refreshClick() {
        // The state layout's refresh click retries the same load.
        getForumList();
    }

    @Override
    public void loginClick() {

    }

    @Override
    public void onResume() {
        // Reloading on every resume covers the first start and returns from the details or preview
        // screens.
        getForumList();
        // 友盟页面统计
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onViewClick(View view, int position) {
        switch (view.getId()) {
            // position indexes forumList directly, so it must match the adapter's row order.
            case R.id.forumLayout:
                toQuestionDetails(forumList.get(position));
                break;
            default:
                break;
        }

    }

    /*
  进入问答详情页
   */
    public void toQuestionDetails(ForumQuestion forumQuestion) {
        // The details screen receives the question's id and title under the keys "questionID" and
        // "questionTitle".
        String questionID = forumQuestion.getId();
        String questionTitle = forumQuestion.getTitle();
        Intent intent = new Intent(mContext, QuestionDetailsActivity.class);
        intent.putExtra("questionTitle", questionTitle);
        intent.putExtra("questionID", questionID);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        // Page statistics end here after super.onPause, pairing with onPageStart and onResume in
        // onResume.
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
