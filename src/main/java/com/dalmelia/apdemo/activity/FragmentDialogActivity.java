/*
 * Hosts single dialog-styled screens in one frame. The fragment is chosen by an integer action
 * code. initView passes the code from getAction into switchFragment, and the back key is kept from
 * reaching the superclass.
 */
package com.dalmelia.apdemo.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.dalmelia.apdemo.activity.Base.BaseActivity;
import com.dalmelia.apdemo.braind.fragments.SetingWifiFragment;
import com.dalmelia.apdemo.util.DialogFragmentConstants;
import com.dalmelia.apdemo.util.Utils;

import java.util.Map;

/**
 * <p/>
 * com.dalmelia.apdemo.activity.FragmentDialogActivity  该Activity只负责切换几种fragment，主要使用dialog样式作为UI
 *
 */
public class FragmentDialogActivity extends BaseActivity {


    Fragment fragment;

    @Override
    public void init() {
        setContentView(Utils.getResourceIdByName("R.layout.fragment_dialog_activity"));
    }

    @Override
    public void initView() {

        switchFragment(getAction(), null);
    }

    @Override
    public void initDate() {

    }


    /**
     * Only FRAGMENT_WIFI_SETING builds a new fragment. For any other action the field keeps
     * whatever fragment it held before, and that fragment is what gets replaced into the frame.
     */
    public void switchFragment(int action, Map<String, Object> args) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (action == DialogFragmentConstants.FRAGMENT_WIFI_SETING) {

            fragment = SetingWifiFragment.newInstance(args);
        }

        ft.replace(Utils.getResourceIdByName("R.id.fragemtn_dialog_activity_frame"), fragment);
        ft.show(fragment);
        ft.commit();

    }

    // 拦截返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // For the back key this returns false before super.onKeyDown runs, so the superclass back
        // handling is skipped.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
