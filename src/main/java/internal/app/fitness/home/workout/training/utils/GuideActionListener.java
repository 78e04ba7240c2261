package internal.app.fitness.home.workout.training.utils;

import android.content.Context;

import java.lang.ref.WeakReference;

import app.device.GuideDownloader;
import coach.leap.fitness.home.workout.training.utils.PermissionGuideUtils;

/** The guide downloads' callback of PermissionGuideUtils (holds only a weak application context). */
public class GuideActionListener implements GuideDownloader.GuideCallback {
    public final PermissionGuideUtils owner;
    /**
     * The context is held weakly, so a pending download does not keep it alive. get() may
     * therefore return null.
     */
    public final WeakReference<Context> contextRef;

    public GuideActionListener(PermissionGuideUtils owner, WeakReference<Context> contextRef) {
        this.owner = owner;
        this.contextRef = contextRef;
    }
}
