/*
 * Fragment from the support library where each newInstance call builds a separate object through
 * the implicit constructor.
 */
package com.dalmelia.apdemo.braind.fragments;

import android.support.v4.app.Fragment;

import java.util.Map;

public class UpgrageRobotFailedFragment extends Fragment {

    public static UpgrageRobotFailedFragment newInstance(Map<String, Object> args) {

        return new UpgrageRobotFailedFragment();
    }
}
