// Stands for Firebase Auth internals (not served by the registry) that the shrinker merged into the
// app's FontLoader/StepDataWrapper: sign-in is not available here, so nothing calls these for real.
package dispatch;

import authapi.StatusCallback;

/** Carries an account update back to the caller and its status callback. */
public class AccountUpdateCallback {
    public final Object owner;
    public final StatusCallback callback;

    public AccountUpdateCallback(Object owner, StatusCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
