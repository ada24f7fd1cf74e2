/*
 * Lifecycle callbacks for a download: start, progress, completion, and failure with an Error.
 */
package com.ixnerio.classes.ui.interfaces;

public interface DownloadListener {
    void initDownload();

    void downloadProgress(int progress) throws InterruptedException;

    void onDownloadComplete();

    void onDownloadFailure(com.downloader.Error error);
}
