/*
 * Drives the robot scan, add, connect and upgrade screens inside one full-screen activity.
 * onCreate reads an action code from the launching intent and passes it to switchFragment, which
 * places the matching fragment in the main frame. Between onStart and onStop the activity binds
 * DalmeliaService and listens for local broadcasts. Each broadcast is re-posted to uiHandler,
 * which switches screens, shows a reconnect dialog, or finishes the activity. Fragments reach
 * shared helpers back through getEspWifiAdmin and getDalmeliaService, and the
 * isOnSaveInstanceState flag stops fragment changes once state has been saved.
 */
package com.dalmelia.apdemo.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PersistableBundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.dalmelia.apdemo.braind.EspWifiAdminSimple;
import com.dalmelia.apdemo.braind.OnFragmentInteractionListener;
import com.dalmelia.apdemo.braind.fragments.AddRobotConfirmFragment;
import com.dalmelia.apdemo.braind.fragments.AddRobotConnFailedFragment;
import com.dalmelia.apdemo.braind.fragments.AddRobotConnectingFragment;
import com.dalmelia.apdemo.braind.fragments.AddRobotErrorFragment;
import com.dalmelia.apdemo.braind.fragments.AddRobotInputWifiInfoFragment;
import com.dalmelia.apdemo.braind.fragments.AddRobotSuccessFragment;
import com.dalmelia.apdemo.braind.fragments.AddRobotUpdatingFragment;
import com.dalmelia.apdemo.braind.fragments.ScanNoResultFragment;
import com.dalmelia.apdemo.braind.fragments.ScanResultFragment;
import com.dalmelia.apdemo.braind.fragments.ScanRobotFragment;
import com.dalmelia.apdemo.braind.fragments.UpgrageRobotFailedFragment;
import com.dalmelia.apdemo.braind.fragments.UpgrageRobotSuccessFragment;
import com.dalmelia.apdemo.dialog.ShowMessagAllDialog;
import com.dalmelia.apdemo.service.DalmeliaService;
import com.dalmelia.apdemo.util.ActivityConfigs;
import com.dalmelia.apdemo.util.LogMgr;
import com.dalmelia.apdemo.util.Utils;
import com.dalmelia.apdemo.view.ShowMovePointToast;

import java.util.Map;

/**
 * 扫描、添加及升级机器人流程的界面，根据action切换不同的Fragment，并通过本地广播响应连接结果。
 */

public class ScanC0Activity extends FragmentActivity implements
        OnFragmentInteractionListener {
    /**
     * The fragment most recently placed by switchFragment. The broadcast handler and the dialog
     * callbacks test its type to decide whether to act on it.
     */
    private Fragment fragment;
    public Map<String, Object> robotMap;
    private EspWifiAdminSimple mWifiAdmin;// 暂时抽象wifi的一部分操作
    /**
     * True between onSaveInstanceState and the next onStart or onResume. switchFragment commits
     * nothing while it is set, because committing a transaction after state is saved throws
     * IllegalStateException.
     */
    private boolean isOnSaveInstanceState = false;
    private KillActivityReceiver killActivityReceiver;// 关闭当前activity

    private LocalBroadcastManager localBroadcastManager;
    /**
     * At most one reconnect dialog is kept here. It is replaced by showConnectFialedDialog and
     * closed by dismissMessageDialog.
     */
    ShowMessagAllDialog showMessagAlleDialog;
    /**
     * Null until the binding started in onStart connects, and again after a disconnect, so callers
     * of getDalmeliaService must handle null.
     */
    private DalmeliaService dalmeliaService;
    private ServiceConnection mServiceConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogMgr.d("#### ScanC0Activity onCreate");
        super.onCreate(savedInstanceState);

        Utils.updateLanguage(this);

        // requestWindowFeature has to run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.setContentView(Utils.getResourceIdByName("R.layout.activity_c0"));

        Intent intent = getIntent();
        // The intent must carry extras, because getExtras can return null here. getInt returns 0
        // when the key is absent, and 0 matches no screen in switchFragment.
        int action = intent.getExtras().getInt("activity_action");


        mWifiAdmin = new EspWifiAdminSimple(this);


        // The first screen is committed before the service connection exists, so fragments can't
        // count on a bound service while they are created.
        switchFragment(action, null);


        // The binder is cast to DalmeliaService.DalmeliaBinder, which works only when the service
        // runs in this process and returns that binder type.
        mServiceConnection = new ServiceConnection() {


            @Override
            public void onServiceDisconnected(ComponentName name) {

                dalmeliaService = null;

            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {

                dalmeliaService = ((DalmeliaService.DalmeliaBinder) service).getService();

            }
        };

        killActivityReceiver = new KillActivityReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reset here as well as in onResume, so that broadcasts handled after a restart can switch
        // fragments again.
        isOnSaveInstanceState = false;

        LogMgr.d("#### ScanC0Activity onStart");


        // bindService here is paired with unbindService in onStop. Registering the receiver is
        // paired with unregistering it in the same way.
        Intent service = new Intent(getApplicationContext(), DalmeliaService.class);
        //bind service
        bindService(service, mServiceConnection, Context.BIND_AUTO_CREATE);

        registBroadCastReceiver();

    }


    @Override
    protected void onResume() {
        super.onResume();

        isOnSaveInstanceState = false;


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // peekDecorView returns null if the window has no decor view yet. In that case no token
        // exists and the keyboard step is skipped.
        View v = getWindow().peekDecorView();
        if (v != null) {
            // 点击空白处时隐藏软键盘
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        return super.onTouchEvent(event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        LogMgr.d("#### ScanC0Activity onSaveInstanceState");

        // Marks the state as saved so that later switchFragment calls do nothing.
        isOnSaveInstanceState = true;
    }

    @Override
    protected void onStop() {
        super.onStop();

        LogMgr.d("#### ScanC0Activity onStop");


        // The activity also finishes itself at every stop. It therefore never lives on in the
        // background, and the next launch runs onCreate again with a fresh action code.
        unbindService(mServiceConnection);

        unRegistBroadCastReceiver();

        dismissMessageDialog();
        this.finish();


    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        isOnSaveInstanceState = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissMessageDialog();
        LogMgr.d("#### ScanC0Activity onDestroy");

    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    /**
     * 跳转不同的Fragment
     *
     * @param action 动作
     * @param args   传递数据
     */
    public void switchFragment(int action, Map<String, Object> args) {

        // When state is already saved, the request is dropped rather than queued, so that screen
        // change is lost.
        if (!isOnSaveInstanceState) {

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            // Codes map to screens as follows: 1001 scan, 1002 no result, 1003 results, 1004
            // confirm, 1005 Wi-Fi input, 1007 error, 1008 success, 1009 connecting, 1010 connect
            // failed, 1011 updating, 1012 upgrade success, 1013 upgrade failed.
            if (action == 1001) {

                fragment = ScanRobotFragment.newInstance(args);

            } else if (action == 1002) {

                fragment = ScanNoResultFragment.newInstance(args);

            } else if (action == 1004) {

                fragment = AddRobotConfirmFragment.newInstance(args);

            } else if (action == 1005) {

                fragment = AddRobotInputWifiInfoFragment.newInstance(args);

            } else if (action == 1003) {

                fragment = ScanResultFragment.newInstance(args);

            } else if (action == 1007) {

                fragment = AddRobotErrorFragment.newInstance(args);

            } else if (action == 1008) {

                fragment = AddRobotSuccessFragment.newInstance(args);

            } else if (action == 1009) {

                fragment = AddRobotConnectingFragment.newInstance(args);

            } else if (action == 1010) {

                fragment = AddRobotConnFailedFragment.newInstance(args);

            } else if (action == 1011) {

                fragment = AddRobotUpdatingFragment.newInstance(args);

            } else if (action == 1012) {

                fragment = UpgrageRobotSuccessFragment.newInstance(args);

            } else if (action == 1013) {

                fragment = UpgrageRobotFailedFragment.newInstance(args);

            }

            // commit is asynchronous, so the new fragment is attached on a later pass of the main
            // loop and not by the time this method returns.
            ft.replace(Utils.getResourceIdByName("R.id.id_main_frame_layout"), fragment);
            ft.show(fragment);
            ft.commit();

        }

    }

    /**
     * 供子界面获取EspWifiAdminSimple实例，为空时重新创建
     *
     * @return EspWifiAdminSimple实例
     */
    public EspWifiAdminSimple getEspWifiAdmin() {

        // Created lazily, so fragments always get one shared instance tied to this activity.
        if (mWifiAdmin == null) {
            mWifiAdmin = new EspWifiAdminSimple(this);
        }

        return mWifiAdmin;
    }


    public DalmeliaService getDalmeliaService() {

        return dalmeliaService;
    }


    // 拦截返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key, so the user can leave these screens only through
        // the flow itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 注册广播
     */
    private void registBroadCastReceiver() {

        // These seven actions are all that uiHandler acts on. Because they go through
        // LocalBroadcastManager, only senders in this process reach the receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ActivityConfigs.BROADCAST_EVENT_SHOW_CONNECT_FAILED);
        intentFilter.addAction(ActivityConfigs.BROADCAST_EVENT_SHOW_LOADINGACTIVITY);
        intentFilter.addAction(ActivityConfigs.BROADCAST_EVENT_SHOW_CONNECT_SUCCESS);
        intentFilter.addAction(ActivityConfigs.BROADCAST_EVENT_KILL_SCANC0ACTIVITY);
        intentFilter.addAction(ActivityConfigs.BROADCAST_EVENT_KILL_DIALOGACTIVITY);
        intentFilter.addAction(ActivityConfigs.BROADCAST_EVENT_ROBOT_UPGRAGE_SUCCESS);
        intentFilter.addAction(ActivityConfigs.BROADCAST_EVENT_ROBOT_UPGRAGE_FAILED);
        localBroadcastManager.registerReceiver(killActivityReceiver, intentFilter);

    }

    /**
     * 注销广播
     */
    private void unRegistBroadCastReceiver() {

        localBroadcastManager.unregisterReceiver(killActivityReceiver);
    }




    public class KillActivityReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Only logs here. The intent is handed to uiHandler, so the work runs in a later pass
            // of the main message loop.
            String action = intent.getAction();
            LogMgr.d(">>>> KillActivityReceiver action = "+action+"  context = "+context.getClass());
            Message message = uiHandler.obtainMessage(0, intent);
            uiHandler.sendMessage(message);

        }

    }

    /**
     * The Handler is built without a Looper argument while the activity is being constructed, so
     * it binds to the main thread's looper.
     */
    private Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            String action = "";
            Intent intent = null;

            // A message whose obj is not an Intent leaves action empty, so no branch below matches
            // it.
            if (msg.obj instanceof Intent) {

                intent = (Intent) msg.obj;
                action = intent.getAction();
            }

            if (ActivityConfigs.BROADCAST_EVENT_KILL_SCANC0ACTIVITY.equals(action)) {

                dismissMessageDialog();
                ScanC0Activity.this.finish();

            } else if (ActivityConfigs.BROADCAST_EVENT_SHOW_CONNECT_FAILED.equals(action)) {

                ScanResultFragment frag = null;

                // This stays null when the intent has no extras or no IP entry. getRobotByIp then
                // receives null.
                String robotIp = null;

                if (intent != null) {

                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {

                        robotIp = bundle.getString(ActivityConfigs.BUNDLE_KEY_ROBOT_IP);

                    }

                }

                LogMgr.d(">>>> robotIp = " + robotIp);

                if (fragment instanceof ScanResultFragment) {

                    frag = ((ScanResultFragment) fragment);
                    frag.dismissLoadingDialog();

                }

                // The dialog appears only when the results screen is showing and still knows a
                // robot at that IP. For example, after a switch to the connecting screen (1009),
                // frag is null and the failure only closes nothing.
                if (frag != null && frag.getRobotByIp(robotIp) != null) {

                    showConnectFialedDialog(robotIp);

                }


            } else if (ActivityConfigs.BROADCAST_EVENT_SHOW_LOADINGACTIVITY.equals(action)) {

                switchFragment(1009, null);


            } else if (ActivityConfigs.BROADCAST_EVENT_KILL_DIALOGACTIVITY.equals(action)) {

                if (fragment instanceof ScanResultFragment) {

                    ((ScanResultFragment) fragment).dismissLoadingDialog();
                }


            } else if (ActivityConfigs.BROADCAST_EVENT_SHOW_CONNECT_SUCCESS.equals(action)) {

                // The application context lets the toast outlive this activity, which finishes two
                // lines later.
                ShowMovePointToast showMovePointToast = new ShowMovePointToast(getApplicationContext());
                showMovePointToast.makeText(Utils.getResourceIdByName("R.drawable.braind_icon_success"), Utils.getResourceIdByName("R.string.connect_success"), false);

                dismissMessageDialog();
                ScanC0Activity.this.finish();

            } else if (ActivityConfigs.BROADCAST_EVENT_ROBOT_UPGRAGE_SUCCESS.equals(action)) {

                switchFragment(1012, null);

            } else if (ActivityConfigs.BROADCAST_EVENT_ROBOT_UPGRAGE_FAILED.equals(action)) {

                switchFragment(1013, null);
            }

            super.handleMessage(msg);
        }
    };


    private void showConnectFialedDialog(final String robotIp) {

        // Any previous dialog is closed first, so repeated failures never stack dialogs.
        dismissMessageDialog();

        showMessagAlleDialog = new ShowMessagAllDialog(this);
        showMessagAlleDialog.showDialog();

        showMessagAlleDialog.setShowText(this.getResources().getString(Utils.getResourceIdByName("R.string.connect_failure")), this.getResources().getString(Utils.getResourceIdByName("R.string.txt_reconnect")), null);

        showMessagAlleDialog.setDiaLogOnClickListener(new ShowMessagAllDialog.DiaLogOnClickListener() {
            @Override
            public void okCkick() {

                // This checks the fragment at click time, not at show time. If the screen has
                // changed since the dialog opened, OK only closes the dialog.
                if (robotIp != null && fragment instanceof ScanResultFragment) {

                    ((ScanResultFragment) fragment).connectToRobotByIp(robotIp);
                }

                showMessagAlleDialog.dismissDialog();

            }

            @Override
            public void cancelClick() {

                showMessagAlleDialog.dismissDialog();
            }

        });


    }


    private void dismissMessageDialog() {

        // The field is never cleared after dismissal, so a later call runs dismissDialog again on
        // the old dialog.
        if (showMessagAlleDialog != null) {

            showMessagAlleDialog.dismissDialog();
        }

    }


}
