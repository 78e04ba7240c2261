package app.workout.core.common.shared.module.ui.plan;

import coach.leap.fitness.home.workout.training.ui.adapter.DisPlanAdapter;
import coach.leap.fitness.home.workout.training.ui.fragment.DisPlanFragment;

import kotlin.jvm.functions.Function0;

/** DisPlanFragment.adapterLazy's initializer: the plan list adapter over the fragment's items, clicks to the fragment. */
public final class AdapterInitializer implements Function0<DisPlanAdapter> {
    public final DisPlanFragment fragment;

    public AdapterInitializer(DisPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public DisPlanAdapter invoke() {
        // Runs on adapterLazy's first read, so the fragment's items and isVip are taken as they
        // are at that moment.
        return new DisPlanAdapter(DisPlanFragment.access$getItems$p(fragment), fragment, fragment.isVip);
    }
}
