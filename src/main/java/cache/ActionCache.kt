package cache

import com.cylalor.workouthelper.vo.ActionListVo

/**
 * Actions handed between the custom-plan screens in memory: the action the plan editor sends to
 * the action preview to be edited (null when the preview adds a new action), and the exercises of
 * the plan being built (the list screens add to it, the plan editor shows, reorders and saves it).
 * The callers name the list actions or actionList and the handed-over action pendingAction,
 * selectedAction or editingAction: each group is one value.
 */
object ActionCache {
    @JvmField
    var pendingAction: ActionListVo? = null

    @JvmField
    val actions: MutableList<ActionListVo> = ArrayList()

    @JvmStatic
    val actionList: MutableList<ActionListVo>
        get() = actions

    @JvmStatic
    var selectedAction: ActionListVo?
        get() = pendingAction
        set(value) {
            pendingAction = value
        }

    @JvmStatic
    var editingAction: ActionListVo?
        get() = pendingAction
        set(value) {
            pendingAction = value
        }
}
