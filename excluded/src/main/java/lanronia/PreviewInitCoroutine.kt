package lanronia

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.adjustdifficult.ui.LanroNiaPreviewActivity
import com.zaldadex.adjustdifficult.utils.LanroNiaUtil
import kotlin.math.max

/**
 * Rebuilds the after-adjustment previews from workoutVo; with no workoutVo the list ends up empty.
 */
fun initPreviewViews(activity: LanroNiaPreviewActivity) {
    try {
        activity.exercisePreviews.clear()
        activity.exercisePreviews.addAll(
            activity.workoutVo?.let {
                val dataList = it.dataList
                val exerciseVoMap = it.exerciseVoMap
                // Entries that are null or whose actionId has no exercise in the map are dropped,
                // so indices may not match dataList.
                dataList.mapNotNull { vo ->
                    vo?.let {
                        exerciseVoMap[vo.actionId]?.let {
                            val name = it.name
                            LanroNiaPreview(
                                name,
                                vo.time,
                                TextUtils.equals(vo.unit, "s")
                            )
                        }
                    }
                }
            } ?: mutableListOf()
        )
        // Pair the exercises before and after the adjustment; the shorter list is padded with null.
        val size = max(activity.beforeList.value.size, activity.exercisePreviews.size)
        // beforeAfterList is appended to, not cleared, so calling this twice duplicates the rows.
        for (i in 0 until size) {
            activity.beforeAfterList.add(
                LanroNiaPreviewBeforeAfter(
                    activity.beforeList.value.getOrNull(i),
                    activity.exercisePreviews.getOrNull(i)
                )
            )
        }
        // Both icons take the start level and the signed step count, end minus start.
        val cardioRes =
            LanroNiaUtil.getIconRes(LanroNiaPreviewActivity.getStartLevel(activity), LanroNiaPreviewActivity.getEndLevel(activity) - LanroNiaPreviewActivity.getStartLevel(activity), LanroNiaUtil.IconType.CARDIO)
        val powerRes =
            LanroNiaUtil.getIconRes(LanroNiaPreviewActivity.getStartLevel(activity), LanroNiaPreviewActivity.getEndLevel(activity) - LanroNiaPreviewActivity.getStartLevel(activity), LanroNiaUtil.IconType.POWER)

        // View setup failing here is caught separately so the built lists are kept.
        try {
            activity.setupRecycler()
            activity.setupHeader()
            activity.findViewById<ImageView>(R.id.iv_cardio)
                .setImageResource(cardioRes)
            activity.findViewById<ImageView>(R.id.iv_power)
                .setImageResource(powerRes)
            activity.findViewById<TextView>(R.id.tv_done).setOnClickListener {
                activity.onDoneClicked()
            }
            activity.findViewById<TextView>(R.id.tv_recover).setOnClickListener {
                activity.previewAction.showRestoreDialog(activity.beforeAfterList)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
