/*
 * An indeterminate spinner that can close itself after a given number of seconds. A Timer runs
 * hideTask on its own thread, and hideTask posts a message to a Handler so that dismiss runs on
 * the thread that created the dialog. Back or an outside touch can also cancel it.
 */
package com.selsanix.buy.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.selsanix.buy.R;

import java.util.Timer;
import java.util.TimerTask;

public class WaitDialog extends ProgressDialog {
    private int duration;
    private Timer timer;
    private TimerTask hideTask = new TimerTask() {

        @Override
        public void run() {
            if (handler != null) {
                handler.sendMessage(new Message());
            }
        }
    };
    /**
     * A Handler made without a Looper argument binds to the creating thread's looper, so
     * WaitDialog must be built on a thread that has one, such as the UI thread. Cancelling the
     * timer also stops its thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (timer != null) {
                timer.cancel();
                dismiss();
            }
        }
    };

    public WaitDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    /**
     * duration is in seconds; 0 or less leaves the dialog open until it is dismissed or cancelled.
     */
    public WaitDialog(Context context, int duration) {
        super(context, R.style.custom_dialog);
        this.duration = duration;
    }

    private void initView() {

        setContentView(R.layout.wait_dialog);
        // The window is sized to wrap its content instead of the style's default width.
        WindowManager.LayoutParams params = getWindow().getAttributes();

        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;

        getWindow().setAttributes(params);
        this.setIndeterminate(true);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        // duration is in seconds
        if (duration > 0) {
            timer = new Timer();
            // For example, duration 3 schedules hideTask to run 3000 ms later.
            timer.schedule(hideTask, duration * 1000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }
}
