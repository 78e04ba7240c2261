/*
 * Gathers groups of a GenderSelectView's child views into lists so callers can act on a whole
 * group at once, and creates a flow adapter for a MyFlowLayout. Each list is built anew per call,
 * and each cast throws if its lookup returns null or another view type.
 */
package app.ui

import android.view.View
import android.widget.ImageView
import android.widget.Space
import coach.leap.fitness.home.workout.training.R
import coach.leap.fitness.home.workout.training.view.GenderSelectView
import coach.leap.fitness.home.workout.training.view.MyFlowLayout

/**
 * Returns sixteen views: the eight point Spaces, female then male, then the eight lines, male then
 * female. Only the points are cast, so the lines may be any View type.
 */
internal fun GenderSelectView.lineAndPointViews(): List<View> {
    return listOf(
        this.findCachedViewById(R.id.point_arm_female) as Space,
        this.findCachedViewById(R.id.point_abs_female) as Space,
        this.findCachedViewById(R.id.point_butt_female) as Space,
        this.findCachedViewById(R.id.point_leg_female) as Space,
        this.findCachedViewById(R.id.point_arm_male) as Space,
        this.findCachedViewById(R.id.point_chest_male) as Space,
        this.findCachedViewById(R.id.point_abs_male) as Space,
        this.findCachedViewById(R.id.point_leg_male) as Space,
        this.findCachedViewById(R.id.line_arm_male),
        this.findCachedViewById(R.id.line_chest_male),
        this.findCachedViewById(R.id.line_abs_male),
        this.findCachedViewById(R.id.line_leg_male),
        this.findCachedViewById(R.id.line_arm_female),
        this.findCachedViewById(R.id.line_abs_female),
        this.findCachedViewById(R.id.line_butt_female),
        this.findCachedViewById(R.id.line_leg_female)
    )
}

/**
 * The five check icons, in the same slot order as the textViews list, so index i in both lists
 * refers to one option.
 */
internal fun GenderSelectView.imageViews(): List<ImageView> {
    return listOf(
        this.findCachedViewById(R.id.iv_check_arm) as ImageView,
        this.findCachedViewById(R.id.iv_check_chest_or_abs) as ImageView,
        this.findCachedViewById(R.id.iv_check_abs_or_butt) as ImageView,
        this.findCachedViewById(R.id.iv_check_leg) as ImageView,
        this.findCachedViewById(R.id.iv_check_full_body) as ImageView)
}

/**
 * FlowAdapter is an inner class, so the new adapter is bound to this layout instance.
 */
internal fun MyFlowLayout.newFlowAdapter(): MyFlowLayout.FlowAdapter {
    return this.FlowAdapter()
}
