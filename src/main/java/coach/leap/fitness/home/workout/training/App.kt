package coach.leap.fitness.home.workout.training

import app.BaseApplication

/** The application class; its main process is named after the package. */
class App : BaseApplication() {
    val applicationID: String
        get() = packageName

    override fun getMainProcessName(): String = applicationID

    companion object {
        @JvmField
        val INIT_FLAG = 0
    }
}
