/*
 * Robolectric check that FragmentDialogActivity, launched with the Wi-Fi setting action, puts
 * SetingWifiFragment in its frame and leaves back presses unhandled.
 */
package com.dalmelia.apdemo.activity;

import android.content.Intent;
import android.view.KeyEvent;

import com.dalmelia.apdemo.R;
import com.dalmelia.apdemo.braind.fragments.SetingWifiFragment;
import com.dalmelia.apdemo.util.DialogFragmentConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FragmentDialogActivityTest {

    @Test
    public void wifiSetingShowsItsFragmentAndBackIsLeftUnconsumed() {

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentDialogActivity.class);
        intent.putExtra("activity_action", DialogFragmentConstants.FRAGMENT_WIFI_SETING);
        // setup drives the activity through create, start and resume before the frame is checked.
        FragmentDialogActivity activity = Robolectric.buildActivity(FragmentDialogActivity.class, intent).setup().get();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragemtn_dialog_activity_frame) instanceof SetingWifiFragment);
        // onKeyDown returns false and the activity stays open, which means back is left to the
        // caller instead of being consumed.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
    }
}
