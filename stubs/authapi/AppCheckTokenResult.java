// Stands for Firebase Auth internals (not served by the registry) that the shrinker merged into the
// app's FontLoader/StepDataWrapper: sign-in is not available here, so nothing calls these for real.
package authapi;

/** An App Check token answer: the token, and the error when none could be had. */
public interface AppCheckTokenResult {
    String getToken();

    Exception getError();
}
