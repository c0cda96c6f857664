/*
 * Offers the update described by a Version and downloads its file inside the dialog. Pressing the
 * positive button reveals a progress bar and status line and queues a download request for the
 * version's URL. A shared listener then writes start, progress, cancel, error and finish states
 * into the status text. On finish, the saved file is passed to AppUtils.installApk. Progress
 * percentages are stored in AppCache under "app"/"download_progress" and read back when a download
 * starts.
 */
package com.selsanix.buy.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selsanix.buy.R;
import com.selsanix.buy.bean.Version;
import com.selsanix.buy.util.AppCache;
import com.selsanix.buy.util.ResUtil;
import com.selsanix.buy.util.StringUtil;
import com.selsanix.common.Log.Logger;
import com.selsanix.common.download.DownloadListener;
import com.selsanix.common.download.DownloadRequest;
import com.selsanix.common.http.Headers;
import com.selsanix.common.http.Http;
import com.selsanix.common.http.error.NetworkError;
import com.selsanix.common.http.error.ServerError;
import com.selsanix.common.http.error.StorageReadWriteError;
import com.selsanix.common.http.error.StorageSpaceNotEnoughError;
import com.selsanix.common.http.error.TimeoutError;
import com.selsanix.common.http.error.URLError;
import com.selsanix.common.http.error.UnKnownHostError;
import com.selsanix.common.utils.AppUtils;
import com.selsanix.common.utils.Util;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * 下载 对话框
 */
public class DownloadDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView titleView;
    private TextView messageView;
    private Button positiveButton;
    private String positiveText;
    private Button negativeButton;

    private boolean showNegative = true;
    private String title;
    private String message;
    private ProgressBar progressBar;
    private TextView statusView;
    private Version version;
    private DownloadRequest downloadRequest;
    private String negativeText;

    /**
     * version must be non-null, because setVersion reads its message for the body text.
     */
    public DownloadDialog(Context context, String title, Version version, boolean showNegative, String positiveText) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.title = title;
        setVersion(version);
        this.showNegative = showNegative;
        this.positiveText = positiveText;
    }

    /**
     * The positive button stays active after a click, so a second press goes through startDownload
     * again, which cancels a running request instead of starting a new one.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.btn_download_dialog_positive) {
            showProgress();
            startDownload(version.getDown_url());
        } else if (v.getId() == R.id.btn_download_dialog_negative) {
            // Only a request that has started and not yet finished is cancelled; closing while
            // idle or after completion just dismisses.
            if (downloadRequest != null && downloadRequest.isStarted() && !downloadRequest.isFinished()) {
                downloadRequest.cancel();
            }
            dismiss();
        }
    }

    /**
     * The views are found in onCreate, so this works only after the dialog has been created.
     */
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        statusView.setVisibility(View.VISIBLE);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_dialog);
        // An outside touch never closes this dialog; it leaves only through the negative button or
        // the back key.
        setCanceledOnTouchOutside(false);
        statusView = (TextView) findViewById(R.id.tv_result);
        titleView = (TextView) findViewById(R.id.tv_download_dialog_title);
        messageView = (TextView) findViewById(R.id.tv_download_dialog_message);
        positiveButton = (Button) findViewById(R.id.btn_download_dialog_positive);
        negativeButton = (Button) findViewById(R.id.btn_download_dialog_negative);
        progressBar = (ProgressBar) findViewById(R.id.pb_download_progress);

        titleView.setVisibility(StringUtil.checkAndCache(title, true) ? View.VISIBLE : View.GONE);
        titleView.setText("" + StringUtil.getLastCached());

        if (StringUtil.checkAndCache(positiveText, true)) {
            positiveButton.setText(StringUtil.getLastCached());
        }
        positiveButton.setOnClickListener(this);

        if (showNegative) {
            if (StringUtil.checkAndCache(negativeText, true)) {
                negativeButton.setText(StringUtil.getLastCached());
                setCancelable(false);
            }

            negativeButton.setOnClickListener(this);
        } else {
            negativeButton.setVisibility(View.GONE);
            setCancelable(false);
        }

        messageView.setText(StringUtil.trimToEmpty(message));
        // keyListener returns false, so the back key still gets default handling, which closes the
        // dialog only while it is cancelable.
        setOnKeyListener(keyListener);
    }

    /**
     * Replaces the body text with the version's message. Calling it after onCreate does not
     * refresh messageView.
     */
    public void setVersion(Version version) {
        message = version.getMsg();
        this.version = version;
    }

    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            // Checking ACTION_DOWN makes one press act once, since back also sends ACTION_UP.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {//按下的是BACK
                if (showNegative) {
                    dismiss();
                }
            }

            return false;
        }
    };
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onCancel(int id) {
            statusView.setText(R.string.download_status_be_pause);
        }

        // The instanceof checks run top to bottom and the first match picks the reason. Any other
        // exception gets download_error_un. The reason is then formatted into download_error's
        // placeholder.
        @Override
        public void onDownloadError(int id, Exception exception) {
            String errStr = "";
            String string = context.getString(R.string.download_error);
            if (exception instanceof ServerError) {
                errStr = ResUtil.getString(R.string.download_error_server);
            } else if (exception instanceof NetworkError) {
                errStr = ResUtil.getString(R.string.download_error_network);
            } else if (exception instanceof StorageReadWriteError) {
                errStr = ResUtil.getString(R.string.download_error_storage);
            } else if (exception instanceof StorageSpaceNotEnoughError) {
                errStr = ResUtil.getString(R.string.download_error_space);
            } else if (exception instanceof TimeoutError) {
                errStr = ResUtil.getString(R.string.download_error_timeout);
            } else if (exception instanceof UnKnownHostError) {
                errStr = ResUtil.getString(R.string.download_error_un_know_host);
            } else if (exception instanceof URLError) {
                errStr = ResUtil.getString(R.string.download_error_url);
            } else {
                errStr = ResUtil.getString(R.string.download_error_un);
            }
            string = String.format(Locale.getDefault(), string, errStr);
            statusView.setText(string);
        }

        @Override
        public void onFinish(int id, String filePath) {
            statusView.setText(R.string.download_status_finish);
            Logger.d("Download finish, file path: " + filePath);

            File apkFile = new File(filePath);
            AppUtils.installApk(context, apkFile);
        }

        // Shows the size in kilobytes with two decimals. For example, 1536000 bytes / 1024.0 =
        // 1500, which prints "1500.00"; the leading 0 in the pattern keeps at least one integer
        // digit.
        private void updateProgress(int progress, long totalBytes) {
            DecimalFormat df = new DecimalFormat("###0.00");
            String string = context.getString(R.string.download_progress);
            string = String.format(Locale.getDefault(), string, progress, df.format(totalBytes / 1024.0));
            statusView.setText(string);

        }

        @Override
        public void onProgress(int id, int progress, long downloadReadLength, long downloadLength) {
            updateProgress(progress, downloadLength);
            progressBar.setProgress(progress);
            AppCache.putInt("app", "download_progress", progress);
        }

        @Override
        public void onStart(int what, boolean isResume, long readLength, Headers responseHeaders, long countLength) {
            // Starts from the cached percentage, with a negative value clamped to 0. When
            // countLength is known, it recomputes from the bytes already read: readLength 250 of
            // countLength 1000 gives 25. The zero check avoids dividing by zero, and the size
            // shows as 0 until progress arrives.
            int progress = Math.max(0, AppCache.getInt("app", "download_progress"));
            if (countLength != 0) {
                progress = (int) ((readLength * 100) / countLength);
                progressBar.setProgress(progress);
            }
            updateProgress(progress, 0);
        }
    };


    /**
     * 开始下载
     *
     * @param url 下载网址
     */
    public void startDownload(String url) {
        // A running request is cancelled, so the listener's onCancel shows the paused status. A
        // null or finished request is replaced by a new one that saves into AppCache.getFileDir
        // under a name taken from the URL. A request that exists but has not started is left as it
        // is.
        if (downloadRequest != null && downloadRequest.isStarted() && !downloadRequest.isFinished()) {
            downloadRequest.cancel();
        } else if (downloadRequest == null || downloadRequest.isFinished()) {
            downloadRequest = Http.createDownloadRequest(
                    url, AppCache.getFileDir(), Util.getFielName(url), true, false);
            Http.getDownloadQueueInstance().add(0, downloadRequest, downloadListener);
        }

        if (downloadRequest.isFinished()) {
        }
    }
}
