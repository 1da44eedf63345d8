/*
 * Support-library Fragment with no fields or lifecycle overrides; newInstance only constructs it
 * and attaches no arguments.
 */
package com.dalmelia.apdemo.braind.fragments;

import android.support.v4.app.Fragment;

import java.util.Map;

public class UpgrageRobotSuccessFragment extends Fragment {

    public static UpgrageRobotSuccessFragment newInstance(Map<String, Object> args) {

        return new UpgrageRobotSuccessFragment();
    }
}
