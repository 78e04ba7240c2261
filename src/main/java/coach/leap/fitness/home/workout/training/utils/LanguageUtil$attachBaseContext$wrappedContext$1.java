/*
 * Context wrapper that overwrites any override configuration applied to it with
 * targetConfiguration before passing it to ContextThemeWrapper; a null configuration is passed on
 * unchanged.
 */
package coach.leap.fitness.home.workout.training.utils;

import android.content.res.Configuration;

import androidx.appcompat.view.ContextThemeWrapper;

public final class LanguageUtil$attachBaseContext$wrappedContext$1 extends ContextThemeWrapper {
    public Configuration targetConfiguration;

    @Override
    public void applyOverrideConfiguration(Configuration configuration) {
        if (configuration != null) {
            configuration.setTo(this.targetConfiguration);
        }
        super.applyOverrideConfiguration(configuration);
    }
}
