/*
 * Plain support fragment that ScanC0Activity shows for action 1005; its factory returns a new
 * instance.
 */
package com.dalmelia.apdemo.braind.fragments;

import android.support.v4.app.Fragment;

import java.util.Map;

public class AddRobotInputWifiInfoFragment extends Fragment {

    public static AddRobotInputWifiInfoFragment newInstance(Map<String, Object> args) {

        return new AddRobotInputWifiInfoFragment();
    }
}
