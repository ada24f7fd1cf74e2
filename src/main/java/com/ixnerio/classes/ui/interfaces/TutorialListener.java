/*
 * Receives a tutorial row's tap with its download state and file path.
 */
package com.ixnerio.classes.ui.interfaces;

import com.ixnerio.classes.api.response.TutorialItemResponse;

public interface TutorialListener {
    void onClick(boolean isDownloaded, TutorialItemResponse tutorialResponse, String absolutePath);
}
