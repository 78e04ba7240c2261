// Stands for Firebase Auth internals (not served by the registry) that the shrinker merged into the
// app's FontLoader/StepDataWrapper: sign-in is not available here, so nothing calls these for real.
package authapi;

/** Told the outcome of an auth call: a failure message or the result. */
public interface StatusCallback {
    void setStatus(String status);

    void onSuccess(Object result);
}
