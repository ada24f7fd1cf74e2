/*
 * Stand-in for Firebase Auth (com.google.firebase.auth, a sign-in service not served here): the
 * members SocialLoginManager calls. There is no sign-in server behind it, so it signs nobody in.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Fails: no sign-in server can check the credential. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // Firebase instead verifies the credential with its server.
        return Tasks.forException(new Exception("No Firebase sign-in server: " + credential.getProvider() + " sign-in refused"));
    }

    /** Nobody is ever signed in. */
    public FirebaseUser getCurrentUser() {
        // Firebase returns the signed-in user, if any.
        return null;
    }
}
