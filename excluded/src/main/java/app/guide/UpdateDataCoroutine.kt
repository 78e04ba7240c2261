/*
 * Builds the sectioned plan list for DisPlanFragment as title rows, each followed by a group of
 * workout plans, with seven sections in all. The FeatureFlags result picks one of two fixed
 * layouts. Every hard-coded plan id in the first layout is built with getPlanId(..., true), and
 * every one in the second with getPlanId(..., false). In both layouts the leading recommended
 * group comes from DayExerciseTable.planIds. Plans matching the first recommended id are then
 * moved to the end of every other group, and the result replaces planItems. When h0() holds, the
 * recycler view is also rebound with a layout manager, the adapter and a fresh footer.
 */
package app.guide

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ce.LocaleUtils
import app.billing.FeatureFlags
import app.util2.LocalizedPlanLoader
import app.workout.WorkoutUtils
import app.workout2.DayExerciseTable
import com.cylalor.explore.view.ScrollRecyclerView
import com.cylalor.workouthelper.utils.WorkoutProgressSp
import coach.leap.fitness.home.workout.training.R
import workout.data.ExerciseItem
import workout.data.WorkoutPlan

/**
 * Rebuilds the whole list on each call. planItems is emptied first and refilled only at the end,
 * so it stays empty while the new rows are being loaded.
 */
private fun DisPlanFragment.updateData() {
    planItems.clear()
    // requireActivity throws IllegalStateException when the fragment is not attached, so this must
    // run while it is attached. The activity is the Context for every string and plan lookup
    // below.
    val context = this.requireActivity()
    val planIds = DayExerciseTable.planIds
    // This flag alone picks the branch below; the two branches differ in section order and in the
    // plan ids they load.
    val localeIndex = FeatureFlags.isEnabled()
    // All plan ids are resolved up front, whichever branch runs. Ids built with true feed only the
    // enabled branch, and ids built with false feed only the other, so an id added to a branch
    // must use that branch's flag.
    val reduceFatFemale = LocaleUtils.getPlanId(5L, true)
    val reduceFatMale = LocaleUtils.getPlanId(11L, true)
    val reduceNoEquMale = LocaleUtils.getPlanId(4L, true)
    val tightenFemale = LocaleUtils.getPlanId(13L, true)
    val tightenFemaleLower = LocaleUtils.getPlanId(14L, true)
    val betterBody5 = LocaleUtils.getPlanId(1L, true)
    val jointPlan = LocaleUtils.getPlanId(8L, true)
    val flatMomMale = LocaleUtils.getPlanId(3L, true)
    val flatMomFemale = LocaleUtils.getPlanId(3L, false)
    val reduceFatFemale2 = LocaleUtils.getPlanId(5L, false)
    val reduceFatMale2 = LocaleUtils.getPlanId(11L, false)
    val reduceNoEquMale2 = LocaleUtils.getPlanId(4L, false)
    val jointFemal = LocaleUtils.getPlanId(8L, false)
    val tightenMale = LocaleUtils.getPlanId(13L, false)
    val tightenMaleLower = LocaleUtils.getPlanId(1L, false)
    val postNatMale = LocaleUtils.getPlanId(14L, false)
    val scPlanNewMale = LocaleUtils.getPlanId(12L, false)
    val postNatFemale = LocaleUtils.getPlanId(10L, false)
    val postNatFemale2 = LocaleUtils.getPlanId(10L, true)
    val scPlan = LocaleUtils.getPlanId(9L, false)
    val ppPlanFemale = LocaleUtils.getPlanId(9L, true)
    val sizzlePlanMale = LocaleUtils.getPlanId(7L, true)
    val sizzlePlanFemale = LocaleUtils.getPlanId(7L, false)
    val getFlexible = LocaleUtils.getPlanId(2L, false)
    val getFlexibleMale = LocaleUtils.getPlanId(2L, true)
    val data = ArrayList<Any>()
    // Order here is recommended, gain strength, lose weight, core, upper body, lower body, get
    // fit. Entry 0 is a title and entry 1 is the recommended group, which the reordering pass at
    // the end relies on.
    if (localeIndex) {
        // 推荐 for you
        var title = context.getString(R.string.recommended_for_you)
        data.add(ExerciseItem.TitleItem(title))
        val recommendPlansList = ArrayList<WorkoutPlan>()
        // Recommended plans come from LocalizedPlanLoader rather than WorkoutUtils, and ids that
        // load as null are dropped. An empty planIds still yields a title plus an empty group.
        for (planId in planIds) {
            val plan = LocalizedPlanLoader.loadPlan(context, planId)
            if (plan != null) {
                recommendPlansList.add(plan)
            }
        }
        val groupItem = ExerciseItem.GroupItem(recommendPlansList)
        data.add(groupItem)

        // 增肌
        title = context.getString(R.string.gain_strength)
        data.add(ExerciseItem.TitleItem(title))
        val plansList3 = ArrayList<WorkoutPlan>()
        // Any loader call may return null, in which case that plan is skipped and the group is
        // just shorter. The order of these calls is the display order within the group.
        WorkoutUtils.loadWorkoutData(context, betterBody5)?.let { plansList3.add(it) }
        WorkoutUtils.loadWorkoutData(context, reduceNoEquMale)?.let { plansList3.add(it) }
        WorkoutUtils.loadWorkoutData(context, jointPlan)?.let { plansList3.add(it) }
        WorkoutUtils.loadWorkoutData(context, reduceFatMale)?.let { plansList3.add(it) }
        WorkoutUtils.loadWorkoutData(context, ppPlanFemale)?.let { plansList3.add(it) }
        WorkoutUtils.loadWorkoutData(context, getFlexibleMale)?.let { plansList3.add(it) }
        WorkoutUtils.loadWorkoutData(context, postNatFemale2)?.let { plansList3.add(it) }
        WorkoutUtils.loadWorkoutData(context, sizzlePlanMale)?.let { plansList3.add(it) }
        // Each section adds its title and group as a pair, even when every load failed, which
        // keeps every group at an odd index of data.
        data.add(ExerciseItem.GroupItem(plansList3))

        // 甩脂
        title = context.getString(R.string.lose_weight)
        data.add(ExerciseItem.TitleItem(title))
        val plansList6 = ArrayList<WorkoutPlan>()
        WorkoutUtils.loadWorkoutData(context, reduceFatFemale)?.let { plansList6.add(it) }
        WorkoutUtils.loadWorkoutData(context, tightenFemaleLower)?.let { plansList6.add(it) }
        WorkoutUtils.loadWorkoutData(context, flatMomMale)?.let { plansList6.add(it) }
        WorkoutUtils.loadWorkoutData(context, betterBody5)?.let { plansList6.add(it) }
        WorkoutUtils.loadWorkoutData(context, reduceNoEquMale)?.let { plansList6.add(it) }
        WorkoutUtils.loadWorkoutData(context, tightenFemale)?.let { plansList6.add(it) }
        WorkoutUtils.loadWorkoutData(context, jointPlan)?.let { plansList6.add(it) }
        data.add(ExerciseItem.GroupItem(plansList6))

        // 核心训练
        title = context.getString(R.string.core)
        data.add(ExerciseItem.TitleItem(title))
        val plansList2 = ArrayList<WorkoutPlan>()
        WorkoutUtils.loadWorkoutData(context, flatMomMale)?.let { plansList2.add(it) }
        WorkoutUtils.loadWorkoutData(context, reduceNoEquMale)?.let { plansList2.add(it) }
        WorkoutUtils.loadWorkoutData(context, reduceFatMale)?.let { plansList2.add(it) }
        WorkoutUtils.loadWorkoutData(context, reduceFatFemale)?.let { plansList2.add(it) }
        WorkoutUtils.loadWorkoutData(context, betterBody5)?.let { plansList2.add(it) }
        WorkoutUtils.loadWorkoutData(context, jointPlan)?.let { plansList2.add(it) }
        WorkoutUtils.loadWorkoutData(context, tightenFemale)?.let { plansList2.add(it) }
        WorkoutUtils.loadWorkoutData(context, tightenFemaleLower)?.let { plansList2.add(it) }
        data.add(ExerciseItem.GroupItem(plansList2))

        // 男生的上半身
        title = context.getString(R.string.men_massive_upper_body_name)
        data.add(ExerciseItem.TitleItem(title))
        val plansList4 = ArrayList<WorkoutPlan>()
        WorkoutUtils.loadWorkoutData(context, ppPlanFemale)?.let { plansList4.add(it) }
        WorkoutUtils.loadWorkoutData(context, postNatFemale2)?.let { plansList4.add(it) }
        WorkoutUtils.loadWorkoutData(context, reduceFatFemale)?.let { plansList4.add(it) }
        WorkoutUtils.loadWorkoutData(context, jointPlan)?.let { plansList4.add(it) }
        WorkoutUtils.loadWorkoutData(context, betterBody5)?.let { plansList4.add(it) }
        WorkoutUtils.loadWorkoutData(context, reduceFatMale)?.let { plansList4.add(it) }
        WorkoutUtils.loadWorkoutData(context, tightenFemaleLower)?.let { plansList4.add(it) }
        WorkoutUtils.loadWorkoutData(context, tightenFemale)?.let { plansList4.add(it) }
        data.add(ExerciseItem.GroupItem(plansList4))

        // 男生的下半身
        title = context.getString(R.string.men_stronger_lower_body_name)
        data.add(ExerciseItem.TitleItem(title))
        val plansList5 = ArrayList<WorkoutPlan>()
        WorkoutUtils.loadWorkoutData(context, getFlexibleMale)?.let { plansList5.add(it) }
        WorkoutUtils.loadWorkoutData(context, sizzlePlanMale)?.let { plansList5.add(it) }
        // This id is resolved inline instead of with the others above, still with the true flag
        // this branch uses.
        WorkoutUtils.loadWorkoutData(context, LocaleUtils.getPlanId(12L, true))?.let { plansList5.add(it) }
        WorkoutUtils.loadWorkoutData(context, reduceFatMale)?.let { plansList5.add(it) }
        WorkoutUtils.loadWorkoutData(context, jointPlan)?.let { plansList5.add(it) }
        WorkoutUtils.loadWorkoutData(context, tightenFemale)?.let { plansList5.add(it) }
        WorkoutUtils.loadWorkoutData(context, tightenFemaleLower)?.let { plansList5.add(it) }
        data.add(ExerciseItem.GroupItem(plansList5))

        // 塑形
        title = context.getString(R.string.Get_fit)
        data.add(ExerciseItem.TitleItem(title))
        val plansList7 = ArrayList<WorkoutPlan>()
        WorkoutUtils.loadWorkoutData(context, tightenFemale)?.let { plansList7.add(it) }
        WorkoutUtils.loadWorkoutData(context, tightenFemaleLower)?.let { plansList7.add(it) }
        WorkoutUtils.loadWorkoutData(context, betterBody5)?.let { plansList7.add(it) }
        WorkoutUtils.loadWorkoutData(context, reduceNoEquMale)?.let { plansList7.add(it) }
        WorkoutUtils.loadWorkoutData(context, flatMomMale)?.let { plansList7.add(it) }
        WorkoutUtils.loadWorkoutData(context, getFlexibleMale)?.let { plansList7.add(it) }
        WorkoutUtils.loadWorkoutData(context, reduceFatFemale)?.let { plansList7.add(it) }
        WorkoutUtils.loadWorkoutData(context, jointPlan)?.let { plansList7.add(it) }
        data.add(ExerciseItem.GroupItem(plansList7))
    } else {
        // 推荐 for you
        val title = context.getString(R.string.recommended_for_you)
        data.add(ExerciseItem.TitleItem(title))
        val recommendPlansList = ArrayList<WorkoutPlan>()
        for (planId in planIds) {
            val plan = LocalizedPlanLoader.loadPlan(context, planId)
            if (plan != null) {
                recommendPlansList.add(plan)
            }
        }
        val groupItem = ExerciseItem.GroupItem(recommendPlansList)
        data.add(groupItem)

        // 甩脂
        var title2 = context.getString(R.string.lose_weight)
        data.add(ExerciseItem.TitleItem(title2))
        val plansList5 = ArrayList<WorkoutPlan>()
        // getPlanId(6L, false) is resolved inline at each of its four uses in this branch, rather
        // than once above.
        WorkoutUtils.loadWorkoutData(context, LocaleUtils.getPlanId(6L, false))?.let { plansList5.add(it) }
        WorkoutUtils.loadWorkoutData(context, reduceFatFemale2)?.let { plansList5.add(it) }
        WorkoutUtils.loadWorkoutData(context, flatMomFemale)?.let { plansList5.add(it) }
        WorkoutUtils.loadWorkoutData(context, postNatMale)?.let { plansList5.add(it) }
        WorkoutUtils.loadWorkoutData(context, tightenMaleLower)?.let { plansList5.add(it) }
        WorkoutUtils.loadWorkoutData(context, tightenMale)?.let { plansList5.add(it) }
        WorkoutUtils.loadWorkoutData(context, jointFemal)?.let { plansList5.add(it) }
        data.add(ExerciseItem.GroupItem(plansList5))

        // 增肌
        title2 = context.getString(R.string.gain_strength)
        data.add(ExerciseItem.TitleItem(title2))
        val plansList2 = ArrayList<WorkoutPlan>()
        WorkoutUtils.loadWorkoutData(context, tightenMaleLower)?.let { plansList2.add(it) }
        WorkoutUtils.loadWorkoutData(context, jointFemal)?.let { plansList2.add(it) }
        WorkoutUtils.loadWorkoutData(context, reduceNoEquMale2)?.let { plansList2.add(it) }
        WorkoutUtils.loadWorkoutData(context, scPlanNewMale)?.let { plansList2.add(it) }
        WorkoutUtils.loadWorkoutData(context, reduceFatMale2)?.let { plansList2.add(it) }
        WorkoutUtils.loadWorkoutData(context, scPlan)?.let { plansList2.add(it) }
        WorkoutUtils.loadWorkoutData(context, sizzlePlanFemale)?.let { plansList2.add(it) }
        WorkoutUtils.loadWorkoutData(context, postNatFemale)?.let { plansList2.add(it) }
        WorkoutUtils.loadWorkoutData(context, getFlexible)?.let { plansList2.add(it) }
        data.add(ExerciseItem.GroupItem(plansList2))

        // 核心训练
        title2 = context.getString(R.string.core)
        data.add(ExerciseItem.TitleItem(title2))
        val plansList3 = ArrayList<WorkoutPlan>()
        WorkoutUtils.loadWorkoutData(context, flatMomFemale)?.let { plansList3.add(it) }
        WorkoutUtils.loadWorkoutData(context, reduceNoEquMale2)?.let { plansList3.add(it) }
        WorkoutUtils.loadWorkoutData(context, reduceFatFemale2)?.let { plansList3.add(it) }
        WorkoutUtils.loadWorkoutData(context, LocaleUtils.getPlanId(6L, false))?.let { plansList3.add(it) }
        WorkoutUtils.loadWorkoutData(context, tightenMaleLower)?.let { plansList3.add(it) }
        WorkoutUtils.loadWorkoutData(context, jointFemal)?.let { plansList3.add(it) }
        WorkoutUtils.loadWorkoutData(context, tightenMale)?.let { plansList3.add(it) }
        WorkoutUtils.loadWorkoutData(context, postNatMale)?.let { plansList3.add(it) }
        WorkoutUtils.loadWorkoutData(context, reduceFatMale2)?.let { plansList3.add(it) }
        data.add(ExerciseItem.GroupItem(plansList3))

        // 男生的下半身
        title2 = context.getString(R.string.men_stronger_lower_body_name)
        data.add(ExerciseItem.TitleItem(title2))
        val plansList6 = ArrayList<WorkoutPlan>()
        WorkoutUtils.loadWorkoutData(context, scPlanNewMale)?.let { plansList6.add(it) }
        WorkoutUtils.loadWorkoutData(context, getFlexible)?.let { plansList6.add(it) }
        WorkoutUtils.loadWorkoutData(context, LocaleUtils.getPlanId(6L, false))?.let { plansList6.add(it) }
        WorkoutUtils.loadWorkoutData(context, sizzlePlanFemale)?.let { plansList6.add(it) }
        WorkoutUtils.loadWorkoutData(context, tightenMale)?.let { plansList6.add(it) }
        WorkoutUtils.loadWorkoutData(context, postNatMale)?.let { plansList6.add(it) }
        WorkoutUtils.loadWorkoutData(context, jointFemal)?.let { plansList6.add(it) }
        WorkoutUtils.loadWorkoutData(context, reduceFatMale2)?.let { plansList6.add(it) }
        data.add(ExerciseItem.GroupItem(plansList6))

        // 男生的上半身
        val titleFemaleUpper = context.getString(R.string.men_massive_upper_body_name)
        data.add(ExerciseItem.TitleItem(titleFemaleUpper))
        val plansListFemaleUpper = ArrayList<WorkoutPlan>()
        WorkoutUtils.loadWorkoutData(context, scPlan)?.let { plansListFemaleUpper.add(it) }
        WorkoutUtils.loadWorkoutData(context, reduceNoEquMale2)?.let { plansListFemaleUpper.add(it) }
        WorkoutUtils.loadWorkoutData(context, postNatFemale)?.let { plansListFemaleUpper.add(it) }
        WorkoutUtils.loadWorkoutData(context, tightenMaleLower)?.let { plansListFemaleUpper.add(it) }
        WorkoutUtils.loadWorkoutData(context, reduceFatFemale2)?.let { plansListFemaleUpper.add(it) }
        WorkoutUtils.loadWorkoutData(context, reduceFatMale2)?.let { plansListFemaleUpper.add(it) }
        WorkoutUtils.loadWorkoutData(context, tightenMale)?.let { plansListFemaleUpper.add(it) }
        WorkoutUtils.loadWorkoutData(context, postNatMale)?.let { plansListFemaleUpper.add(it) }
        WorkoutUtils.loadWorkoutData(context, jointFemal)?.let { plansListFemaleUpper.add(it) }
        data.add(ExerciseItem.GroupItem(plansListFemaleUpper))

        // 塑形
        title2 = context.getString(R.string.Get_fit)
        data.add(ExerciseItem.TitleItem(title2))
        val plansList7 = ArrayList<WorkoutPlan>()
        WorkoutUtils.loadWorkoutData(context, tightenMale)?.let { plansList7.add(it) }
        WorkoutUtils.loadWorkoutData(context, sizzlePlanFemale)?.let { plansList7.add(it) }
        WorkoutUtils.loadWorkoutData(context, LocaleUtils.getPlanId(6L, false))?.let { plansList7.add(it) }
        WorkoutUtils.loadWorkoutData(context, flatMomFemale)?.let { plansList7.add(it) }
        WorkoutUtils.loadWorkoutData(context, tightenMaleLower)?.let { plansList7.add(it) }
        WorkoutUtils.loadWorkoutData(context, postNatMale)?.let { plansList7.add(it) }
        WorkoutUtils.loadWorkoutData(context, reduceNoEquMale2)?.let { plansList7.add(it) }
        WorkoutUtils.loadWorkoutData(context, scPlanNewMale)?.let { plansList7.add(it) }
        WorkoutUtils.loadWorkoutData(context, getFlexible)?.let { plansList7.add(it) }
        data.add(ExerciseItem.GroupItem(plansList7))
    }
    // 把第一个推荐计划移到其他分组的末尾
    val tmpEquipment = planIds.getOrNull(0)
    if (tmpEquipment != null) {
        // data holds 14 entries in either branch, with titles at even indices and groups at odd
        // ones. So groups 3, 5, …, 13 are reordered, while the recommended group at index 1 keeps
        // its order.
        for (groupPair in data.withIndex()) {
            val groupIndex = groupPair.index
            // The cast holds because data only ever receives TitleItem and GroupItem values.
            val item = groupPair.value as ExerciseItem
            // 下标 1 是推荐分组，跳过
            if (item is ExerciseItem.GroupItem && groupIndex != 1) {
                // planList is changed in place, so the GroupItem already in data shows the new
                // order without being added again.
                val plans = item.planList
                val recommend = ArrayList<WorkoutPlan>()
                // Matches are collected first and removed in a separate loop, so the list is not
                // modified while this loop iterates over it.
                for (plan in plans) {
                    if (plan.planId == tmpEquipment) {
                        recommend.add(plan)
                    }
                }
                for (plan in recommend) {
                    // remove takes out the first element equal to plan, so each collected match is
                    // removed once and appended once.
                    plans.remove(plan)
                }
                // Example: a group [A, B, C] where B.planId equals the first recommended id
                // becomes [A, C, B]. A group with no match ends up unchanged.
                plans.addAll(recommend)
            }
        }
    }
    // planItems receives the rows only after the reordering, so it never holds them in their
    // pre-reorder order.
    planItems.addAll(data)
    // Everything inside touches the view hierarchy. When h0() is false the new rows are still
    // stored, but nothing is rebound here.
    if (h0()) {
        val recyclerView: RecyclerView = findCachedViewById(R.id.recycler_view) as ScrollRecyclerView
        val hostActivity = this.requireActivity()
        val mLayoutManager = LinearLayoutManager(hostActivity)
        // A new LinearLayoutManager and the adapter are set on every call that reaches this block,
        // replacing any earlier ones.
        recyclerView.setLayoutManager(mLayoutManager)
        (findCachedViewById(R.id.recycler_view) as ScrollRecyclerView).setAdapter(getPlanAdapter())
        // Clearing existing footers first keeps repeated calls from stacking one spacer per call.
        getPlanAdapter().removeAllFooterView()
        val tmpFoot = View(this.requireActivity())
        // getDimension returns pixels as a float, and toInt truncates, so for example 247.5
        // becomes 247.
        val num = tmpFoot.resources.getDimension(R.dimen.dp_90).toInt()
        // -1 is MATCH_PARENT, so the spacer spans the list's width with the dp_90 height in
        // pixels.
        tmpFoot.setLayoutParams(RecyclerView.LayoutParams(-1, num))
        getPlanAdapter().addFooterView(tmpFoot)
        // Runs only after the adapter and footer are in place.
        updateHeaderTip()
    }
    // Runs whether or not h0() held, so lastProgress is refreshed on every call.
    lastProgress = WorkoutProgressSp.K(lastWorkoutId)
}
