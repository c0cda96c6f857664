/*
 * A yes/no prompt in the MyDialog style. The constructors only store the title, message, button
 * setting, request code and listener. onCreate inflates alert_dialog and binds those values to its
 * views. A click on either button reports the stored request code to the listener, with true for
 * the positive button and false for the negative one, and then closes the dialog.
 */
package com.selsanix.buy.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selsanix.buy.R;
import com.selsanix.buy.util.StringUtil;

/**
 * 确认 对话框
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;
    private String positiveText;
    private Button negativeButton;
    private String negativeText;

    private boolean showNegative = true;
    private ConfirmListener listener;
    private String title;
    private String message;

    /**
     * Callback for the button choice. requestCode echoes the value given to the constructor, so
     * one listener can tell several prompts apart.
     */
    public static interface ConfirmListener {
        void onResult(int requestCode, boolean isOk);
    }

    private int requestCode;

    /**
     * Message-only form: the negative button is hidden and no listener is set, so a click only
     * dismisses.
     */
    public ConfirmDialog(Context context, String title, String message) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.title = title;
        this.message = message;
        this.showNegative = false;
        this.requestCode = 0;
    }

    public ConfirmDialog(Context context, String title, String message, boolean showNegative,
                         int requestCode, ConfirmListener listener) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.title = title;
        this.message = message;
        this.showNegative = showNegative;
        this.requestCode = requestCode;
        this.listener = listener;
    }

    /**
     * The listener runs before dismiss, so the dialog is still showing while the callback
     * executes.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.btnAlertDialogPositive) {
            if (listener != null) {
                listener.onResult(requestCode, true);
            }
        } else if (v.getId() == R.id.btnAlertDialogNegative) {
            if (listener != null) {
                listener.onResult(requestCode, false);
            }
        }
        dismiss();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog);
        setCanceledOnTouchOutside(true);
        titleView = (TextView) findViewById(R.id.tvAlertDialogTitle);
        messageView = (TextView) findViewById(R.id.tvAlertDialogMessage);
        positiveButton = (Button) findViewById(R.id.btnAlertDialogPositive);
        negativeButton = (Button) findViewById(R.id.btnAlertDialogNegative);

        // The text set on the next line comes from getLastCached, which is read straight after
        // this check, so no other StringUtil check may come between the two calls.
        titleView.setVisibility(StringUtil.checkAndCache(title, true) ? View.VISIBLE : View.GONE);
        // Concatenating with "" hands setText a String whatever getLastCached returns.
        titleView.setText("" + StringUtil.getLastCached());

        if (StringUtil.checkAndCache(positiveText, true)) {
            positiveButton.setText(StringUtil.getLastCached());
        }
        positiveButton.setOnClickListener(this);

        // With showNegative false, the negative button is removed from the layout and never gets a
        // listener, so onClick can only report true.
        if (showNegative) {
            if (StringUtil.checkAndCache(negativeText, true)) {
                negativeButton.setText(StringUtil.getLastCached());
            }
            negativeButton.setOnClickListener(this);
        } else {
            negativeButton.setVisibility(View.GONE);
        }
        messageView.setText(StringUtil.trimToEmpty(message));
    }
}
