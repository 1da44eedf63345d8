/*
 * Base for the app's FragmentActivity screens: subclasses supply three setup hooks that run in
 * order on creation, and getAction gives the launch action code, or 0 when the intent has none.
 */
package com.dalmelia.apdemo.activity.Base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Activity基类，onCreate中依次调用init、initView、initDate
 */
public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
        initView();
        initDate();
    }

    public abstract void init();

    public abstract void initView();

    public abstract void initDate();

    /**
     * @return 启动intent中的int extra "activity_action"
     */
    public int getAction() {

        return getIntent().getIntExtra("activity_action", 0);
    }
}
