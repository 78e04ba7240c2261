// Stand-in for Firebase Auth (not served by the registry). Nobody signs in with a second factor here;
// the type holds the values of one enrolled factor, as the app's WorkoutUtils grab-bag builds them.
package com.google.firebase.auth;

import r9.r0_2;

/** A TOTP (authenticator app) second factor. */
public class TotpMultiFactorInfo extends MultiFactorInfo {
    private final r0_2 totpInfo;

    public TotpMultiFactorInfo(String uid, String displayName, long enrollmentTimestamp, r0_2 totpInfo) {
        super(uid, displayName, enrollmentTimestamp);
        this.totpInfo = totpInfo;
    }

    @Override
    public String getFactorId() {
        return "totp";
    }
}
