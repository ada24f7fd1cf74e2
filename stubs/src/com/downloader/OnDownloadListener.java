/*
 * Stand-in for PRDownloader (com.downloader, not served here): a small working replacement with
 * the members Downloader calls. It downloads over HTTP on a worker thread and reports on the main
 * looper.
 */
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
