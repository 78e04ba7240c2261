package app.exercise

import app.model.ExerciseInfo
import app.model.ExerciseItem

object ExerciseTable {
    private val map = mutableMapOf<Long, ExerciseItem>()

    init {

        map.apply {
            put(14L, ExerciseItem(14L, 694, 220))
            put(15L, ExerciseItem(15L, 1006, 319))
            put(16L, ExerciseItem(16L, 1318, 418))
            put(11L, ExerciseItem(11L, 178, 56))
            put(12L, ExerciseItem(12L, 462, 146))
            put(13L, ExerciseItem(13L, 618, 196))
            put(26L, ExerciseItem(26L, 532, 169))
            put(27L, ExerciseItem(27L, 804, 255))
            put(28L, ExerciseItem(28L, 1026, 326))
            put(22L, ExerciseItem(22L, 846, 268))
            put(23L, ExerciseItem(23L, 1260, 400))
            put(24L, ExerciseItem(24L, 1678, 533))
            put(17L, ExerciseItem(17L, 538, 170))
            put(18L, ExerciseItem(18L, 618, 196))
            put(19L, ExerciseItem(19L, 618, 196))
            put(50L, ExerciseItem(50L, 450, 0))
            put(51L, ExerciseItem(51L, 530, 0))
            put(53L, ExerciseItem(53L, 420, 0))

        }
    }

    fun createItem(id: Int): ExerciseInfo {
        return ExerciseInfo(id, "info", "name", "iconUrl", 0, 0)
    }


    fun checkBodyPart(index: Int, bodyPart: BodyPart): Int {
        return when (bodyPart) {
            BodyPart.CHEST -> 0

            BodyPart.ABS -> 0

            BodyPart.AMR_BACK -> {
                (0..1).random()
                0
            }
        }
    }

}
