/*
 * Single-method callback interface for code that must react when a session expires.
 */
package com.ixnerio.classes.listener;

public interface SessionExpireListener {
    void onSessionExpire();
}
