package app.guide

import coach.leap.fitness.home.workout.training.view.PagerPicker

class PickerIndexLambda(
    private val fragment: GuidePreferredCoachFragment
) : (PagerPicker, Int) -> Unit {
    override fun invoke(
        picker: PagerPicker,
        index: Int
    ) {
        val item = fragment.coaches[index]
        if (fragment.selectedType != item.id) {
            fragment.selectedType = item.id
            fragment.coaches.forEach {
                it.selected = it.id == fragment.selectedType
            }
            fragment.refreshCoachViews()
        }
    }
}
