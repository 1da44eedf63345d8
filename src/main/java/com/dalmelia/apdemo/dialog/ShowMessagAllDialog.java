/*
 * Wraps one AlertDialog, built up front with OK and Cancel buttons whose clicks go to a listener
 * that can be set at any time. Callers set the text, show the dialog and dismiss it through this
 * wrapper.
 */
package com.dalmelia.apdemo.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 带确定、取消两个按钮的消息对话框
 */
public class ShowMessagAllDialog {

    private AlertDialog dialog;
    private DiaLogOnClickListener diaLogOnClickListener;

    public ShowMessagAllDialog(Context context) {

        dialog = new AlertDialog.Builder(context)
                .setMessage("")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {

                        // The listener is read at click time, so one set after construction still
                        // receives the click; with no listener, a click only closes the dialog.
                        if (diaLogOnClickListener != null) {
                            diaLogOnClickListener.okCkick();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {

                        if (diaLogOnClickListener != null) {
                            diaLogOnClickListener.cancelClick();
                        }
                    }
                })
                .create();
    }

    public void showDialog() {

        dialog.show();
    }

    public void dismissDialog() {

        dialog.dismiss();
    }

    /**
     * 设置显示的文字，按钮文字为null时保留默认
     */
    public void setShowText(String message, String okText, String cancelText) {

        dialog.setMessage(message);
        if (okText != null) {
            // getButton returns null until the dialog has been shown, so pass button text only
            // after showDialog; null text keeps the default OK or Cancel label.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(okText);
        }
        if (cancelText != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(cancelText);
        }
    }

    public void setDiaLogOnClickListener(DiaLogOnClickListener listener) {

        // Replaces any earlier listener; passing null stops forwarding clicks.
        diaLogOnClickListener = listener;
    }

    public interface DiaLogOnClickListener {

        void okCkick();

        void cancelClick();
    }
}
