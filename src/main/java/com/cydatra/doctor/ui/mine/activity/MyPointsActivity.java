package com.cydatra.doctor.ui.mine.activity;

import com.cydatra.doctor.activity.BaseActivity;

/**
 * 我的积分（SearchPatientActivity 只借用它的类名作日志标签）
 */
public class MyPointsActivity extends BaseActivity {
}
