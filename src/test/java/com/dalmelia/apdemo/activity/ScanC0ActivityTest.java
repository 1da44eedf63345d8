/*
 * Robolectric tests of ScanC0Activity, the screen that maps action codes 1001 to 1013 to fragments
 * and reacts to local broadcasts. Before each test the real DalmeliaService is set up and its
 * binder registered, so the activity's bind call reaches it, and every started activity is closed
 * afterwards. The connection tests run the real service thread against loopback: with nothing
 * listening on the robot port the connect fails, and a ServerSocket opened on that port makes the
 * next connect succeed. Fragment and broadcast checks idle the main looper first, because both are
 * posted to it.
 */
package com.dalmelia.apdemo.activity;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmelia.apdemo.R;
import com.dalmelia.apdemo.braind.fragments.*;
import com.dalmelia.apdemo.service.DalmeliaService;
import com.dalmelia.apdemo.util.ActivityConfigs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanC0ActivityTest {

    /**
     * Loopback keeps connects on this machine, and showRobots uses this IP as the map key; a
     * failure broadcast for an IP not in the map shows no dialog.
     */
    private static final String ROBOT_IP = "127.0.0.1";

    private Application application;
    /**
     * The single service instance that the activity should get back from getDalmeliaService.
     */
    private DalmeliaService service;
    /**
     * Every activity started through start is kept here so closeActivities can tear it down.
     */
    private List<ActivityController<ScanC0Activity>> controllers = new ArrayList<ActivityController<ScanC0Activity>>();

    @Before
    public void bindService() {

        application = RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(DalmeliaService.class);
        // Robolectric does no real binding, so this hands the service's binder to any bind made to
        // this component.
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, DalmeliaService.class), service.onBind(null));
    }

    // LocalBroadcastManager outlives a test: close each activity so that its receiver goes too
    @After
    public void closeActivities() {

        for (ActivityController<ScanC0Activity> controller : controllers) {
            controller.close();
        }
    }

    private ActivityController<ScanC0Activity> start(int action) {

        Intent intent = new Intent(application, ScanC0Activity.class);
        intent.putExtra("activity_action", action);
        // setup takes the activity through create, start and resume before the test touches it.
        controllers.add(Robolectric.buildActivity(ScanC0Activity.class, intent).setup());
        return controllers.get(controllers.size() - 1);
    }

    private Fragment shown(ScanC0Activity activity) {

        // Fragment commits run later on the main looper, so the looper is idled before the frame
        // is looked up.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentById(R.id.id_main_frame_layout);
    }

    private void send(String action, String robotIp) {

        Intent intent = new Intent(action);
        intent.putExtra(ActivityConfigs.BUNDLE_KEY_ROBOT_IP, robotIp);
        LocalBroadcastManager.getInstance(application).sendBroadcast(intent);
        // LocalBroadcastManager delivers on the main looper, so idling it runs the receivers
        // before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    // the connection runs on its own thread: wait until its broadcast finishes the activity or closes the loading dialog
    private Dialog waitForConnect(ScanC0Activity activity) throws InterruptedException {

        // Polls every 10 ms for up to 500 rounds, about 5 seconds, the same as the service's
        // connect timeout, and stops once the activity finishes or the latest dialog is no longer
        // a progress dialog.
        for (int i = 0; i < 500 && !activity.isFinishing() && ShadowDialog.getLatestDialog() instanceof ProgressDialog; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Presses the positive (reconnect) button of the failure alert, then waits for that new
     * attempt to end.
     */
    private Dialog reconnect(ScanC0Activity activity) throws InterruptedException {

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return waitForConnect(activity);
    }

    private ScanC0Activity showRobots() {

        // Starts on the scan screen, then switches to the result screen (1003) with a one-robot
        // map keyed by ROBOT_IP.
        ScanC0Activity activity = start(1001).get();
        Map<String, Object> robots = new HashMap<String, Object>();
        robots.put(ROBOT_IP, "robot");
        activity.switchFragment(1003, robots);
        shown(activity);
        return activity;
    }

    @Test
    public void actionShowsItsFragment() {

        // Index i holds the fragment expected for action 1001 + i, so index 3 means 1004 and
        // AddRobotConfirmFragment; the entry for 1006 is null and skipped.
        Class<?>[] fragments = {ScanRobotFragment.class, ScanNoResultFragment.class, ScanResultFragment.class,
                AddRobotConfirmFragment.class, AddRobotInputWifiInfoFragment.class, null, AddRobotErrorFragment.class,
                AddRobotSuccessFragment.class, AddRobotConnectingFragment.class, AddRobotConnFailedFragment.class,
                AddRobotUpdatingFragment.class, UpgrageRobotSuccessFragment.class, UpgrageRobotFailedFragment.class};
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[i] != null) {
                assertEquals(fragments[i], shown(start(1001 + i).get()).getClass());
            }
        }
    }

    @Test
    public void switchIsDroppedAfterSaveInstanceStateUntilResume() {

        ActivityController<ScanC0Activity> controller = start(1001);
        // After the state is saved, the activity drops the switch, and the scan fragment stays.
        controller.saveInstanceState(new Bundle());
        controller.get().switchFragment(1002, null);
        assertTrue(shown(controller.get()) instanceof ScanRobotFragment);

        // After pause and resume, the same switch goes through.
        controller.pause().resume();
        controller.get().switchFragment(1002, null);
        assertTrue(shown(controller.get()) instanceof ScanNoResultFragment);
    }

    @Test
    public void backIsConsumedAndEmptyTouchHidesKeyboard() {

        ScanC0Activity activity = start(1001).get();
        // true means the activity consumes back, and it does not finish as a result.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(activity.getWindow().getDecorView(), 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // A down event at (1,1), where there is no text field, hides the keyboard shown just
        // before.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void stopUnbindsUnregistersAndFinishes() {

        ActivityController<ScanC0Activity> controller = start(1001);
        assertSame(service, controller.get().getDalmeliaService());
        assertNotNull(controller.get().getEspWifiAdmin());

        // Stopping alone makes the activity unbind, unregister its receivers and finish.
        controller.pause().stop();
        assertTrue(controller.get().isFinishing());
        // Exactly one service connection is unbound, the one the activity bound.
        assertEquals(1, shadowOf(application).getUnboundServiceConnections().size());
        // sendBroadcast returns false when no receiver matches, which shows that the kill receiver
        // is gone.
        assertFalse(LocalBroadcastManager.getInstance(application).sendBroadcast(
                new Intent(ActivityConfigs.BROADCAST_EVENT_KILL_SCANC0ACTIVITY)));
    }

    @Test
    public void killBroadcastFinishes() {

        ScanC0Activity activity = start(1001).get();
        // The kill broadcast finishes the activity without any stop call.
        send(ActivityConfigs.BROADCAST_EVENT_KILL_SCANC0ACTIVITY, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stepBroadcastsSwitchFragment() {

        ScanC0Activity activity = start(1001).get();
        // Each step broadcast replaces the shown fragment: loading shows the connecting screen,
        // and the upgrade results show their own screens.
        send(ActivityConfigs.BROADCAST_EVENT_SHOW_LOADINGACTIVITY, null);
        assertTrue(shown(activity) instanceof AddRobotConnectingFragment);
        send(ActivityConfigs.BROADCAST_EVENT_ROBOT_UPGRAGE_SUCCESS, null);
        assertTrue(shown(activity) instanceof UpgrageRobotSuccessFragment);
        send(ActivityConfigs.BROADCAST_EVENT_ROBOT_UPGRAGE_FAILED, null);
        assertTrue(shown(activity) instanceof UpgrageRobotFailedFragment);
    }

    @Test
    public void connectSuccessShowsToastAndFinishes() {

        ScanC0Activity activity = start(1001).get();
        // A success broadcast ends the flow: the activity finishes and a toast with an icon and
        // text is shown.
        send(ActivityConfigs.BROADCAST_EVENT_SHOW_CONNECT_SUCCESS, null);
        assertTrue(activity.isFinishing());

        // Child 0 of the toast's layout is the success icon and child 1 is the success message.
        LinearLayout layout = (LinearLayout) ShadowToast.getLatestToast().getView();
        assertEquals(R.drawable.braind_icon_success,
                shadowOf(((ImageView) layout.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(activity.getString(R.string.connect_success), ((TextView) layout.getChildAt(1)).getText().toString());
    }

    @Test
    public void connectFailureOffersReconnect() throws Exception {

        ScanC0Activity activity = showRobots();
        // A failure for an IP that is not in the result map is ignored, so no dialog appears.
        send(ActivityConfigs.BROADCAST_EVENT_SHOW_CONNECT_FAILED, "127.0.0.2");
        assertNull(ShadowDialog.getLatestDialog());

        ((ScanResultFragment) shown(activity)).connectToRobotByIp(ROBOT_IP);
        // The latest dialog is the progress dialog just shown; with nothing listening on the robot
        // port, the connect fails.
        Dialog loading = ShadowDialog.getLatestDialog();
        AlertDialog dialog = (AlertDialog) waitForConnect(activity);
        // The failure closes the progress dialog and shows an alert with the failure message and a
        // reconnect button.
        assertFalse(loading.isShowing());
        assertEquals(activity.getString(R.string.connect_failure), shadowOf(dialog).getMessage().toString());
        assertEquals(activity.getString(R.string.txt_reconnect), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Cancel only closes the alert and starts no new attempt.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());

        // A failure broadcast for a robot that is in the map brings the alert back.
        send(ActivityConfigs.BROADCAST_EVENT_SHOW_CONNECT_FAILED, ROBOT_IP);
        Dialog again = reconnect(activity);
        // With still nothing listening, the reconnect fails again: a fresh alert shows and the
        // activity stays open.
        assertTrue(again.isShowing() && !(again instanceof ProgressDialog) && !activity.isFinishing());
        // A loopback server on the robot port with a backlog of 1 lets the next connect succeed;
        // try-with-resources closes it afterwards.
        try (ServerSocket robot = new ServerSocket(ActivityConfigs.ROBOT_PORT, 1, InetAddress.getByName(ROBOT_IP))) {
            reconnect(activity);
        }
        // The success broadcast finished the activity and showed the toast.
        assertTrue(activity.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void killDialogBroadcastClosesLoadingDialog() throws Exception {

        ScanC0Activity activity = showRobots();
        // The server lets the connect go through, but the check here is only that the kill-dialog
        // broadcast closes the progress dialog straight away.
        try (ServerSocket robot = new ServerSocket(ActivityConfigs.ROBOT_PORT, 1, InetAddress.getByName(ROBOT_IP))) {
            ((ScanResultFragment) shown(activity)).connectToRobotByIp(ROBOT_IP);
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            send(ActivityConfigs.BROADCAST_EVENT_KILL_DIALOGACTIVITY, null);
            assertFalse(loading.isShowing());
        }
    }
}
