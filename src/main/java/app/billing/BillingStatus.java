package app.billing;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Tells the pause and quit screens that a feedback was sent (true), so they show the
 * "feedback sent" toast. Not billing: the name is the shrinker's. The feedback screen posts
 * true to {@link #feedbackSent}; each BillingStatus passes it on to its observer.
 */
public class BillingStatus extends MediatorLiveData<Object> {
    public static final MutableLiveData<Boolean> feedbackSent = new MutableLiveData<>();

    public BillingStatus() {
        // Each instance relays the shared flag. When an observer becomes active, it receives the
        // last value that was posted.
        addSource(feedbackSent, this::setValue);
    }
}
