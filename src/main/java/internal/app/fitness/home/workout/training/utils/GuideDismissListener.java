package internal.app.fitness.home.workout.training.utils;

import coach.leap.fitness.home.workout.training.utils.PermissionGuideUtils;
import ui.request.DialogConfig;

/** The guide dialog's callback of PermissionGuideUtils. */
public class GuideDismissListener implements DialogConfig.DialogCallback {
    public final PermissionGuideUtils owner;

    /**
     * The owner is held strongly here, unlike in the download and settings callbacks.
     */
    public GuideDismissListener(PermissionGuideUtils owner) {
        this.owner = owner;
    }
}
