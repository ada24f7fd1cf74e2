/*
 * Stand-in for Firebase Auth (com.google.firebase.auth, a sign-in service not served here): the
 * members SocialLoginManager calls. There is no sign-in server behind it, so it signs nobody in.
 */
package com.google.firebase.auth;

/** A token from another sign-in provider, to sign in to Firebase with. */
public class AuthCredential {

    private final String provider;

    AuthCredential(String provider) {
        this.provider = provider;
    }

    public String getProvider() {
        return provider;
    }
}
