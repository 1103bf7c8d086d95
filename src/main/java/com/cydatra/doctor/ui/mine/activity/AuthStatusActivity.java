/*
 * Shows the authentication-status screen, and both the header's left view and the main button send
 * the user to MainActivity. On creation the activity registers itself with AppContext. Leaving
 * starts MainActivity, asks AppContext to pop every activity it has registered, and then finishes
 * this one. onResume and onPause report page start and end to MobclickAgent, using the class's
 * simple name.
 */
package com.cydatra.doctor.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.cydatra.doctor.R;
import com.cydatra.doctor.activity.BaseActivity;
import com.cydatra.doctor.common.AppContext;
import com.cydatra.doctor.ui.MainActivity;

public class AuthStatusActivity extends BaseActivity {
    private String TAG = AuthStatusActivity.class.getSimpleName();
    @BindView(R.id.mainBtn)
    Button mainBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_status);
        ButterKnife.bind(this);
        mContext = this;
        // Registering here lets the popAllActivity call in toMain include this screen.
        AppContext.getInstance().pushActivity(this);
        // The header's back view is wired to toMain instead of a plain finish, so going back also
        // lands on MainActivity.
        getHeadLeftTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toMain();
            }
        });
        setHeadVisibility(View.VISIBLE);
        // Sets a right-hand title while keeping the right side of the header invisible.
        setHeadRightVisibility(View.INVISIBLE);
        setRightTitle("完成");
        initView();
        initData();
    }


    private void initView() {
    }

    private void initData() {
        setHeadTitle(getString(R.string.authentication));
        setHeadleftBackgraud(R.drawable.icon_returned);
        getIntent();

    }

    /**
     * MainActivity is started before the registered activities are popped and this one finishes.
     */
    public void toMain() {
        startActivity(new Intent(mContext, MainActivity.class));
        AppContext.getInstance().popAllActivity();
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause use the same name, so each visit is reported as
        // a matching pair.
        MobclickAgent.onPageStart(AuthStatusActivity.this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(AuthStatusActivity.this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @OnClick(R.id.mainBtn)
    public void onViewClicked() {
        toMain();
    }
}
