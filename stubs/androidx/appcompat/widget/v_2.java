// Stands for Firebase Auth internals (not served by the registry) that the shrinker merged into the
// app's FontLoader/StepDataWrapper: sign-in is not available here, so nothing calls these for real.
package androidx.appcompat.widget;

import com.google.android.gms.common.api.Status;

/** Receives the failure status of an auth call. */
public class v_2 {
    public Status status;

    public void l(Status status) {
        this.status = status;
    }
}
