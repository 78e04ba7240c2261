package internal.app.fitness.home.workout.training.utils;

import android.content.Context;

import java.lang.ref.WeakReference;

import app.permission2.PowerSettingsHelper;
import coach.leap.fitness.home.workout.training.utils.PermissionGuideUtils;

/** The settings-screen callback PermissionGuideUtils sets on each show (holds only a weak application context). */
public class GuideClickListener implements PowerSettingsHelper.SettingsGuide {
    public final PermissionGuideUtils owner;
    /**
     * The context is held weakly, and get() returns null once it has been collected.
     */
    public final WeakReference<Context> contextRef;

    public GuideClickListener(PermissionGuideUtils owner, WeakReference<Context> contextRef) {
        this.owner = owner;
        this.contextRef = contextRef;
    }
}
