/*
 * Groups a general data-observer callback with a nested set of player events.
 */
package com.ixnerio.classes.ui.interfaces;

public interface CallBacks {

    interface playerCallBack {
        void onBufferingState(boolean buffering);

        void onPlayingEnd();

        void onItemClickOnItem(Integer position);
    }

    void callbackObserver(final Object data);
}
