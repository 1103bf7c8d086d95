/*
 * Shows one medical team's details and lets the user open its group chat or apply to join it.
 * getTeamDetails loads the header and one page of members, using the own-team endpoint when
 * intentType is 0 and the main-team endpoint when it is 1. refreshUI then fills the header, caches
 * the group id and name in UserCache, and replaces or appends members according to loadType and
 * pageNo, which the pull-to-refresh and load-more listeners set. onResume calls queryJoinTeam,
 * whose joinType and gid decide what clickJoinTeam does: open the RongIM group chat, offer a join
 * request that calls joinTeam, or show a status dialog. Each refreshed member list is also written
 * to a local database on a background thread.
 */
package com.cydatra.doctor.ui.team.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.library.StatusBarUtil;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseTabActivity;
import com.cydatra.doctor.cache.LoginCache;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.common.DoctorConfig;
import com.cydatra.doctor.model.BaseBean;
import com.cydatra.doctor.model.DoctorUserInfo;
import com.cydatra.doctor.model.GroupInfo;
import com.cydatra.doctor.model.GroupInfoDetails;
import com.cydatra.doctor.model.QueryJoinTeam;
import com.cydatra.doctor.model.TeamDetails;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.doctor.ui.mine.activity.AuthenticationActivity;
import com.cydatra.doctor.ui.mine.activity.LoginActivity;
import com.cydatra.doctor.ui.team.adapter.DoctorTeamAdapter;
import com.cydatra.doctor.ui.team.model.TeamMember;
import com.cydatra.doctor.utils.AppUtils;
import com.cydatra.doctor.utils.greendao.DoctorUserIInfoDaoUtils;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.ToastUtil;
import com.cydatra.medicallib.view.custom.AuthDialogFragment;
import com.cydatra.medicallib.view.custom.sweetdialog.SweetAlertDialog;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.List;

/**
 * 团队详情页面
 * 校验是否可以加入该团队
 *
 */
public class MyDoctorTeamActivity extends BaseTabActivity implements AuthDialogFragment.OnAutnClickViewListener {

    @BindView(R.id.main_abl_app_bar)
    AppBarLayout mAblBar;
    @BindView(R.id.main_tv_toolbar_title)
    TextView title;
    @BindView(R.id.mRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.main_fl_title)
    RelativeLayout mainFlTitle;
    @BindView(R.id.leftIv)
    ImageView leftIv;
    @BindView(R.id.rightTv)
    TextView rightTv;
    @BindView(R.id.teamleaderNameTv)
    TextView teamleaderNameTv;
    @BindView(R.id.jobRankTv)
    TextView jobRankTv;
    @BindView(R.id.teamNameTv)
    TextView teamNameTv;
    @BindView(R.id.teamleaderIv)
    SimpleDraweeView teamleaderIv;
    @BindView(R.id.lineView)
    View lineView;
    /**
     * Its visibility and label depend on intentType and on the join status from queryJoinTeam. It
     * is hidden whenever DoctorConfig.MONKEY_TEST is set.
     */
    @BindView(R.id.joinBtn)
    TextView joinBtn;
    @BindView(R.id.customer_service_layout)
    LinearLayout customerServiceLayout;
    // 团队简介
    @BindView(R.id.teamIntroduceTv)
    TextView teamIntroduceTv;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;

    /**
     * Set to this activity in onCreate and used as the Context for dialogs, intents and the
     * background database thread.
     */
    private Context mContext;
    /**
     * initAdapter rebuilds this for every refresh-type response, and load-more responses only
     * notify it. A load-more response therefore relies on an earlier refresh response having
     * created it.
     */
    private DoctorTeamAdapter doctorTeamAdapter;
    /**
     * Created at the end of onCreate. clickJoinTeam shows it when the cached authentication status
     * is "1".
     */
    AuthDialogFragment authDialogFragment = null;

    private String TAG = MyDoctorTeamActivity.class.getSimpleName();
    private List<String> datas = new ArrayList<>();
    //团队成员集合
    List<TeamMember> memberList = new ArrayList<>();
    // 查询加入团队得参数
    private String teamId = "";
    // 团队分享链接地址
    private String shareUrl = "";
    // 团队名
    private String teamName = "";
    // 团队简介
    private String teamIntroduce = "";
    // 领队头像
    private String teamImageUrl = "";
    /**
     * Group chat id, filled by refreshUI from the team details or by queryJoinTeam from gid.
     * clickJoinTeam tries it before gid. It starts empty.
     */
    private String groupID = "";
    // 从哪个页面进入该页面
    private int intentType = -1;

    /**
     * Join status type from queryJoinTeam. It stays empty until a successful response carries
     * data, and clickJoinTeam treats empty the same as "1".
     */
    private String joinType = "";
    // 融云消息群组id
    private String gid = "";
    /**
     * Sent with every team details request. It is also the threshold that ends paging: a load-more
     * page with fewer members than this sets no-more.
     */
    private int pageSize = 15;
    /**
     * 1-based page number. Pull-to-refresh resets it to 1 and load-more increments it.
     */
    private int pageNo = 1;
    /**
     * Tells refreshUI how to merge the response. 1 replaces the member list (first load or
     * pull-to-refresh) and 2 appends to it (load more).
     */
    private int loadType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_doctor_team);
        ButterKnife.bind(this);
        mContext = this;
        // Makes the status bar translucent over the toolbar. The app bar offset listener switches
        // between this and a solid status bar color.
        StatusBarUtil.setTranslucentForImageView(this, 0, toolbar);

        toolbar.setTitle("");//必须在setSupportActionBar()前调用
        setSupportActionBar(toolbar);
        // Registers the collapse listener before the first request so the toolbar alpha and title
        // react to the first layout.
        initListener();
        // Sets up the list and its loading listener before initData starts the first request. That
        // request runs with loadType 1, so its response builds the adapter.
        initView();
        // 初始化获取数据
        initData();
        authDialogFragment = new AuthDialogFragment();
        authDialogFragment.setOnAutnClickViewListener(this);
    }

    private void initView() {
        rightTv.setVisibility(View.VISIBLE);
        // rightTv serves as the share button, which onViewClicked handles.
        rightTv.setText(R.string.share);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 1 and marks the response as a replacement. The
                // request itself is posted 500 ms later on this thread's Handler.
                pageNo = 1;
                loadType = 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getTeamDetails(teamId);
                    }
                }, 500);
            }

            @Override
            public void onLoadMore() {
                // loadType is set to 2 only when the delayed runnable runs, 500 ms after the
                // load-more gesture.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadType = 2;
                        getTeamDetails(teamId);
                    }
                }, 500);
                // pageNo increments right away, before the delayed request reads it. Example:
                // after the first page (pageNo 1), load more sets pageNo to 2, and 500 ms later
                // the request asks for page 2.
                pageNo++;
            }
        });
        // Pauses the Fresco image pipeline while the list is dragged or settling and resumes it
        // once scrolling is idle. This keeps images from being fetched in the middle of a fling.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: // The RecyclerView is not currently scrolling.
                        if (Fresco.getImagePipeline().isPaused()) {
                            Fresco.getImagePipeline().resume();
                        }
                        break;
                    // When dragging
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (!Fresco.getImagePipeline().isPaused()) {
                            Fresco.getImagePipeline().pause();
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING: // Animating
                        if (!Fresco.getImagePipeline().isPaused()) {
                            Fresco.getImagePipeline().pause();
                        }
                        break;
                }
            }
        });

        // Assigns teamleaderIv from the layout by id. refreshUI loads the leader avatar into this
        // view.
        teamleaderIv = (SimpleDraweeView) findViewById(R.id.teamleaderIv);
    }

    private void initData() {
        // getStringExtra returns null when the extra is absent. queryJoinTeam then skips its
        // request, because TextUtils.isEmpty treats null as empty.
        teamId = getIntent().getStringExtra("teamId");
        intentType = getIntent().getIntExtra("INTENT_TYPE", -1);
        // With intentType 0 the button is shown and labelled for group chat, and with 1 it is
        // shown with its layout label. Any other value leaves the button as laid out, and
        // getTeamDetails sends no request.
        if (intentType == 0) {
            joinBtn.setVisibility(View.VISIBLE);
            joinBtn.setText("团队群聊");
        } else if (intentType == 1) {
            joinBtn.setVisibility(View.VISIBLE);
        }
        // The first load uses the initial pageNo 1 and loadType 1.
        getTeamDetails(teamId);
        // Runs after the visibility was set above, so monkey-test mode always ends with the button
        // hidden.
        if (DoctorConfig.MONKEY_TEST) {
            joinBtn.setVisibility(View.GONE);
        }
    }

    //滑动折叠改变监听
    public void initListener() {
        mAblBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float alpha;
                // range is half of the total scroll range. The toolbar alpha fades from 1 to 0
                // over the first half of the collapse and back from 0 to 1 over the second half.
                // Example: with a total of 400, range is 200. An offset of -50 gives alpha 0.75 on
                // a transparent background, and an offset of -300 gives alpha 0.5 on the drawable
                // background with a solid status bar.
                int range = appBarLayout.getTotalScrollRange() / 2;
                int verticalOffsetAbs = Math.abs(verticalOffset);
                if (verticalOffsetAbs < range) {
                    // Both halves pick the title the same way. teamName stays empty until the
                    // first refreshUI, so a team opened with intentType 1 shows an empty title
                    // until then.
                    if (intentType == 0) {
                        title.setText("我的团队");
                    } else if (intentType == 1) {
                        title.setText(teamName);
                    }
                    alpha = 1 - (float) verticalOffsetAbs / range;
                    toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                    StatusBarUtil.setTranslucentForImageView(MyDoctorTeamActivity.this, 0, toolbar);
                } else {

                    if (intentType == 0) {
                        title.setText("我的团队");
                    } else if (intentType == 1) {
                        title.setText(teamName);
                    }
                    alpha = (float) (verticalOffsetAbs - range) / range;
                    toolbar.setBackgroundResource(R.drawable.topbar_shape);
                    StatusBarUtil.setColor(MyDoctorTeamActivity.this, Color.parseColor("#4BCCBC"));
                }
                toolbar.setAlpha(alpha);
            }
        });
    }


    /**
     * @describe 获取我的团队详情或者主团队详情
     */
    public void getTeamDetails(String id) {
        // The token is read each time this runs. With intentType 0 the id parameter is ignored and
        // the current user id selects the team instead.
        String token = UserCache.getAppUserToken();
        // The callback calls refreshUI only when returncode equals "10000", and any other code
        // shows the server message as a toast. Exceptions, including a null returncode, are caught
        // and only printed.
        BaseAllRequest<TeamDetails> baseAllRequest = new BaseAllRequest<TeamDetails>() {
            @Override
            public void onRequest(TeamDetails teamDetailsRequest) {
                LogUtil.d(TAG, "TeamDetailsRequest.toString()==" + teamDetailsRequest.toString());

                try {
                    String returncode = teamDetailsRequest.getReturncode();
                    String msg = teamDetailsRequest.getMsg();

                    if (returncode.equals("10000")) {
                        TeamDetails.Deatils data = teamDetailsRequest.getData();
                        refreshUI(data);
                    } else {
                        ToastUtil.showToast(msg);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        };
        // Page number and size are sent as strings. For any intentType other than 0 or 1, neither
        // branch runs and no request is sent.
        if (intentType == 0) {
            //获取我的团队详情
            baseAllRequest.startBaseAllRequest(
                    RequestManage.getTeamDetails(
                            token, UserCache.getAppUserID(), pageNo + "", pageSize + ""));
        } else if (intentType == 1) {
            //获取主团队详情
            baseAllRequest.startBaseAllRequest(
                    RequestManage.getMainTeamDetails(
                            token, id, pageNo + "", pageSize + ""));
        }


    }

    private void refreshUI(TeamDetails.Deatils deatils) {
        // 头像
        teamImageUrl = deatils.getLfacepath();
        // An empty avatar URL leaves whatever image the view already shows.
        if (!TextUtils.isEmpty(teamImageUrl)) {
            teamleaderIv.setImageURI(Uri.parse(teamImageUrl));
        }
        // The share click uses shareUrl, appending "&shareuserid=" and the user id, so it stays
        // empty until the first successful response.
        shareUrl = deatils.getShareurl();
        teamName = deatils.getName();
        teamNameTv.setText(teamName);
        teamleaderNameTv.setText(R.string.team_leader_str);
        String leaderName = deatils.getLname();

        // team_leader_str is a format string that takes the leader name. It replaces the raw
        // string set just above.
        String lname = String.format(mContext.getString(R.string.team_leader_str), leaderName);
        LogUtil.i(TAG, "deatils==toString()==" + deatils.toString());
        teamleaderNameTv.setText(lname);
        // Shows getLjob and getLhname joined by a colon.
        jobRankTv.setText(deatils.getLjob() + ":" + deatils.getLhname());
        // 显示队伍简介
        teamIntroduce = deatils.getIntroduction();
        teamIntroduceTv.setText(teamIntroduce);

        /**
         * 群组id
         */
        String groupid = deatils.getGroupid();
        LogUtil.d(TAG, "refreshUI()groupID==" + groupid);
        if (groupid == null) {
            LogUtil.d(TAG, "refreshUI()groupid==null=====");
        }
        // A non-empty group id becomes groupID, is cached together with the team name as the
        // consultation name, and relabels the button for group chat. Otherwise only the group name
        // is cached, and groupID keeps any value it already had, for example one set by
        // queryJoinTeam.
        if (!TextUtils.isEmpty(groupid) && groupid != null) {
            groupID = groupid;
            UserCache.setAppGroupId(groupID);
            UserCache.setAppGroupName(teamName);
            joinBtn.setText("团队群聊");

            if (!TextUtils.isEmpty(groupID) && !TextUtils.isEmpty(teamName)) {
                UserCache.setConsultationName(groupID, teamName);
            }

        } else {
            UserCache.setAppGroupName(teamName);
        }

        LogUtil.d(TAG, "refreshUI()222groupID==" + groupID);

        //成员列表
        List<TeamMember> members = deatils.getMembers();
        LogUtil.i(TAG, "members==size()==" + members.size());

        // 刷新
        if (loadType == 1) {
            memberList.clear();
            memberList.addAll(members);
            initAdapter();
            mRecyclerView.refreshComplete();
            LogUtil.e(TAG, "refreshComplete()");

            // 加载更多
        } else if (loadType == 2) {
            memberList.addAll(members);
            if (members != null && members.size() < pageSize) {
                // 显示加载到底的提示
                mRecyclerView.setNoMore(true);
                LogUtil.e(TAG, "setNoMore()");
            } else {
                /**
                 * 此处保证连续加载的话,不出现"正在形加载中"
                 */
                mRecyclerView.loadMoreComplete();
                LogUtil.e(TAG, "loadMoreComplete()");
            }
            // The adapter created during the last refresh holds memberList itself, so the appended
            // members appear after this notify.
            doctorTeamAdapter.notifyDataSetChanged();
        }


    }

    /**
     * 设置适配器
     */

    public void initAdapter() {
        LogUtil.i(TAG, "initAdapter====" + memberList.size());
        // The adapter is given memberList itself, not a copy, which is why the later appends and
        // notifyDataSetChanged reach it.
        doctorTeamAdapter = new DoctorTeamAdapter(mContext, memberList);
        doctorTeamAdapter.setmOnViewClickLitener(new DoctorTeamAdapter.OnViewClickLitener() {
            @Override
            public void onViewClick(int position) {
                // The click position indexes memberList directly. The detail screen receives the
                // doctor id and the current intentType.
                TeamMember teamMember = memberList.get(position);
                // 点击后进入医生的详情页面
                Intent intent = new Intent(mContext, ExpertDetailsActivity.class);
                intent.putExtra("doctorID", teamMember.getId());
                intent.putExtra("INTENT_TYPE", intentType);
                startActivity(intent);

            }
        });
        mRecyclerView.setAdapter(doctorTeamAdapter);
        LogUtil.i(TAG, "setAdapter====");

        // Members are persisted only when the refreshed list is non-empty. The database work runs
        // off the main thread.
        if (memberList != null && memberList.size() > 0) {
            final List<TeamMember> membersToSave = new ArrayList<>(memberList);
            new Thread(new Runnable() {
                @Override
                public void run() {

                    //查询用户表数据DoctorUserInfoDaoUtils工具类
                    DoctorUserIInfoDaoUtils userInfoDaoUtils = new DoctorUserIInfoDaoUtils(mContext);

                    // The thread iterates a copy of memberList taken before it started, so later
                    // refreshes or load-more calls do not change what it saves.
                    for (TeamMember member : membersToSave) {
                        String id = member.getId();
                        String name = member.getName();
                        String imagePath = member.getFacepath();
                        DoctorUserInfo doctorUserInfo = new DoctorUserInfo();
                        doctorUserInfo.setId(id);
                        doctorUserInfo.setName(name);
                        doctorUserInfo.setFacepath(imagePath);

                        //每一个成员信息保存到本地数据库
                        boolean insertDoctorUserInfo = userInfoDaoUtils.insertDoctorUserInfo(doctorUserInfo);
                        LogUtil.i(TAG, "是否添加成功=" + insertDoctorUserInfo + "  doctorUserInfo==" + doctorUserInfo.toString());
                    }

                    // 获取本地的用户数据
                    List<DoctorUserInfo> doctorUserInfos = userInfoDaoUtils.queryAllDoctorUserInfo();
                    for (int i = 0; i < doctorUserInfos.size(); i++) {
                        LogUtil.i(TAG, "DoctorUserInfo====" + "'" + i + "    ====" + doctorUserInfos.get(i).toString());
                    }
                }
            }).start();


        }


    }

    /**
     * 返回是否已登录
     */
    public boolean isLogin() {
        String AppUserToken = UserCache.getAppUserToken();
        // Logged in means a non-null, non-empty token is cached.
        if (AppUserToken != null && !TextUtils.isEmpty(AppUserToken)) {
            return true;
        }
        return false;
    }

    /**
     * 点击跳转到融云群聊
     */

    public void clickJoinTeam() {
        LogUtil.d(TAG, "intentType===" + intentType + "groupID()  ==" + groupID + "gid==" + gid);
        // In own-team mode the chat opens with groupID, or with gid if groupID is empty. When both
        // are empty a toast is shown instead.
        if (intentType == 0) {
            LogUtil.d("CHAT", "groupId====" + groupID);
            if (!TextUtils.isEmpty(groupID)) {
                RongIM.getInstance().startGroupChat(mContext, groupID, "我的团队");
            } else if (!TextUtils.isEmpty(gid)) {
                RongIM.getInstance().startGroupChat(mContext, gid, "我的团队");
            } else {
                ToastUtil.showToast("groupID为空");
            }

            // 加入主团队
        } else if (intentType == 1) {
            //判断登录
            if (isLogin()) {

                String isAuthencitation = UserCache.getIsAuthencitation();
                //校验认证状态
                if (isAuthencitation.equals("3")) {

                    // 未加入
                    if (TextUtils.isEmpty(joinType)) {
                        showSweetDialog(mContext, true, "确定申请加入本团队？");
                    } else {
                        if (joinType.equals("1")) {
                            // (未加入）"type":"1"(你可以加入我的团队)
                            showSweetDialog(mContext, true, "确定申请加入本团队？");
                        } else if (joinType.equals("2")) {
                            //"type":"2"(已经加入，正在申请中)
                            showSweetDialog(mContext, false, "申请已提交，3个工作日内有复核结果。有问题请咨询客服(400-000-0000)");
                        } else if (joinType.equals("3")) {
                            // "type":"3"(你加入其他团队，你不能申请加入该)
                            showSweetDialog(mContext, false, "您已经是某团队的成员不能申请加入其它团队");
                        }
                    }


                } else {
                    /**
                     未提交    未认证  1
                     提交   待审核   2
                     审核成功  已认证  3
                     审核失败  失败   4
                     */
                    if (isAuthencitation.equals("2")) {
                        // Status "2" shows an information dialog, "1" opens the authentication
                        // prompt and "4" shows the failure dialog. Any other status does nothing.
                        showSweetDialog(mContext, false, mContext.getString(R.string.authing_str));
                    } else if (isAuthencitation.equals("1")) {
                        authDialogFragment.show(getFragmentManager(), null);
                    } else if (isAuthencitation.equals("4")) {
                        AppUtils.showAuthFailedSweetDialog(mContext);
                    }

                }
            } else {
                // 请登录，先跳转到登录界面
                Intent intent = new Intent(mContext, LoginActivity.class);
                intent.putExtra("LoginIntentType", 10);
                startActivityForResult(intent, 10);

            }
        }

    }

    //type": "1"    未加入团队
    //type": "2"    申请中
    //type": "3"    已在团队中，不能申请其他团队

    /**
     * 申请加入团队
     */
    public void joinTeam() {
        // Sends a join request for teamId with the cached token.
        String token = UserCache.getAppUserToken();
        BaseAllRequest<BaseBean> baseAllRequest = new BaseAllRequest<BaseBean>() {
            @Override
            public void onRequest(BaseBean baseBean) {
                LogUtil.d(TAG, "joinTeamRequest receive:" + baseBean.toString());

                try {
                    String returncode = baseBean.getReturncode();
                    String msg = baseBean.getMsg();
                    LogUtil.d(TAG, "returncode.equals(10000)==" + (returncode.equals("10000")));
                    // Join status is re-queried for every return code, so joinType and gid update
                    // even when the join fails. On success it is queried once more.
                    queryJoinTeam();
                    if (returncode.equals("10000")) {

                        // 成功
                        // 再次请求能否可以加入的接口查询状态
                        queryJoinTeam();
                    } else {
                        ToastUtil.showToast(msg);
                    }
                    LogUtil.d(TAG, "returncode=" + returncode + ",msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };
        baseAllRequest.startBaseAllRequest(RequestManage.joinTeam(token, teamId));
    }

    /**
     * 查询是否加入该团队
     */

    public void queryJoinTeam() {
        // The response updates joinType and gid, which clickJoinTeam reads on the next click.
        BaseAllRequest<QueryJoinTeam> baseAllRequest = new BaseAllRequest<QueryJoinTeam>() {
            @Override
            public void onRequest(QueryJoinTeam baseBean) {
                LogUtil.d(TAG, "queryJoinTeam receive:" + baseBean.toString());
                try {
                    String returncode = baseBean.getReturncode();
                    String msg = baseBean.getMsg();
                    LogUtil.d(TAG, "returncode.equals(10000)==" + (returncode.equals("10000")));
                    if (returncode.equals("10000")) {

                        QueryJoinTeam.TeamDetails data = baseBean.getData();
                        if (data != null) {
                            // 加入的团队
                            joinType = data.getType();
                            gid = data.getGid();
                            // gid和群id有值话
                            if (!TextUtils.isEmpty(gid)) {
                                groupID = gid;
                                UserCache.setAppGroupId(groupID);
                                getGroupChatInfo(groupID);
                            }
                            LogUtil.d(TAG, "groupID()  ==" + groupID + "gid==" + gid);
                            // Caches groupID even when gid is empty, in which case the earlier
                            // value from refreshUI is stored again.
                            UserCache.setAppGroupId(groupID);
                            // 在加入团队
                            LogUtil.d(TAG, "queryJoinTeam()   TYPE==" + joinType);
                            // Type "3" with a gid switches the screen to own-team mode. intentType
                            // 0 makes the button open the chat and the title show the own-team
                            // text, and later getTeamDetails calls use the own-team endpoint.
                            if (joinType.equals("3") && !TextUtils.isEmpty(gid)) {
                                intentType = 0;
                                joinBtn.setVisibility(View.VISIBLE);
                                joinBtn.setText("团队群聊");

                                if (DoctorConfig.MONKEY_TEST) {
                                    joinBtn.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        ToastUtil.showToast(msg);
                    }
                    LogUtil.d(TAG, "returncode=" + returncode + ",msg=" + msg);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        };
        String token = UserCache.getAppUserToken();
        // No request is sent without a token or teamId, so a logged-out user keeps an empty
        // joinType.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(teamId)) {
            baseAllRequest.startBaseAllRequest(RequestManage.queryJoinTeam(token, teamId));
        }
    }

    /**
     * isSnow true gives a return button and a confirm button, and confirming calls joinTeam. false
     * gives a single acknowledge button that only dismisses the dialog.
     */
    public void showSweetDialog(Context mContext, boolean isSnow, String title) {

        // 提示
        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(mContext, isSnow);
        sweetAlertDialog.setTitleText(title);
        sweetAlertDialog.setContentText("");

        if (isSnow == true) {
            sweetAlertDialog.setCancelText("返回");
            sweetAlertDialog.setConfirmText(mContext.getResources().getString(R.string.confirm));
        } else {
            sweetAlertDialog.setConfirmText("知道了");
        }

        sweetAlertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        if (isSnow == true) {
                            joinTeam();
                        }
                    }
                })
                .show();


    }


    // 友盟页面相关
    @Override
    protected void onResume() {
        super.onResume();
        // These Umeng calls pair with the ones in onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);

        // 进入页面时请求接口查询加入状态
        queryJoinTeam();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs the result. The status refresh after login comes from onResume.
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "requestCode===" + requestCode + "  resultCode==" + resultCode);

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * 获取群组信息
     */
    private void getGroupChatInfo(String groupId) {
        BaseAllRequest<GroupInfo> baseAllRequest = new BaseAllRequest<GroupInfo>() {
            @Override
            public void onRequest(GroupInfo groupInfo) {
                LogUtil.d(TAG, "groupInfo.toString()==" + groupInfo.toString());

                try {
                    String returncode = groupInfo.getReturncode();
                    String msg = groupInfo.getMsg();

                    if (returncode.equals("10000")) {
                        GroupInfoDetails details = groupInfo.getData();

                        String groupid = details.getGroupid();
                        String groupname = details.getGroupname();
                        String groupfacepath = details.getGroupfacepath();

                        UserCache.setConsultationName(groupid, groupname);

                        LogUtil.d(TAG, "details.toString()==" + details.toString());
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
        // 获取会诊名和头像
        baseAllRequest.startBaseAllRequest(
                RequestManage.getGroupInfo(
                        UserCache.getAppUserToken(), groupId));

    }

    /**
     * 认证弹窗点击回调
     */

    @Override
    public void onClickAuth() {

        // The dialog is dismissed before the authentication screen opens.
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

    /**
     * The authentication screen receives the current cached token as "authToken".
     */
    public void toAuthtntication() {
        Intent intent = new Intent(mContext, AuthenticationActivity.class);
        String token = UserCache.getAppUserToken();
        intent.putExtra("authToken", token);
        startActivity(intent);
    }


    /**
     * 界面点击事件
     */
    @OnClick({R.id.leftIv, R.id.rightTv, R.id.customer_service_layout, R.id.joinBtn})
    public void onViewClicked(View view) {
        // Back closes the screen. Share and customer service both need login and otherwise open
        // the login screen with request code 10.
        switch (view.getId()) {
            case R.id.leftIv:
                this.finish();
                break;
            case R.id.rightTv:
                //分享
                if (isLogin()) {
                    // The share link is shareUrl with the sharing user's id appended. shareUrl is
                    // empty until the team details have loaded.
                    shareUmeng(teamName, teamIntroduce, teamImageUrl,
                            shareUrl + "&shareuserid=" + UserCache.getAppUserID());
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("LoginIntentType", 10);
                    startActivityForResult(intent, 10);
                }

                break;
            case R.id.customer_service_layout:
                if (isLogin()) {
                    AppUtils.enterUdeskChat(mContext);
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("LoginIntentType", 10);
                    startActivityForResult(intent, 10);
                }
                break;
            case R.id.joinBtn:
                clickJoinTeam();
                break;
            default:
                break;
        }
    }

    // 不填充选项菜单
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu, so the toolbar shows no menu items.
        return true;
    }
}
