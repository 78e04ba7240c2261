/*
 * Decides, each time a gate is built, whether a remote configuration fetch may run, and reports
 * the outcome through ResultCallback. The static lastCheckTime is written by
 * ConsentSuccessCallback after a successful fetch and is shared by all instances; it opens a new
 * fetch only once 12 hours have passed. The instance flag checking marks a fetch in flight and is
 * cleared by either listener. Within the window, or when anything throws, the callback gets false
 * at once; otherwise the answer comes later from the success or failure listener.
 */
package app.consent;

import config.ConfigOwner;
import config.ConsentClient;
import config.ConsentRequest;

import tasks.Tasks;

/**
 * Fetches the remote configuration at most once every 12 hours
 * and invokes a callback with a boolean result.
 */
public class ConsentGate {

    public interface ResultCallback {
        void onResult(boolean shouldRun);
    }

    public static ConsentGate instance;
    /**
     * -1 means no successful fetch is recorded; elapsed is then the current time plus one, which
     * exceeds 12 hours, so the first gate fetches.
     */
    public static long lastCheckTime = -1;

    public ConfigOwner consentClient;
    public boolean checking = false;

    public ConsentGate(ResultCallback callback) {
        synchronized (this) {
            try {
                this.consentClient = ConfigOwner.getInstance();
                long elapsed = System.currentTimeMillis() - lastCheckTime;
                // 43200000 ms is 12 hours (12 × 60 × 60 × 1000). Example: a success at time T sets
                // lastCheckTime to T, and a gate built at T + 1 hour sees elapsed 3600000 and
                // reports false.
                if (elapsed > 43200000L) {
                    // 12-hour window expired, fetch again
                    lastCheckTime = -1;
                    if (this.checking) {
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    } else {
                        this.checking = true;
                        ConsentSuccessCallback onSuccess = new ConsentSuccessCallback(this, callback);
                        ConsentFailureCallback onFailure = new ConsentFailureCallback(this, callback);
                        ConsentRequest.Builder requestBuilder = new ConsentRequest.Builder();
                        requestBuilder.setMinAge(3600L);
                        requestBuilder.setMaxAge(60L);
                        ConsentRequest request = requestBuilder.build();
                        // Tasks.call runs the ConsentClient with the built request on the owner's
                        // executor; its returned task is not kept, and the result is seen only
                        // through the fetchConfig listeners on the next line.
                        Tasks.call(this.consentClient.executor, new ConsentClient(this.consentClient, request));
                        this.consentClient.fetchConfig().addOnSuccessListener(onSuccess).addOnFailureListener(onFailure);
                    }
                } else {
                    // Still within the 12-hour window, deny
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }
            } catch (Throwable t) {
                // Any failure while setting up the fetch ends with false and resets checking, so
                // the callback still gets an answer.
                t.printStackTrace();
                if (callback != null) {
                    callback.onResult(false);
                }
                this.checking = false;
            }
        }
    }

}
