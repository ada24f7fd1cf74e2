/*
 * Stand-in for PRDownloader (com.downloader, not served here): a small working replacement with
 * the members Downloader calls. It downloads over HTTP on a worker thread and reports on the main
 * looper.
 */
package com.downloader;

public final class PRDownloader {

    public static DownloadRequest download(String url, String dirPath, String fileName) {
        // This returns the request itself, with no separate builder, and needs no
        // PRDownloader.initialize call first.
        return new DownloadRequest(url, dirPath, fileName);
    }
}
