package coach.leap.fitness.home.workout.training

import app.BaseApplication
import drink.DrinkModelCenter

/** The application class; its main process is named after the package. */
class App : BaseApplication() {
    val applicationID: String
        get() = packageName

    /**
     * Only the process named as the package counts as main, so the reminders below are registered
     * there and not in the app's other processes.
     */
    override fun getMainProcessName(): String = applicationID

    override fun onCreate() {
        super.onCreate()
        // The drink alarm's receiver lives only while the process does: registered again at each start.
        if (isMainProcess) {
            DrinkModelCenter.getInstance(this).getReminderManager().registerReminders()
        }
    }

    companion object {
        @JvmField
        val INIT_FLAG = 0
    }
}
