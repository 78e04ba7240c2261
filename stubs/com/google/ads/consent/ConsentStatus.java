// Stand-in for the Google consent SDK (com.google.android.ads.consent:consent-library): the user's
// consent state for ad personalisation.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN,
    NON_PERSONALIZED,
    PERSONALIZED
}
