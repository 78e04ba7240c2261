package workout.data

import coach.leap.fitness.home.workout.training.data.AppSp
import cd.CalendarUtils
import com.google.gson.internal.g_2

class WorkoutPlan(
  var planId: Long,
  var title: String,
  var isCompleted: Boolean,
  var description: String,
  var equipment: MutableList<IntPoint>,
  var warmups: MutableList<IntPair>,
  var cooldowns: MutableList<IntPair>,
  var level: Int,
  var repCounts: MutableList<Int>,
  var setCounts: MutableList<Int>,
  var coverUrl: String,
  var imageUrls: MutableList<String>,
  var videoUrls: MutableList<String>,
  var steps: MutableList<StepInfo2>,
  var estimatedMinutes: Int = 0,
){
    fun copy(): WorkoutPlan {
        val id = planId
        val title = title
        val completed = isCompleted
        val description = description
        val equipment = equipment
        val warmups: MutableList<IntPair> = ArrayList()
        warmups.addAll(this.warmups)
        val cooldowns: MutableList<IntPair> = ArrayList()
        cooldowns.addAll(this.cooldowns)
        val level = level
        val repCounts: MutableList<Int> = ArrayList()
        repCounts.addAll(this.repCounts)
        val setCounts: MutableList<Int> = ArrayList()
        setCounts.addAll(this.setCounts)
        val coverUrl = coverUrl
        val imageUrls: MutableList<String> = ArrayList()
        imageUrls.addAll(this.imageUrls)
        val videoUrls: MutableList<String> = ArrayList()
        videoUrls.addAll(this.videoUrls)
        val steps: MutableList<StepInfo2> = ArrayList()
        steps.addAll(this.steps)
        return WorkoutPlan(
            id,
            title,
            completed,
            description,
            equipment,
            warmups,
            cooldowns,
            level,
            repCounts,
            setCounts,
            coverUrl,
            imageUrls,
            videoUrls,
            steps,
            estimatedMinutes
        )
    }


    fun getCurrentSetCount(): Int {
        return setCounts[AppSp.instance.guideLevel]
    }

    fun getCurrentRepCount(): Int {
        return repCounts[AppSp.instance.guideLevel]
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is WorkoutPlan) return false
        val that = o
        if (planId != that.planId) return false
        if (title != that.title) return false
        if (isCompleted != that.isCompleted) return false
        if (description != that.description) return false
        if (equipment != that.equipment) return false
        if (warmups != that.warmups) return false
        if (cooldowns != that.cooldowns) return false
        if (level != that.level) return false
        if (repCounts != that.repCounts) return false
        if (setCounts != that.setCounts) return false
        if (coverUrl != that.coverUrl) return false
        if (imageUrls != that.imageUrls) return false
        if (videoUrls != that.videoUrls) return false
        if (steps != that.steps) return false
        return if (estimatedMinutes != that.estimatedMinutes) false else true
    }

    override fun hashCode(): Int {
        var result = planId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + if (isCompleted) 1 else 0
        result = 31 * result + description.hashCode()
        result = 31 * result + equipment.hashCode()
        result = 31 * result + warmups.hashCode()
        result = 31 * result + cooldowns.hashCode()
        result = 31 * result + level
        result = 31 * result + repCounts.hashCode()
        result = 31 * result + setCounts.hashCode()
        result = 31 * result + coverUrl.hashCode()
        result = 31 * result + imageUrls.hashCode()
        result = 31 * result + videoUrls.hashCode()
        result = 31 * result + steps.hashCode()
        result = 31 * result + estimatedMinutes.hashCode()
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(g_2.c("", ""))
        builder.append(planId)
        builder.append(g_2.c("", ""))
        builder.append(title).append(g_2.c("RCAbcw5hKz0=", "mzRdVKoP"))
        builder.append(isCompleted)
        builder.append(g_2.c("", ""))
        builder.append(description).append(g_2.c("RCAWdTFhMWknbj0=", "bjltG3w2"))
        builder.append(equipment)
        builder.append(g_2.c("", ""))
        builder.append(warmups)
        builder.append(g_2.c("", ""))
        builder.append(cooldowns)
        builder.append(g_2.c("", ""))
        CalendarUtils.appendIntAndLabel(builder, level, "RCABdDFlK2c8aHtlOWUKTCJzDj0=", "4lhUlBQI")
        builder.append(repCounts)
        builder.append(g_2.c("", ""))
        builder.append(setCounts)
        builder.append(g_2.c("", ""))
        builder.append(coverUrl).append(g_2.c("bSBVZQZ0Q3IQTFxzOD0=", "JgdxTSnz"))
        return builder.append(imageUrls)
                .append(g_2.c("", "")).append(videoUrls)
                .append(g_2.c("", "")).append(steps)
                .append(g_2.c("", "")).append(estimatedMinutes).append(')').toString()
    }
}
