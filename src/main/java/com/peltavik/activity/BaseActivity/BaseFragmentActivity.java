package com.peltavik.activity.BaseActivity;

/**
 * 带 Fragment 的界面基类，成员与 BaseActivity 相同
 */
public class BaseFragmentActivity extends BaseActivity {
}
