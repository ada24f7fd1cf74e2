/*
 * Renders one tutorial video row through data binding and reports taps to a TutorialListener.
 * onBind builds the row's video file name and full path under the base directory given at
 * construction, records the download state on the response, then hands it to the binding. The
 * click handler set in the constructor reads the fields onBind last set, so each tap reflects the
 * currently bound item. When starting a download through Downloader, the holder passes itself as
 * the DownloadListener.
 */
package com.ixnerio.classes.ui.holder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.ixnerio.classes.R;
import com.ixnerio.classes.api.response.TutorialDataBaseResponse;
import com.ixnerio.classes.api.response.TutorialItemResponse;
import com.ixnerio.classes.databinding.TutorialItemBinding;
import com.ixnerio.classes.services.Downloader;
import com.ixnerio.classes.ui.interfaces.DownloadListener;
import com.ixnerio.classes.ui.interfaces.TutorialListener;

import java.io.File;

public class TutorialViewHolder extends TutorialBaseHolder implements DownloadListener {
    private TutorialItemResponse tutorialResponse;
    private TutorialItemBinding tutorialItemBinding;
    private final TextView description;
    private String path;
    private String mFileName, mPrefFileName;
    private String absolutePath;
    private Context context;

    public TutorialViewHolder(@NonNull TutorialItemBinding itemView, Context context, String path, TutorialListener tutorialListener) {
        super(itemView.getRoot());
        this.tutorialItemBinding = itemView;
        this.context = context;
        this.path = path;
        description = itemView.getRoot().findViewById(R.id.TxtDesc);
        // If the row is tapped before any onBind, the listener receives null for both the item and
        // the path.
        itemView.getRoot().setOnClickListener(v -> {
            boolean isDownloaded = hasFileDownloaded();
            tutorialListener.onClick(isDownloaded, tutorialResponse, absolutePath);
        });
    }

    @Override
    public void onBind(TutorialDataBaseResponse baseResponse) {
        if (baseResponse instanceof TutorialItemResponse) {
            tutorialResponse = (TutorialItemResponse) baseResponse;
            // Example: title "Intro", id "42" and path "/videos" give "Intro42", then
            // "Intro42.mp4", then "/videos/Intro42.mp4" where File.separator is "/". A null title
            // or id is concatenated as the text "null".
            mPrefFileName = tutorialResponse.getTitle() + tutorialResponse.get_id();
            mFileName = mPrefFileName + ".mp4";
            absolutePath = path
                    + File.separator
                    + mFileName;

            boolean isDownloaded = hasFileDownloaded();
            // Stored on the response before setTutorial so the binding sees the state when the
            // item is attached.
            tutorialResponse.setHasDownloaded(isDownloaded);
            tutorialItemBinding.setTutorial(tutorialResponse);

            boolean isDescriptionVisible = !TextUtils.isEmpty(tutorialResponse.getDescription());
            // GONE removes the description's space entirely; TextUtils.isEmpty treats null and
            // empty text alike.
            description.setVisibility(isDescriptionVisible ? View.VISIBLE : View.GONE);
        }
    }

    private void startDownload() {
        // Uses the file name from the latest onBind, so it must run after a bind.
        Downloader.downloadVideo(tutorialResponse.getOrigUrl(), path, mFileName, this, context);
    }

    private boolean hasFileDownloaded() {
        return false;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void downloadProgress(int progress) throws InterruptedException {

    }


    @Override
    public void initDownload() {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onDownloadComplete() {

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onDownloadFailure(com.downloader.Error error) {
        setImageDownloadStatus(R.drawable.ic_file_download_black_24dp);
    }

    private void setImageDownloadStatus(@DrawableRes int drawable) {
    }
}
