// Stand-in for the Google consent SDK (com.google.android.ads.consent:consent-library): callback of
// ConsentInformation.requestConsentInfoUpdate.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {
    void onConsentInfoUpdated(ConsentStatus consentStatus);

    void onFailedToUpdateConsentInfo(String errorDescription);
}
