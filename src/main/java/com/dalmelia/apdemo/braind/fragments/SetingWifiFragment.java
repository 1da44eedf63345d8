/*
 * Support-library Fragment subclass whose factory calls the default constructor and sets no
 * arguments bundle.
 */
package com.dalmelia.apdemo.braind.fragments;

import android.support.v4.app.Fragment;

import java.util.Map;

public class SetingWifiFragment extends Fragment {

    public static SetingWifiFragment newInstance(Map<String, Object> args) {

        return new SetingWifiFragment();
    }
}
