/*
 * Failure listener for the remote fetch started by ConsentGate: it reports false to the optional
 * callback, then clears the owner's checking flag that was set when the fetch began.
 */
package app.consent;

import tasks.ExceptionListener;

public class ConsentFailureCallback implements ExceptionListener {
    public final ConsentGate owner;
    public final ConsentGate.ResultCallback callback;

    public ConsentFailureCallback(ConsentGate owner, ConsentGate.ResultCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        if (this.callback != null) {
            this.callback.onResult(false);
        }
        this.owner.checking = false;
    }
}
