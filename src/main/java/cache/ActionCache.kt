package cache

import com.cylalor.workouthelper.vo.ActionListVo

/**
 * Actions handed between the custom-plan screens in memory: the action the plan editor sends to
 * the action preview to be edited (null when the preview adds a new action), and the exercises of
 * the plan being built (the list screens add to it, the plan editor shows, reorders and saves it).
 */
object ActionCache {
    @JvmField
    var editingAction: ActionListVo? = null

    /**
     * A single list for the whole process; it lives until cleared, not with any screen.
     */
    @JvmField
    val actions: MutableList<ActionListVo> = ArrayList()
}
