package coach.leap.fitness.home.workout.training.ui.fragment

/** Redraws the step card once the step service had time to start. */
class StepCardRefreshRunnable(private val fragment: MyDailyFragment) : Runnable {
    override fun run() {
        // Does nothing while the step view is null.
        MyDailyFragment.getStepViewOf(fragment)?.refreshViews()
    }
}
