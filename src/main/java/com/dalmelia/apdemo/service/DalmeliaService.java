/*
 * Bound service that opens a TCP connection to a robot on a background thread and reports the
 * outcome through a local broadcast. Clients reach it through the binder that onBind returns. The
 * socket from the latest successful connect is closed when the service is destroyed.
 */
package com.dalmelia.apdemo.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.dalmelia.apdemo.util.ActivityConfigs;
import com.dalmelia.apdemo.util.LogMgr;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 与机器人保持TCP连接的服务
 */
public class DalmeliaService extends Service {

    /**
     * Connect timeout in milliseconds.
     */
    private static final int CONNECT_TIMEOUT = 5000;

    private final DalmeliaBinder binder = new DalmeliaBinder();
    /**
     * It is volatile because the worker thread writes it and onDestroy reads it on the main
     * thread.
     */
    private volatile Socket robotSocket;// 机器人的连接

    @Override
    public IBinder onBind(Intent intent) {

        return binder;
    }

    /**
     * 在子线程中连接机器人，结果通过本地广播通知
     *
     * @param robotIp 机器人IP
     */
    public void connectRobot(final String robotIp) {

        new Thread(new Runnable() {

            @Override
            public void run() {

                Intent intent;
                Socket socket = new Socket();
                try {
                    // This blocks for up to 5 seconds; a refused, unreachable or timed-out connect
                    // ends up in the catch.
                    socket.connect(new InetSocketAddress(robotIp, ActivityConfigs.ROBOT_PORT), CONNECT_TIMEOUT);
                    robotSocket = socket;
                    intent = new Intent(ActivityConfigs.BROADCAST_EVENT_SHOW_CONNECT_SUCCESS);
                } catch (IOException e) {
                    LogMgr.d(">>>> connectRobot failed: " + e);
                    intent = new Intent(ActivityConfigs.BROADCAST_EVENT_SHOW_CONNECT_FAILED);
                    // Only the failure broadcast carries the robot IP, so a receiver can retry
                    // that same robot.
                    intent.putExtra(ActivityConfigs.BUNDLE_KEY_ROBOT_IP, robotIp);
                }
                // LocalBroadcastManager hands delivery to the main thread, so receivers do not run
                // on this worker.
                LocalBroadcastManager.getInstance(DalmeliaService.this).sendBroadcast(intent);
            }
        }).start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (robotSocket != null) {
            try {
                robotSocket.close();
            } catch (IOException e) {
                LogMgr.d(">>>> close robotSocket failed: " + e);
            }
        }
    }

    /**
     * The binder returns the service instance itself, so binding clients in the same process call
     * its methods directly.
     */
    public class DalmeliaBinder extends Binder {

        public DalmeliaService getService() {

            return DalmeliaService.this;
        }
    }
}
