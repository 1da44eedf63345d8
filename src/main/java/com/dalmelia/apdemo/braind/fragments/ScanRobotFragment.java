/*
 * Support-library Fragment whose only member is a static factory returning a fresh instance.
 */
package com.dalmelia.apdemo.braind.fragments;

import android.support.v4.app.Fragment;

import java.util.Map;

public class ScanRobotFragment extends Fragment {

    public static ScanRobotFragment newInstance(Map<String, Object> args) {

        return new ScanRobotFragment();
    }
}
