/*
 * Callback contract that lets a fragment pass a Uri to its host.
 */
package com.dalmelia.apdemo.braind;

import android.net.Uri;

public interface OnFragmentInteractionListener {

    void onFragmentInteraction(Uri uri);
}
