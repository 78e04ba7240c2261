// Stands for Firebase Auth internals (not served by the registry) that the shrinker merged into the
// app's FontLoader/StepDataWrapper: sign-in is not available here, so nothing calls these for real.
package authapi;

import org.json.JSONException;

/** A request the auth client sends as a JSON body. */
public interface JsonRequest {
    String toJsonString() throws JSONException;
}
