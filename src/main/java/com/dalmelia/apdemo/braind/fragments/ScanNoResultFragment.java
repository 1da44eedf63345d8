/*
 * Plain support fragment that ScanC0Activity shows for action 1002, when a scan finds nothing.
 */
package com.dalmelia.apdemo.braind.fragments;

import android.support.v4.app.Fragment;

import java.util.Map;

public class ScanNoResultFragment extends Fragment {

    public static ScanNoResultFragment newInstance(Map<String, Object> args) {

        return new ScanNoResultFragment();
    }
}
