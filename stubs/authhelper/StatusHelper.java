// Stands for Firebase Auth internals (not served by the registry) that the shrinker merged into the
// app's FontLoader/StepDataWrapper: sign-in is not available here, so nothing calls these for real.
package authhelper;

import com.google.android.gms.common.api.Status;

public class StatusHelper {
    /** A failure status carrying the server's message. */
    public static Status fromMessage(String message) {
        return new Status(13, message);
    }
}
