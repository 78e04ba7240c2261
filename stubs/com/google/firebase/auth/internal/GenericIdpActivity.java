// Stands for Firebase Auth internals (not served by the registry) that the shrinker merged into the
// app's FontLoader/StepDataWrapper: sign-in is not available here, so nothing calls these for real.
package com.google.firebase.auth.internal;

import authhelper.CoachActivityJob;

/** The identity-provider sign-in screen; q is its pending job, none here. */
public class GenericIdpActivity {
    public static CoachActivityJob q;
}
