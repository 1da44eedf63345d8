/*
 * Plain support fragment that ScanC0Activity shows for action 1008; its factory returns a new
 * instance.
 */
package com.dalmelia.apdemo.braind.fragments;

import android.support.v4.app.Fragment;

import java.util.Map;

public class AddRobotSuccessFragment extends Fragment {

    public static AddRobotSuccessFragment newInstance(Map<String, Object> args) {

        return new AddRobotSuccessFragment();
    }
}
