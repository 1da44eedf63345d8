/*
 * Plain support fragment that ScanC0Activity shows for action 1010; its factory returns a new
 * instance.
 */
package com.dalmelia.apdemo.braind.fragments;

import android.support.v4.app.Fragment;

import java.util.Map;

public class AddRobotConnFailedFragment extends Fragment {

    public static AddRobotConnFailedFragment newInstance(Map<String, Object> args) {

        return new AddRobotConnFailedFragment();
    }
}
