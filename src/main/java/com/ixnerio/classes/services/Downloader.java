/*
 * Starts a PRDownloader download of url into dirPath/fileName and returns the id the library
 * assigns. Progress, completion and errors are passed on to the given DownloadListener.
 */
package com.ixnerio.classes.services;

import android.content.Context;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.ixnerio.classes.ui.interfaces.DownloadListener;

public class Downloader {

    public static int downloadVideo(String url, String dirPath, String fileName, DownloadListener downloadListener, Context context) {

        return PRDownloader.download(url, dirPath, fileName)
                .build()
                .setOnStartOrResumeListener(() -> {
                })
                .setOnPauseListener(() -> {
                })
                .setOnCancelListener(() -> {
                })
                .setOnProgressListener(progress -> {
                    // Example: 2,500,000 of 10,000,000 bytes gives 0.25 × 100 = 25. If totalBytes
                    // is 0, the division gives infinity or NaN, which the int cast turns into
                    // Integer.MAX_VALUE or 0.
                    int progressPercent = (int) ((double) progress.currentBytes / (double) progress.totalBytes * 100.0);
                    // downloadProgress declares InterruptedException; it is caught and printed
                    // here, so the progress lambda itself throws nothing checked.
                    try {
                        downloadListener.downloadProgress(progressPercent);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }).start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        downloadListener.onDownloadComplete();
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        downloadListener.onDownloadFailure(error);
                    }
                });
    }
}
