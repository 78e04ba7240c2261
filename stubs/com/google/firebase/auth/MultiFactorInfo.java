// Stand-in for Firebase Auth (not served by the registry). Nobody signs in with a second factor here;
// the type holds the values of one enrolled factor, as the app's WorkoutUtils grab-bag builds them.
package com.google.firebase.auth;

/** One enrolled second factor. */
public abstract class MultiFactorInfo {
    private final String uid;
    private final String displayName;
    private final long enrollmentTimestamp;

    protected MultiFactorInfo(String uid, String displayName, long enrollmentTimestamp) {
        this.uid = uid;
        this.displayName = displayName;
        this.enrollmentTimestamp = enrollmentTimestamp;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getEnrollmentTimestamp() {
        return enrollmentTimestamp;
    }

    public abstract String getFactorId();
}
