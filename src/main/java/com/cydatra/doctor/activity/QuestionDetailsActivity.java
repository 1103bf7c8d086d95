/*
 * Shows one forum question: it fetches the details for the ID passed in the Intent, fills a header
 * view (title, time, poster line, read and answer counts, image grid) and lists the answers below
 * it. getQuestionDetails feeds refreshUI, which rewrites the header, the favourite icon and the
 * shared answer list and then rebuilds the list adapter. That fetch runs on create, on every
 * resume, on pull-to-refresh and after a successful like. Tapping an answer's like count sends a
 * like, the favourite button adds or removes the question by the current isCollect, and the answer
 * button opens SubmitQuestionAnswerActivity with the cached details.
 */
package com.cydatra.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;
import com.lzy.okgo.OkGo;
import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.adapter.ForumPictureAdapter;
import com.cydatra.doctor.adapter.QuestionDetailsListAdapter;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.model.BaseBean;
import com.cydatra.doctor.model.ForumQuestionDetails;
import com.cydatra.doctor.model.QuestionAnswer;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.ui.consultationrequest.activity.ImagePreviewActivity;
import com.cydatra.doctor.utils.GlideImageLoader;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.StringUtil;
import com.cydatra.medicallib.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class QuestionDetailsActivity extends BaseActivity implements QuestionDetailsListAdapter.OnViewClickLitener {

    private String TAG = QuestionDetailsActivity.class.getSimpleName();

    @BindView(R.id.mRecyclerView)
    public XRecyclerView mRecyclerView;
    @BindView(R.id.like_layout)
    LinearLayout likeLayout;
    @BindView(R.id.answerBtn)
    TextView answerBtn;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.likeIv)
    ImageView likeIv;

    /**
     * Lives in the inflated header rather than the bound layout, so initView sets it and
     * ButterKnife does not.
     */
    public TextView titleTv;

    private QuestionDetailsListAdapter questionDetailsListAdapter;

    private View topView;

    private List<String> datas = new ArrayList<>();

    /**
     * Backing list for QuestionDetailsListAdapter. refreshUI clears and refills this same object,
     * and each new adapter is built over it.
     */
    List<QuestionAnswer> questionAnswers = new ArrayList<>();


    //上一个界面传递过来的问题ID
    private String questionID = "";
    //上一个界面传递过来的问题标题
    private String questionTitle = "";
    //问题发布者的电话
    private String phone = "";
    //问题发布的时间
    private String createtime = "";
    //问题阅读的次数
    private String readnum = "";
    //问题回答的次数
    private String answernum = "";
    //是否收藏

    private String isCollect = "";

    private TextView question_time_Tv;
    private TextView questiontitleTv;
    private RecyclerView pictureRecyclerView;
    private TextView readnumTv;
    private TextView answernumTv;
    /**
     * Image URLs of the question, shared by the grid adapter and imagePreview, so a tapped grid
     * position indexes the same entry in both.
     */
    List<String> imagelist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_details);
        // Binding must come before initView, which adds the header to the bound mRecyclerView.
        ButterKnife.bind(this);
        mContext = this;
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.GONE);

        mContext = this;
        // initView runs before initData because initData writes titleTv, which exists only once
        // the header is inflated. Both must run before the first request, whose callback writes
        // the header views.
        initView();
        initImagePicker();
        initData();

        // onResume follows onCreate and calls getQuestionDetails as well, so the first showing
        // sends two detail requests.
        getQuestionDetails();
    }

    private void initView() {
        // Inflated with no parent and added as an XRecyclerView header, so the question summary
        // scrolls together with the answers.
        topView = LayoutInflater.from(mContext).inflate(R.layout.item_question_title, null);
        titleTv = (TextView) topView.findViewById(R.id.titleTv);
        question_time_Tv = (TextView) topView.findViewById(R.id.question_time_Tv);
        questiontitleTv = (TextView) topView.findViewById(R.id.questiontitleTv);
        pictureRecyclerView = (RecyclerView) topView.findViewById(R.id.pictureRecyclerView);
        readnumTv = (TextView) topView.findViewById(R.id.readnumTv);
        answernumTv = (TextView) topView.findViewById(R.id.answernumTv);
        mRecyclerView.addHeaderView(topView);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh refetches the whole question; the request callback calls
                // refreshComplete.
                getQuestionDetails();
            }

            @Override
            public void onLoadMore() {
                // Answers are not paged, because the full list arrives with the details, so a
                // load-more gesture is ended at once.
                mRecyclerView.loadMoreComplete();
            }
        });
        // An empty adapter over questionAnswers is set here, so the list has an adapter before the
        // first response arrives.
        initAdapter();
    }


    /**
     * imagepath is a comma-separated list of URLs, e.g. "a.jpg,b.jpg,c.jpg" gives three cells in a
     * 3-column grid. An empty value clears the grid and imagelist.
     */
    public void initPictureRecyclerView(String imagepath) {
        // A null or empty path drops the previous images and the grid adapter, so a question
        // without pictures shows no grid.
        if (TextUtils.isEmpty(imagepath)) {
            imagelist.clear();
            pictureRecyclerView.setAdapter(null);
        }
        LogUtil.i("ForumAdapter", "POSITIOON======imagepath11111111111===" + imagepath);
        // Only values starting with "http" are split; any other non-empty value leaves imagelist
        // and the grid as they were. For example, such a value holding two comma-separated entries
        // gives imagelist a size of 2, shown as one row of two cells in the three-column grid.
        if (!TextUtils.isEmpty(imagepath) && imagepath.startsWith("http")) {
            LogUtil.i("ForumAdapter", "POSITIOON======imagepath===" + imagepath);
            String[] imagepathArray = imagepath.split(",");//以逗号分割，赋值给数组
            LogUtil.i("ForumAdapter", "POSITIOON======imagepathArray.length()===" + imagepathArray.length);
            // Cleared before refilling, so repeated refreshes do not append the same URLs twice.
            imagelist.clear();
            for (int i = 0; i < imagepathArray.length; i++) {
                imagelist.add(imagepathArray[i]);
            }
            LogUtil.i("ForumAdapter", "POSITIOON======imagelist.size()===" + imagelist.size());
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3); //每行3个图片

            pictureRecyclerView.setLayoutManager(layoutManager);
            ForumPictureAdapter adapter = new ForumPictureAdapter(imagelist);
            adapter.setmOnViewClickLitener(new ForumPictureAdapter.OnViewClickLitener() {
                @Override
                public void onViewClick(View view, int position) {
                    // Only a tap on the cell's pictureLayout opens the preview, and the position
                    // passed is the index into imagelist.
                    if (view.getId() == R.id.pictureLayout) {
                        imagePreview(position);
                    }
                }
            });
            pictureRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * Wraps each URL in imagelist as an ImageItem path and opens ImagePreviewActivity at the
     * tapped index, so position 1 of three images starts on the second one. The request code is
     * 101.
     */
    public void imagePreview(int selected_image_position) {
        ArrayList<ImageItem> imageitemList = new ArrayList<>();
        for (int i = 0; i < imagelist.size(); i++) {
            ImageItem imageitem = new ImageItem();
            imageitem.path = imagelist.get(i);
            imageitemList.add(imageitem);
        }
        LogUtil.e("Test", "imageitemList.SIZE()==" + imageitemList.size());
        Intent intent_preview = new Intent(mContext, ImagePreviewActivity.class);
        intent_preview.putExtra("extra_image_items", imageitemList);
        intent_preview.putExtra("selected_image_position", selected_image_position);//被选中的图片position
        intent_preview.putExtra("extra_from_items", true);
        startActivityForResult(intent_preview, 101);
    }


    private void initData() {
        // getStringExtra returns null when an extra is absent, and that null replaces the empty
        // default.
        questionID = getIntent().getStringExtra("questionID");
        questionTitle = getIntent().getStringExtra("questionTitle");
        titleTv.setText(questionTitle);
        setHeadTitle(getString(R.string.question_details));
        setHeadleftBackgraud(R.drawable.icon_returned);
        //标题点击不做处理
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 问题详情
     */
    public void getQuestionDetails() {
        // The anonymous BaseAllRequest receives the parsed ForumQuestionDetails in onRequest. The
        // request is built from the stored user token and questionID, so initData must have run
        // first.
        new BaseAllRequest<ForumQuestionDetails>() {
            @Override
            public void onRequest(ForumQuestionDetails forumQuestionDetails) {
                try {

                    LogUtil.d(TAG, "forumQuestionDetails.toString()==" + forumQuestionDetails.toString());

                    // Ends the pull-to-refresh indicator before the return code is checked, so it
                    // stops whether the server reports success or an error.
                    mRecyclerView.refreshComplete();

                    String returncode = forumQuestionDetails.getReturncode();
                    String msg = forumQuestionDetails.getMsg();
                    // Only "10000" leads to refreshUI. Any other code shows the server's msg as a
                    // toast and leaves the screen as it was.
                    if (returncode.equals("10000")) {
                        LogUtil.d(TAG, "returncode.equals(\"10000\")==" + returncode.equals("10000"));
                        ForumQuestionDetails.QuestionDetails data = forumQuestionDetails.getData();
                        refreshUI(data);
                    } else {
                        ToastUtil.showToast(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.startBaseAllRequest(RequestManage.getQuestionDetails(UserCache.getAppUserToken(), questionID));
    }


    /**
     * 更新页面布局
     *
     * @param details
     */
    private void refreshUI(ForumQuestionDetails.QuestionDetails details) {
        String title;
        String imagepath;

        // Replaces the title taken from the Intent with the server's title.
        title = details.getTitle();
        titleTv.setText(title);
        //问题阅读的次数
        readnum = details.getReadnum();
        readnumTv.setText(readnum);
        //问题发布者的电话
        phone = details.getPhone();
        //问题发布的时间
        createtime = details.getCreatetime();
        //问题回答的次数
        answernum = details.getAnswernum();
        answernumTv.setText(answernum);
        details.getBacktime();
        question_time_Tv.setText(createtime + "发布");

        // Formats question_title_str with the phone passed through
        // StringUtil.getEncryptPhoneNumber. The raw phone also stays cached for the answer screen.
        String questiontitleTvStr = String.format(mContext.getString(R.string.question_title_str), StringUtil.getEncryptPhoneNumber(phone));
        questiontitleTv.setText(questiontitleTvStr);


        imagepath = details.getImagepath();
        initPictureRecyclerView(imagepath);


        // Only "0" and "1" change the icon. With any other value the current image stays, and
        // onViewClicked ignores favourite taps.
        isCollect = details.getIscollect();
        if (isCollect.equals("0")) {
            likeIv.setImageResource(R.drawable.icon_like_n);
        } else if (isCollect.equals("1")) {
            likeIv.setImageResource(R.drawable.icon_like_c);
        }


        // Copied into the existing questionAnswers instead of replacing the reference, since each
        // adapter holds that list object. initAdapter then builds a fresh adapter over it.
        List<QuestionAnswer> answers = details.getAnswers();
        questionAnswers.clear();
        questionAnswers.addAll(answers);

        initAdapter();
    }


    /**
     * 回答点赞
     *
     * @param answerid
     */
    private void admire(String answerid) {
        // Sends a like for one answer. On success the whole question is refetched, so the like
        // counts are redrawn from the server's data.
        String token = UserCache.getAppUserToken();
        new BaseAllRequest<BaseBean>() {
            @Override
            public void onRequest(BaseBean baseBean) {
                LogUtil.d(TAG, "AdmireRequest receive:" + baseBean.toString());
                try {
                    String returncode = baseBean.getReturncode();
                    String msg = baseBean.getMsg();
                    LogUtil.d(TAG, "returncode.equals(10000)==" + returncode.equals("10000"));
                    if (returncode.equals("10000")) {
                        ToastUtil.showToast("点赞成功");
                        getQuestionDetails();
                    } else {
                        ToastUtil.showToast(msg);
                    }
                    LogUtil.d(TAG, "returncode=" + returncode + ",msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.startBaseAllRequest(RequestManage.admire(token, answerid));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the simple class name, the same one onPause passes to onPageEnd, so the
        // start and end calls pair up.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
        // Reloads the question each time the screen comes back into view, including on return from
        // the answer screen that this one opens.
        getQuestionDetails();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any OkGo requests registered with this activity as their tag.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onViewClick(QuestionAnswer questionAnswer, View view) {
        // Of the answer row's clickable views, only answer_point_numTv sends a like, using that
        // answer's ID.
        if (view.getId() == R.id.answer_point_numTv) {
            admire(questionAnswer.getAnswerid());
        }
    }

    /**
     * Builds a new adapter each time over the same questionAnswers list and registers this
     * activity for row clicks. It is called from initView and after every successful refresh.
     */
    public void initAdapter() {
        questionDetailsListAdapter = new QuestionDetailsListAdapter(mContext, questionAnswers);
        questionDetailsListAdapter.setmOnViewClickLitener(this);
        mRecyclerView.setAdapter(questionDetailsListAdapter);
    }

    @OnClick({R.id.like_layout, R.id.answerBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Toggles the favourite from the last loaded isCollect: "0" collects and "1" cancels.
            // Before any details load, isCollect is still "", so only the toast appears.
            case R.id.like_layout:
                ToastUtil.showToast("收藏");
                //未收藏
                if (isCollect.equals("0")) {
                    collect();

                    //已收藏
                } else if (isCollect.equals("1")) {
                    cancleCollect();
                }
                break;
            case R.id.answerBtn:

                // Passes the question fields cached by refreshUI. Before the first response these
                // are still empty defaults; questionID and questionTitle come from the Intent.
                Intent topic_details_intent = new Intent(mContext, SubmitQuestionAnswerActivity.class);
                topic_details_intent.putExtra("questionID", questionID);
                topic_details_intent.putExtra("questionTitle", questionTitle);
                topic_details_intent.putExtra("phone", phone);
                topic_details_intent.putExtra("createtime", createtime);
                topic_details_intent.putExtra("readnum", readnum);
                topic_details_intent.putExtra("answernum", answernum);
                startActivity(topic_details_intent);
                break;
        }
    }


    /**
     * 取消收藏
     */
    public void cancleCollect() {
        String token = UserCache.getAppUserToken();
        // The cancel request takes a list of IDs, and here it holds just this question's ID.
        List<String> questionids = new ArrayList<>();
        questionids.add(questionID);
        new BaseAllRequest<BaseBean>() {
            @Override
            public void onRequest(BaseBean baseBean) {
                LogUtil.d(TAG, "CancleCollectRequest receive:" + baseBean.toString());
                try {
                    String returncode = baseBean.getReturncode();
                    String msg = baseBean.getMsg();
                    LogUtil.d(TAG, "returncode.equals(10000)==" + returncode.equals("10000"));
                    //请求成功，改变收藏按钮的状态
                    if (returncode.equals("10000")) {
                        // The state changes only after the server confirms, and then the same 0/1
                        // check as in refreshUI picks icon_like_n.
                        isCollect = "0";
                        if (isCollect.equals("0")) {
                            likeIv.setImageResource(R.drawable.icon_like_n);
                        } else if (isCollect.equals("1")) {
                            likeIv.setImageResource(R.drawable.icon_like_c);
                        }
                    } else {
                        ToastUtil.showToast(msg);
                    }
                    LogUtil.d(TAG, "returncode=" + returncode + ",msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.startBaseAllRequest(RequestManage.cancleCollect(token, questionids));
    }


    /**
     * 收藏
     */
    public void collect() {
        String token = UserCache.getAppUserToken();
        new BaseAllRequest<BaseBean>() {
            @Override
            public void onRequest(BaseBean baseBean) {
                LogUtil.d(TAG, "CollectRequest receive:" + baseBean.toString());
                try {
                    String returncode = baseBean.getReturncode();
                    String msg = baseBean.getMsg();
                    LogUtil.d(TAG, "returncode.equals(10000)==" + returncode.equals("10000"));
                    //收藏请求成功，改变按钮 的状态
                    if (returncode.equals("10000")) {
                        // Set to "1" only on success, so the following check selects icon_like_c
                        // and the next tap on like_layout cancels.
                        isCollect = "1";
                        if (isCollect.equals("0")) {
                            likeIv.setImageResource(R.drawable.icon_like_n);
                        } else if (isCollect.equals("1")) {
                            likeIv.setImageResource(R.drawable.icon_like_c);
                        }
                    } else {
                        ToastUtil.showToast(msg);
                    }
                    LogUtil.d(TAG, "returncode=" + returncode + ",msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.startBaseAllRequest(RequestManage.collect(token, questionID));
    }

    private void initImagePicker() {
        // Sets options on the instance returned by ImagePicker.getInstance(). That instance is
        // shared, so these values stay in effect for later picker use in the process unless
        // overwritten.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(9);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);//保存文件的高度。单位像素
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

}
