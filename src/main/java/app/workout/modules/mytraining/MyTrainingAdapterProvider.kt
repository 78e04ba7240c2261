package app.workout.modules.mytraining

import com.zaldadex.workout.mytraining.MyTrainingFragment
import com.zaldadex.workout.mytraining.adapter.MyTrainingAdapter

/** Makes the plan list's adapter of [fragment] on its first use (MyTrainingFragment.adapterLazy). */
class MyTrainingAdapterProvider(private val fragment: MyTrainingFragment) : () -> MyTrainingAdapter {
    /**
     * Runs on adapterLazy's first read; the adapter takes no arguments.
     */
    override fun invoke(): MyTrainingAdapter = MyTrainingAdapter()
}
