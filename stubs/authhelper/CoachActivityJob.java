// Stands for Firebase Auth internals (not served by the registry) that the shrinker merged into the
// app's FontLoader/StepDataWrapper: sign-in is not available here, so nothing calls these for real.
package authhelper;

/** The pending sign-in job of the identity-provider screen. */
public final class CoachActivityJob {
}
