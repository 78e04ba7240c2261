/*
 * Fills the preview screen. It first builds the adjusted exercise list from the activity's workout
 * and pairs it row by row with the earlier list. It then picks the cardio and power icons for the
 * level change and sets up the list, title, icons and the done and recover buttons. The activity's
 * workout, listBefore, beforeDiff and diffLevel must be set before the call.
 */
package lanronia

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import coach.leap.fitness.home.workout.training.R
import com.zaldadex.adjustdifficult.ui.LanroNiaPreviewActivity
import com.zaldadex.adjustdifficult.utils.LanroNiaUtil
import app.listener2.ViewClickHandler
import kotlin.math.max

fun initPreviewViews(activity: LanroNiaPreviewActivity) {
    try {
        // Cleared first so a repeated call rebuilds the list rather than stacking rows.
        activity.exerciseList.clear()
        activity.exerciseList.addAll(
            activity.workout?.let {
                val dataList = it.dataList
                val exerciseVoMap = it.exerciseVoMap
                // A null entry, or one whose actionId has no match in exerciseVoMap, is dropped
                // rather than shown.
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
        val size = max(activity.listBefore.size, activity.exerciseList.size)
        // pairs is appended to, not cleared, so calling this twice duplicates the rows.
        for (i in 0 until size) {
            // With 5 rows before and 3 after, size is 5, and rows 3 and 4 get a null after side.
            activity.pairs.add(
                LanroNiaPreviewBeforeAfter(
                    activity.listBefore.getOrNull(i) as? LanroNiaPreview,
                    activity.exerciseList.getOrNull(i)
                )
            )
        }
        // The icon is chosen from the start level and the signed change; for example, beforeDiff 2
        // and diffLevel 3 pass 2 and 1.
        val cardioRes =
            LanroNiaUtil.getIconRes(activity.beforeDiff, activity.diffLevel - activity.beforeDiff, LanroNiaUtil.IconType.CARDIO)
        val powerRes =
            LanroNiaUtil.getIconRes(activity.beforeDiff, activity.diffLevel - activity.beforeDiff, LanroNiaUtil.IconType.POWER)

        try {
            activity.setupRecyclerView()
            activity.setupTitle()
            activity.findViewById<ImageView>(R.id.iv_cardio)
                .setImageResource(cardioRes)
            activity.findViewById<ImageView>(R.id.iv_power)
                .setImageResource(powerRes)
            activity.findViewById<TextView>(R.id.tv_done).setOnClickListener {
                activity.onBackPressed()
            }
            // The recover button goes through the shared click dispatcher as case 24, instead of a
            // local lambda.
            activity.findViewById<TextView>(R.id.tv_recover).setOnClickListener(ViewClickHandler(activity, 24))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
