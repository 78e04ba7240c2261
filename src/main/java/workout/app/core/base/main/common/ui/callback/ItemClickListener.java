package workout.app.core.base.main.common.ui.callback;

import android.view.View;

import app.subscription.SubscriptionPrefs;
import app.workout2.WorkoutRepository;

import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity;
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionActivity;
import coach.leap.fitness.home.workout.training.ui.fragment.DisWorkoutsFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

import workout.data.WorkoutRecord;

/**
 * A workout row: a free workout, or any with a subscription, opens its detail; a locked one opens
 * the premium screen and waits as the pending workout, opened once the page is visible again with
 * a subscription.
 */
public final class ItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final DisWorkoutsFragment fragment;

    public ItemClickListener(DisWorkoutsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A tap after the list shrank, or after the fragment was detached, is ignored rather than
        // read out of range.
        if (!fragment.isAdded() || position < 0 || position >= DisWorkoutsFragment.getCoachEmail(fragment).size()) {
            return;
        }
        WorkoutRecord workout = DisWorkoutsFragment.getCoachEmail(fragment).get(position);
        // The timestamp serves as the workout's id for the featured check, the detail screen and
        // the pending workout.
        long id = workout.getTimestamp();
        // Featured ids open without a subscription.
        if (SubscriptionPrefs.INSTANCE.isSubscribed() || WorkoutRepository.getFeaturedIds().contains(id)) {
            WorkoutInstructionActivity.Navigator.start(fragment.requireActivity(), id, 0, 0L);
        } else {
            // Stored before the premium screen opens, so the page can open the workout on return.
            DisWorkoutsFragment.setPendingWorkoutId(fragment, id);
            PremiumActivity.launch(fragment.requireActivity(), 9);
        }
    }
}
