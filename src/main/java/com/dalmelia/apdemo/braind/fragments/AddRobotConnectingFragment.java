/*
 * Plain support fragment that ScanC0Activity shows for action 1009 and on the show-loading
 * broadcast.
 */
package com.dalmelia.apdemo.braind.fragments;

import android.support.v4.app.Fragment;

import java.util.Map;

public class AddRobotConnectingFragment extends Fragment {

    public static AddRobotConnectingFragment newInstance(Map<String, Object> args) {

        return new AddRobotConnectingFragment();
    }
}
