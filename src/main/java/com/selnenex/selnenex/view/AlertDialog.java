package com.selnenex.selnenex.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selnenex.selnenex.R;

/**
 * 提示框: title, message and two buttons that call the listeners given to them. It is shown as soon
 * as it is built (its caller never calls show()) and stays up until dismiss().
 */
public class AlertDialog {

    private final Dialog dialog;
    private final TextView tvTitle;
    private final TextView tvMessage;
    private final Button btnPositive;
    private final Button btnNegative;

    public AlertDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert);
        tvTitle = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        tvMessage = (TextView) dialog.findViewById(R.id.tv_dialog_message);
        btnPositive = (Button) dialog.findViewById(R.id.btn_dialog_positive);
        btnNegative = (Button) dialog.findViewById(R.id.btn_dialog_negative);
        dialog.show();
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        btnPositive.setText(text);
        btnPositive.setOnClickListener(listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        btnNegative.setText(text);
        btnNegative.setOnClickListener(listener);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
