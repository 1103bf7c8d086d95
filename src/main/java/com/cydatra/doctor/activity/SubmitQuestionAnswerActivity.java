/*
 * Shows one question passed in through intent extras and lets the doctor post an answer to it.
 * initData copies the question id, title, asker's phone, creation time and read and answer counts
 * from the intent into fields and views, showing the phone through
 * StringUtil.getEncryptPhoneNumber. Tapping confirm trims the typed answer, rejects an empty one
 * with a toast, and otherwise sends it with the cached token and question id. A 10000 return code
 * toasts success and closes the page; any other code toasts the server message and keeps the typed
 * text for another try.
 */
package com.cydatra.doctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.cache.UserCache;
import com.cydatra.doctor.model.BaseBean;
import com.cydatra.doctor.server.requestmanage.BaseAllRequest;
import com.cydatra.doctor.server.requestmanage.RequestManage;
import com.cydatra.medicallib.utils.LogUtil;
import com.cydatra.medicallib.utils.StringUtil;
import com.cydatra.medicallib.utils.ToastUtil;

public class SubmitQuestionAnswerActivity extends BaseActivity {

    private String TAG = SubmitQuestionAnswerActivity.class.getSimpleName();
    @BindView(R.id.contentEdit)
    EditText contentEdit;
    @BindView(R.id.confirmBtn)
    Button confirmBtn;

    String questionTitle;//   问题标题

    String answerContent;//  问题回答内容

    private String questionID = "";//问题 ID

    private String phone = "";

    private String createtime = "";

    private String readnum = "";

    private String answernum = "";

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.questiontitleTv)
    TextView questiontitleTv;
    @BindView(R.id.pictureRecyclerView)
    RecyclerView pictureRecyclerView;
    @BindView(R.id.pictureLayout)
    LinearLayout pictureLayout;
    @BindView(R.id.question_time_Tv)
    TextView questionTimeTv;
    @BindView(R.id.readnumTv)
    TextView readnumTv;
    @BindView(R.id.answernumTv)
    TextView answernumTv;
    @BindView(R.id.lineView)
    View lineView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_question_answer);
        // Binding must come before initView and initData, which both touch the bound views.
        ButterKnife.bind(this);
        mContext = this;
        setHeadVisibility(View.VISIBLE);
        setHeadRightVisibility(View.GONE);
        initView();
        initData();
    }

    private void initView() {
        // The picture list and the separator line stay hidden; only text is shown.
        pictureRecyclerView.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
    }

    private void initData() {
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, replacing the empty-string defaults.
        questionID = intent.getStringExtra("questionID");
        questionTitle = intent.getStringExtra("questionTitle");
        phone = intent.getStringExtra("phone");
        createtime = intent.getStringExtra("createtime");
        readnum = intent.getStringExtra("readnum");
        answernum = intent.getStringExtra("answernum");

        titleTv.setText(questionTitle);
        // Puts the masked phone into the placeholder of the question_title_str format.
        String checkPhone1 = String.format(mContext.getString(R.string.question_title_str), StringUtil.getEncryptPhoneNumber(phone));
        questiontitleTv.setText(checkPhone1);
        answernumTv.setText(answernum);

        readnumTv.setText(readnum);

        setHeadTitle(getString(R.string.answer_questions));
        setHeadleftBackgraud(R.drawable.icon_returned);
    }

    @OnClick(R.id.confirmBtn)
    public void onViewClicked() {

        submitQuestion();

    }

    private void submitQuestion() {

        answerContent = contentEdit.getText().toString().trim();
        // Because of the trim, an answer of only spaces counts as empty and is not sent.
        if (TextUtils.isEmpty(answerContent)) {
            ToastUtil.showToast(getString(R.string.input_answer_toast));
            return;
        }

        String token = UserCache.getAppUserToken();
        BaseAllRequest<BaseBean> baseListBaseAllRequest = new BaseAllRequest<BaseBean>() {
            @Override
            public void onRequest(BaseBean baseBean) {
                LogUtil.d(TAG, "askQuestionRequest receive:" + baseBean.toString());
                try {
                    String returncode = baseBean.getReturncode();
                    String msg = baseBean.getMsg();
                    // A null returncode throws here, and the catch below swallows it with no
                    // toast.
                    LogUtil.d(TAG, "returncode.equals(10000)==" + returncode.equals("10000"));

                    if (returncode.equals("10000")) {
                        ToastUtil.showToast("回答问题成功");
                        // Closing only on success keeps the typed answer on screen when the server
                        // rejects it.
                        finish();
                    } else {
                        ToastUtil.showToast(msg);
                    }

                    LogUtil.d(TAG, "returncode=" + returncode + ",msg=" + msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // A new callback and request are built on every confirm tap.
        baseListBaseAllRequest.startBaseAllRequest(RequestManage.answerQuestion(token, questionID, answerContent));
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart(this.getClass().getSimpleName()); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page session opened in onResume under the same name.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }
}
