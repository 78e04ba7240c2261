package workout.app.core.base.main.common.ui.callback;

import android.os.Bundle;

import coach.leap.fitness.home.workout.training.ui.fragment.DiscoverFragment;

import kotlin.jvm.functions.Function0;

/** DiscoverFragment.initialPage's lazy initializer: the page stored under "child_page" by newInstance, else 0. */
public final class InitialPageInit implements Function0<Integer> {
    public final DiscoverFragment fragment;

    public InitialPageInit(DiscoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Integer invoke() {
        Bundle arguments = fragment.getArguments();
        // No arguments, or nothing under "child_page", gives page 0.
        return arguments != null ? arguments.getInt("child_page", 0) : 0;
    }
}
