package app.guide

import app.billing.FeatureFlags
import app.subscription.SubscriptionPrefs
import app.workout2.WorkoutRepository
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.view.MyFlowLayout

class RefreshTabCoroutine(
    private val fragment: DisWorkoutsFragment
) {
    fun run() {

        if (!fragment.h0()) return
        val proState = FeatureFlags.isProEnabled()
        if (proState == fragment.proState) {
            val isSubscribed = SubscriptionPrefs.isSubscribed
            if (isSubscribed) {
                if (fragment.selectedId == -3) {
                    fragment.setSubscribed(isSubscribed)
                    fragment.items.firstOrNull { it.id == fragment.selectedId }?.selected =
                        true
                    fragment.requireView().findViewById<MyFlowLayout>(R.id.flow_view_target)
                        .invalidateItems()
                    fragment.notifyItemsChanged()
                }
            }
            var checkRecent = fragment.items.firstOrNull { it.id == -2 }
            if (checkRecent == null) {
                val missingRecentWorkouts = WorkoutRepository.hasMissingRecentWorkouts()
                if (missingRecentWorkouts) {
                    val position = if (SubscriptionPrefs.isSubscribed) 0 else 1
                    val name = fragment.requireActivity().getString(R.string.recent)
                    val item = MyFlowLayout.Item(-2, name)
                    fragment.items.add(position, item)
                    fragment.requireView().findViewById<MyFlowLayout>(R.id.flow_view_target)
                        .invalidateItems()
                }
            }
            if (isSubscribed != fragment.lastSubscribed) {
                fragment.lastSubscribed = isSubscribed
                if (isSubscribed) {
                    val free = fragment.items.firstOrNull { it.id == -3 }
                    if (free != null) {
                        fragment.items.remove(free)
                    }
                } else {
                    val free = fragment.items.firstOrNull { it.id == -3 }
                    if (free == null) {
                        val name = fragment.requireActivity().getString(R.string.free_experience)
                        val item = MyFlowLayout.Item(-3, name)
                        fragment.items.add(0, item)
                    }
                }
                fragment.requireView().findViewById<MyFlowLayout>(R.id.flow_view_target)
                    .invalidateItems()

            }
        } else {
            fragment.proState = proState
            DisWorkoutsFragment.refreshProState(fragment)
        }
        if (DisWorkoutsFragment.pendingSelectId != -100) {
            fragment.selectedId = DisWorkoutsFragment.pendingSelectId
            fragment.items.forEach {
                it.selected = false
            }
            fragment.otherItems.forEach {
                it.selected = false
            }
            val item = fragment.items.firstOrNull { it.id == fragment.selectedId }
            if (item != null) {
                item.selected = true
            }
            val item1 = fragment.otherItems.firstOrNull { it.id == fragment.selectedId }
            if (item1 != null) {
                item1.selected = true
            }
            fragment.requireView().findViewById<MyFlowLayout>(R.id.flow_view_target)
                .invalidateItems()
            fragment.requireView().findViewById<MyFlowLayout>(R.id.flow_view_part).invalidateItems()
            fragment.notifyItemsChanged()
            DisWorkoutsFragment.pendingSelectId = -100
        }
    }
}
