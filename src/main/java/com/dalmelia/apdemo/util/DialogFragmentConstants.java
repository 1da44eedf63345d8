/*
 * Action codes for FragmentDialogActivity; 2001 shows SetingWifiFragment.
 */
package com.dalmelia.apdemo.util;

/**
 * FragmentDialogActivity的action
 */
public class DialogFragmentConstants {

    public static final int FRAGMENT_WIFI_SETING = 2001;
}
