/*
 * Plain support fragment that ScanC0Activity shows for action 1004; its factory returns a new
 * instance.
 */
package com.dalmelia.apdemo.braind.fragments;

import android.support.v4.app.Fragment;

import java.util.Map;

public class AddRobotConfirmFragment extends Fragment {

    public static AddRobotConfirmFragment newInstance(Map<String, Object> args) {

        return new AddRobotConfirmFragment();
    }
}
