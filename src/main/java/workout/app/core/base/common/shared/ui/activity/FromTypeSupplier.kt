package workout.app.core.base.common.shared.ui.activity

import coach.leap.fitness.home.workout.training.ui.activity.IapActivity

/** IapActivity's launch source, the "EXTRA_FROM" extra that IapActivity.start puts (0 when absent). */
class FromTypeSupplier(private val activity: IapActivity) : () -> Int {
    /**
     * Read anew on each call, so an intent later set on the activity is seen.
     */
    override fun invoke(): Int = activity.intent.getIntExtra("EXTRA_FROM", 0)
}
