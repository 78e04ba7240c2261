// Stands for Firebase Auth internals (not served by the registry) that the shrinker merged into the
// app's FontLoader/StepDataWrapper: sign-in is not available here, so nothing calls these for real.
package androidx.lifecycle;

/** Holds the auth call's host (field n). */
public class q_2 {
    public Object n;
}
