/*
 * Manual entry point that binds DalmeliaService the way the host app would, launches
 * ScanC0Activity with an action read from a system property and prints the class of the fragment
 * it shows.
 */
package com.dalmelia.apdemo.activity;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.dalmelia.apdemo.R;
import com.dalmelia.apdemo.service.DalmeliaService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part, as another part of the app would, and starts ScanC0Activity.
 * mvn test -Dtest=StartExample -Daction=1001
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {

        Application application = RuntimeEnvironment.getApplication();
        // Robolectric does no real binding, so the service's binder is registered for its
        // component name.
        shadowOf(application).setComponentNameAndServiceForBindService(new ComponentName(application, DalmeliaService.class),
                Robolectric.setupService(DalmeliaService.class).onBind(null));

        Intent intent = new Intent(application, ScanC0Activity.class);
        // -Daction picks the action; without it the value is 1001, and a value that is not a
        // number throws NumberFormatException.
        intent.putExtra("activity_action", Integer.parseInt(System.getProperty("action", "1001")));
        ScanC0Activity activity = Robolectric.buildActivity(ScanC0Activity.class, intent).setup().get();

        // This throws NullPointerException when the action puts no fragment in the frame, as with
        // 1006.
        System.out.println(activity.getSupportFragmentManager().findFragmentById(R.id.id_main_frame_layout).getClass());
    }
}
