/*
 * Stand-in for PRDownloader (com.downloader, not served here): a small working replacement with
 * the members Downloader calls. It downloads over HTTP on a worker thread and reports on the main
 * looper.
 */
package com.downloader;

/** A download that failed: refused by the server, or not reached or written. */
public class Error {
}
