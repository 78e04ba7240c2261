package app.workout.core.common.shared.module.ui.plan

import app.billing.FeatureFlags
import app.workout2.DayExerciseTable
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.ui.fragment.DisPlanFragment
import com.cylalor.workouthelper.utils.WorkoutProgressSp
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import locale.LocaleUtils
import storage.WorkoutRepository
import workout.data.ExerciseItem
import workout.data.WorkoutPlan

/**
 * DisPlanFragment.loadPlans's coroutine body (run in the fragment's main scope): rebuilds the
 * plan sections (a title, then a group of the plans that load), reads the current plan's progress
 * and sets up the list. The male set (ids 1000xx) and the female set (2000xx) have their own
 * sections; the first recommended plan goes to the end of every other group.
 */
class LoadPlanCoroutine(
    private val fragment: DisPlanFragment,
    completion: Continuation<*>?
) : (CoroutineScope, Continuation<in Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? {
        // A detached fragment has no activity and requireActivity would throw, so nothing is
        // rebuilt.
        if (!fragment.isAdded) return Unit
        val context = fragment.requireActivity()
        // The same flag picks the male section table and the male ids from getWorkoutId.
        val male = FeatureFlags.isEnabled()
        val sections = if (male) MALE_SECTIONS else FEMALE_SECTIONS
        val planIds = DayExerciseTable.getPlanIds()
        val data = ArrayList<ExerciseItem>()
        data.add(ExerciseItem.TitleItem(context.getString(R.string.recommended_for_you)))
        // The first group, at index 1 of data: every plan of DayExerciseTable that loads, in its
        // order; ids that load null are left out.
        data.add(ExerciseItem.GroupItem(planIds.mapNotNull { WorkoutRepository.load(context, it) }.toMutableList()))
        for ((title, numbers) in sections) {
            data.add(ExerciseItem.TitleItem(context.getString(title)))
            val plans = ArrayList<WorkoutPlan>()
            numbers.forEach { n -> WorkoutRepository.load(context, LocaleUtils.getWorkoutId(n, male))?.let { plans.add(it) } }
            data.add(ExerciseItem.GroupItem(plans))
        }
        // The first recommended plan goes to the end of every group but index 1; a group without
        // it is unchanged, and no ids means no move.
        planIds.firstOrNull()?.let { first ->
            data.withIndex().forEach { (index, item) ->
                if (item is ExerciseItem.GroupItem && index != 1) {
                    // Filter, then remove and re-add, keeps every copy of the plan and the order
                    // of the rest.
                    val recommend = item.plans.filter { it.planId == first }
                    item.plans.removeAll(recommend)
                    item.plans.addAll(recommend)
                }
            }
        }
        // The list is cleared and refilled in place rather than replaced, so holders of it see the
        // new data.
        val items = DisPlanFragment.`access$getItems$p`(fragment) as MutableList<ExerciseItem>
        items.clear()
        items.addAll(data)
        // Progress is set before setupRecyclerView, so the list is set up with the current plan's
        // rate.
        DisPlanFragment.`access$setProgress$p`(
            fragment,
            WorkoutProgressSp.getCompletionRate(DisPlanFragment.`access$getSelectedPlanId$p`(fragment))
        )
        DisPlanFragment.`access$setupRecyclerView`(fragment)
        return Unit
    }

    companion object {
        private val MALE_SECTIONS = listOf(
            R.string.gain_strength to listOf(1L, 4L, 8L, 11L, 9L, 2L, 10L, 7L),
            R.string.lose_weight to listOf(5L, 14L, 3L, 1L, 4L, 13L, 8L),
            R.string.core to listOf(3L, 4L, 11L, 5L, 1L, 8L, 13L, 14L),
            R.string.men_massive_upper_body_name to listOf(9L, 10L, 5L, 8L, 1L, 11L, 14L, 13L),
            R.string.men_stronger_lower_body_name to listOf(2L, 7L, 12L, 11L, 8L, 13L, 14L),
            R.string.Get_fit to listOf(13L, 14L, 1L, 4L, 3L, 2L, 5L, 8L),
        )
        private val FEMALE_SECTIONS = listOf(
            R.string.lose_weight to listOf(6L, 5L, 3L, 14L, 1L, 13L, 8L),
            R.string.gain_strength to listOf(1L, 8L, 4L, 12L, 11L, 9L, 7L, 10L, 2L),
            R.string.core to listOf(3L, 4L, 5L, 6L, 1L, 8L, 13L, 14L, 11L),
            R.string.men_stronger_lower_body_name to listOf(12L, 2L, 6L, 7L, 13L, 14L, 8L, 11L),
            R.string.men_massive_upper_body_name to listOf(9L, 4L, 10L, 1L, 5L, 11L, 13L, 14L, 8L),
            R.string.Get_fit to listOf(13L, 7L, 6L, 3L, 1L, 14L, 4L, 12L, 2L),
        )
    }
}
