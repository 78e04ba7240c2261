// Stands for Firebase Auth internals (not served by the registry) that the shrinker merged into the
// app's FontLoader/StepDataWrapper: sign-in is not available here, so nothing calls these for real.
package authapi;

/** The signed-in account as the auth calls update it. */
public class AccountItem {
    public boolean updated;
    public String token;
}
