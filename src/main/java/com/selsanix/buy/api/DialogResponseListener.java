/*
 * Adapts the queue's OnResponseListener to a ResponseCallback, forwarding success and failure
 * unchanged. When built with a non-null context and isShowDialog true, it shows a WaitDialog from
 * onStart until onFinish.
 */
package com.selsanix.buy.api;

import android.content.Context;
import android.content.DialogInterface;

import com.selsanix.buy.widget.dialog.WaitDialog;
import com.selsanix.common.http.rest.OnResponseListener;
import com.selsanix.common.http.rest.Request;
import com.selsanix.common.http.rest.Response;

public class DialogResponseListener<T> implements OnResponseListener {
    private Request<?> request;
    private WaitDialog loadingDialog;
    private ResponseCallback<T> listener;
    private Context context;

    public DialogResponseListener(Context context, Request<?> request,
                                  ResponseCallback<T> listener, boolean isAllowBackPressed, boolean isShowDialog) {
        this.context = context;
        this.request = request;
        // Without a context, or with isShowDialog false, no dialog is made, and onStart and
        // onFinish do nothing.
        if (context != null && isShowDialog ) {
            loadingDialog = new WaitDialog(context);
            loadingDialog.setCancelable(isAllowBackPressed);
            // Cancelling the dialog cancels the request only when back press is not allowed.
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    if (!isAllowBackPressed) request.cancel();
                }
            });
        }
        this.listener = listener;
    }

    @Override
    public void onStart(int what) {
        // The isShowing check keeps a second onStart from showing the dialog again.
        if (loadingDialog != null && !loadingDialog.isShowing())
            loadingDialog.show();
    }

    @Override
    public void onSucceed(int what, Response response) {
        if (listener != null)
            listener.onSucceed(what, response);

    }

    @Override
    public void onFailed(int what, Response response) {
        if (listener != null)
            listener.onFailed(what, response);
    }

    @Override
    public void onFinish(int what) {
        // Dismisses the dialog after either outcome, because onFinish follows success and failure
        // alike.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }
}
