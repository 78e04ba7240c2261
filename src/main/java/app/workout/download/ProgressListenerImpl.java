/*
 * Links a ProgressController listener to its owning ProgressReporter and declares no methods of
 * its own.
 */
package app.workout.download;

import app.training.ProgressController;

public class ProgressListenerImpl implements ProgressController.ProgressListener {
    public final ProgressReporter owner;

    public ProgressListenerImpl(ProgressReporter owner) {
        this.owner = owner;
    }
}
