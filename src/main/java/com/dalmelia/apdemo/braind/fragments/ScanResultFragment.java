/*
 * Result screen for action 1003, which keeps the robot map given to its factory and starts a
 * connection from it. connectToRobotByIp shows a progress dialog and asks the host's service to
 * connect, and the outcome comes back later by broadcast.
 */
package com.dalmelia.apdemo.braind.fragments;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

import com.dalmelia.apdemo.activity.ScanC0Activity;
import com.dalmelia.apdemo.service.DalmeliaService;

import java.util.Map;

/**
 * 扫描结果，robots以机器人IP为key
 */
public class ScanResultFragment extends Fragment {

    private Map<String, Object> robots;
    private ProgressDialog loadingDialog;

    public static ScanResultFragment newInstance(Map<String, Object> args) {

        ScanResultFragment fragment = new ScanResultFragment();
        // The map is kept by reference, so later changes made by the caller show through here.
        fragment.robots = args;
        return fragment;
    }

    public Object getRobotByIp(String ip) {

        return robots == null ? null : robots.get(ip);
    }

    /**
     * 显示加载框并通过DalmeliaService连接机器人
     */
    public void connectToRobotByIp(String ip) {

        loadingDialog = ProgressDialog.show(getActivity(), null, null);

        // The host must be a ScanC0Activity; if its service is not bound yet, no connection starts
        // and the dialog stays up.
        DalmeliaService service = ((ScanC0Activity) getActivity()).getDalmeliaService();
        if (service != null) {
            service.connectRobot(ip);
        }
    }

    public void dismissLoadingDialog() {

        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
