package coach.leap.fitness.home.workout.training.model

import androidx.annotation.Keep
import com.cylalor.kotpref.spinfo.SpInfo

/**
 * The app-level values of a sync archive, each with the time it was last changed
 * (merged entry by entry through storage.ArchiveHelper).
 */
@Keep
class AppData {
    /**
     * These defaults are what a new archive holds for each entry until a value is set.
     */
    var lastProjectIdInfo: SpInfo<Long> = SpInfo(0L)
    var hasShowFirstReminderDialogInfo: SpInfo<Boolean> = SpInfo(false)
    var likeData: SpInfo<LikeData> = SpInfo(LikeData())
    var levelStartData: SpInfo<String> = SpInfo("")
    var hasOpenStep: SpInfo<Boolean> = SpInfo(false)
    var stepGoal: SpInfo<Int> = SpInfo(0)
    var enableDrink: SpInfo<Boolean> = SpInfo(false)
}
