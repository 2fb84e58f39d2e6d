/*
 * Holds a single Dialog that createAlertDialog builds and showDialog displays. showDialog must
 * come after createAlertDialog, because mDialog is null until then. Each new createAlertDialog
 * call replaces the held dialog.
 */
package com.lanvilio.fcutter.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanvilio.fcutter.R;

/**
 * Builds a two-button dialog from R.layout.dialog_alert once, so that it can be shown again later.
 */
public class DialogUtil {

    private Dialog mDialog;

    public interface OnDialogButtonClickListener {
        void onDialogButtonClick(boolean clickedPositive);
    }

    /**
     * Either button dismisses the dialog, then tells the listener which one it was.
     */
    public void createAlertDialog(Context context, String title, String description, String negative,
                                  String positive, boolean cancelable, OnDialogButtonClickListener listener) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_alert);
        // When cancelable is true, back can close the dialog without either button, and then the
        // listener is not called.
        mDialog.setCancelable(cancelable);
        ((TextView) mDialog.findViewById(R.id.txv_alert_dialog_title)).setText(title);
        ((TextView) mDialog.findViewById(R.id.txv_alert_dialog_description)).setText(description);
        Button btnCancel = mDialog.findViewById(R.id.btn_alert_dialog_cancel);
        btnCancel.setText(negative);
        btnCancel.setOnClickListener(view -> {
            // The dialog is closed before the listener runs, so the listener always sees it
            // dismissed.
            mDialog.dismiss();
            listener.onDialogButtonClick(false);
        });
        Button btnDone = mDialog.findViewById(R.id.btn_alert_dialog_done);
        btnDone.setText(positive);
        btnDone.setOnClickListener(view -> {
            mDialog.dismiss();
            listener.onDialogButtonClick(true);
        });
    }

    public void showDialog() {
        mDialog.show();
    }
}
