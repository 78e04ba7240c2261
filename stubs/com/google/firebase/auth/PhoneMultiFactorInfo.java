// Stand-in for Firebase Auth (not served by the registry). Nobody signs in with a second factor here;
// the type holds the values of one enrolled factor, as the app's WorkoutUtils grab-bag builds them.
package com.google.firebase.auth;

/** A phone second factor. */
public class PhoneMultiFactorInfo extends MultiFactorInfo {
    private final String phoneNumber;

    public PhoneMultiFactorInfo(String uid, String displayName, long enrollmentTimestamp, String phoneNumber) {
        super(uid, displayName, enrollmentTimestamp);
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public String getFactorId() {
        return "phone";
    }
}
