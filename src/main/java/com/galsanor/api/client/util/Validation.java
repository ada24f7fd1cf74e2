/*
 * True for null or a zero-length string; whitespace-only text counts as not empty.
 */
package com.galsanor.api.client.util;

public class Validation {

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
