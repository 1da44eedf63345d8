/*
 * Holds the Context given at construction; ScanC0Activity exposes an instance through
 * getEspWifiAdmin.
 */
package com.dalmelia.apdemo.braind;

import android.content.Context;

/**
 * wifi操作的抽象，暂时只保存context
 */
public class EspWifiAdminSimple {

    private Context mContext;

    public EspWifiAdminSimple(Context context) {

        mContext = context;
    }
}
