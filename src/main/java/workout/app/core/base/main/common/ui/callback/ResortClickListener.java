package workout.app.core.base.main.common.ui.callback;

import androidx.constraintlayout.helper.widget.Layer;

import coach.leap.fitness.home.workout.training.ui.fragment.DisWorkoutsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The duration sort control: as listed, then shortest first, then longest first, then as listed again. */
public final class ResortClickListener implements Function1<Layer, Unit> {
    public final DisWorkoutsFragment fragment;

    public ResortClickListener(DisWorkoutsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(Layer layer) {
        DisWorkoutsFragment.SortMode next;
        // DURATION_DESC, and any other mode, goes back to DEFAULT.
        switch (DisWorkoutsFragment.getFindNameFace(fragment)) {
            case DEFAULT:
                next = DisWorkoutsFragment.SortMode.DURATION_ASC;
                break;
            case DURATION_ASC:
                next = DisWorkoutsFragment.SortMode.DURATION_DESC;
                break;
            default:
                next = DisWorkoutsFragment.SortMode.DEFAULT;
                break;
        }
        // The mode is set before the refresh, which sorts by it.
        DisWorkoutsFragment.setFindNameFace(fragment, next);
        DisWorkoutsFragment.accessRefreshList(fragment);
        return Unit.INSTANCE;
    }
}
