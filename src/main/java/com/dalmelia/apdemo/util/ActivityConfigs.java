/*
 * Local-broadcast actions, the robot-IP extra key and the robot's TCP port, shared by the service
 * and the screens.
 */
package com.dalmelia.apdemo.util;

/**
 * 本地广播的action及参数
 */
public class ActivityConfigs {

    /**
     * DalmeliaService sends this with the robot IP; the tests show ScanC0Activity offers a
     * reconnect only for an IP that is in its shown result map.
     */
    public static final String BROADCAST_EVENT_SHOW_CONNECT_FAILED = "com.dalmelia.apdemo.SHOW_CONNECT_FAILED";
    public static final String BROADCAST_EVENT_SHOW_LOADINGACTIVITY = "com.dalmelia.apdemo.SHOW_LOADINGACTIVITY";
    /**
     * Sent without extras; ScanC0Activity then shows a toast and finishes.
     */
    public static final String BROADCAST_EVENT_SHOW_CONNECT_SUCCESS = "com.dalmelia.apdemo.SHOW_CONNECT_SUCCESS";
    public static final String BROADCAST_EVENT_KILL_SCANC0ACTIVITY = "com.dalmelia.apdemo.KILL_SCANC0ACTIVITY";
    public static final String BROADCAST_EVENT_KILL_DIALOGACTIVITY = "com.dalmelia.apdemo.KILL_DIALOGACTIVITY";
    public static final String BROADCAST_EVENT_ROBOT_UPGRAGE_SUCCESS = "com.dalmelia.apdemo.ROBOT_UPGRAGE_SUCCESS";
    public static final String BROADCAST_EVENT_ROBOT_UPGRAGE_FAILED = "com.dalmelia.apdemo.ROBOT_UPGRAGE_FAILED";

    public static final String BUNDLE_KEY_ROBOT_IP = "robot_ip";

    // 机器人的TCP端口
    public static final int ROBOT_PORT = 6688;
}
