// Stand-in for the maker's common library (com.selsanix.common): one file to download and its state.
package com.selsanix.common.download;

public class DownloadRequest {
    final String url;
    final String fileFolder;
    final String fileName;
    final boolean isRange;
    final boolean isDeleteOld;
    volatile boolean started;
    volatile boolean finished;
    volatile boolean canceled;

    public DownloadRequest(String url, String fileFolder, String fileName, boolean isRange, boolean isDeleteOld) {
        this.url = url;
        this.fileFolder = fileFolder;
        this.fileName = fileName;
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isFinished() {
        return finished;
    }

    public void cancel() {
        canceled = true;
    }
}
