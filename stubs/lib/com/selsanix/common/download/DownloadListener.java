// Stand-in for the maker's common library (com.selsanix.common): the callbacks of a download, on the main thread.
package com.selsanix.common.download;

import com.selsanix.common.http.Headers;

public interface DownloadListener {

    void onStart(int what, boolean isResume, long readLength, Headers responseHeaders, long countLength);

    void onProgress(int what, int progress, long fileCount, long readLength);

    void onFinish(int what, String filePath);

    void onDownloadError(int what, Exception exception);

    void onCancel(int what);
}
