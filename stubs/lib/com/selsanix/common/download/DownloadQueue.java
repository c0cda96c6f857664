// Stand-in for the maker's common library (com.selsanix.common): downloads files on a worker thread through
// OkHttp, resuming a partial file with a Range request, and reports to the listener on the main thread.
package com.selsanix.common.download;

import android.os.Handler;
import android.os.Looper;

import com.selsanix.common.http.Headers;
import com.selsanix.common.http.OkHttpNetworkExecutor;
import com.selsanix.common.http.error.NetworkError;
import com.selsanix.common.http.error.ServerError;
import com.selsanix.common.http.error.StorageReadWriteError;
import com.selsanix.common.http.error.StorageSpaceNotEnoughError;
import com.selsanix.common.http.error.TimeoutError;
import com.selsanix.common.http.error.URLError;
import com.selsanix.common.http.error.UnKnownHostError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadQueue {
    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "DownloadQueue");
        thread.setDaemon(true);
        return thread;
    });
    private final OkHttpNetworkExecutor networkExecutor;

    public DownloadQueue(OkHttpNetworkExecutor networkExecutor) {
        this.networkExecutor = networkExecutor;
    }

    public void add(int what, DownloadRequest request, DownloadListener listener) {
        worker.execute(() -> {
            request.started = true;
            try {
                download(what, request, listener);
            } catch (Exception e) {
                Exception error = map(e);
                post(() -> listener.onDownloadError(what, error));
            } finally {
                request.finished = true;
            }
        });
    }

    private void download(int what, DownloadRequest request, DownloadListener listener) throws Exception {
        if (request.canceled) {
            post(() -> listener.onCancel(what));
            return;
        }
        File folder = new File(request.fileFolder);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new StorageReadWriteError("cannot create " + folder, null);
        }
        File file = new File(folder, request.fileName);
        if (file.exists()) {
            if (request.isDeleteOld) {
                file.delete();
            } else {
                long length = file.length();
                post(() -> {
                    listener.onStart(what, true, length, new Headers(200, null), length);
                    listener.onProgress(what, 100, length, length);
                    listener.onFinish(what, file.getAbsolutePath());
                });
                return;
            }
        }
        File part = new File(folder, request.fileName + ".part");
        long start = request.isRange && part.exists() ? part.length() : 0;

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.url);
        if (start > 0) {
            builder.header("Range", "bytes=" + start + "-");
        }
        try (Response answer = networkExecutor.execute(builder.build())) {
            if (answer.code() >= 400) {
                throw new ServerError("HTTP " + answer.code(), null);
            }
            boolean resume = start > 0 && answer.code() == 206;
            long readLength = resume ? start : 0;
            ResponseBody body = answer.body();
            long countLength = body.contentLength() < 0 ? 0 : readLength + body.contentLength();
            Headers headers = new Headers(answer.code(), answer.header("Content-Type"));
            long startLength = readLength;
            post(() -> listener.onStart(what, resume, startLength, headers, countLength));
            if (countLength - readLength > folder.getUsableSpace()) {
                throw new StorageSpaceNotEnoughError("not enough space in " + folder, null);
            }

            OutputStream out;
            try {
                out = new FileOutputStream(part, resume);
            } catch (IOException e) {
                throw new StorageReadWriteError("cannot write " + part, e);
            }
            try (OutputStream output = out; InputStream input = body.byteStream()) {
                byte[] buffer = new byte[8192];
                int lastProgress = -1;
                int count;
                while ((count = input.read(buffer)) != -1) {
                    if (request.canceled) {
                        post(() -> listener.onCancel(what));
                        return;
                    }
                    try {
                        output.write(buffer, 0, count);
                    } catch (IOException e) {
                        throw new StorageReadWriteError("cannot write " + part, e);
                    }
                    readLength += count;
                    int progress = countLength > 0 ? (int) (readLength * 100 / countLength) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        long read = readLength;
                        post(() -> listener.onProgress(what, progress, countLength, read));
                    }
                }
            }
        }
        if (!part.renameTo(file)) {
            throw new StorageReadWriteError("cannot rename " + part, null);
        }
        post(() -> listener.onFinish(what, file.getAbsolutePath()));
    }

    private static Exception map(Exception e) {
        if (e instanceof SocketTimeoutException) return new TimeoutError(e.getMessage(), e);
        if (e instanceof UnknownHostException) return new UnKnownHostError(e.getMessage(), e);
        if (e instanceof MalformedURLException || e instanceof IllegalArgumentException) {
            return new URLError(e.getMessage(), e);
        }
        if (e instanceof IOException) return new NetworkError(e.getMessage(), e);
        return e;
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
