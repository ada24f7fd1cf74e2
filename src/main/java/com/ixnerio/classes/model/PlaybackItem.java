/*
 * Immutable pair set once in the constructor: key is the text shown, and value is the rate it
 * stands for.
 */
package com.ixnerio.classes.model;

/**
 * A playback speed: its label ("1.00x") and its multiplier.
 */
public class PlaybackItem {

    private final String key;
    private final float value;

    public PlaybackItem(String key, float value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public float getValue() {
        return value;
    }
}
