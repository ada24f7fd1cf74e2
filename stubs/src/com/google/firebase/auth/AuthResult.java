/*
 * Stand-in for Firebase Auth (com.google.firebase.auth, a sign-in service not served here): the
 * members SocialLoginManager calls. There is no sign-in server behind it, so it signs nobody in.
 */
package com.google.firebase.auth;

/**
 * Unlike Firebase's AuthResult, declares no getUser().
 */
public interface AuthResult {
}
