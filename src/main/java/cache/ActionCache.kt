package cache

import com.cylalor.workouthelper.vo.ActionListVo

/**
 * Actions handed between the custom-plan screens in memory: the action the plan editor sends to
 * the action preview to be edited (null when the preview adds a new action).
 */
object ActionCache {
    @JvmField
    var pendingAction: ActionListVo? = null
}
