package app.exercise

enum class BodyPart {
    CHEST, ABS, AMR_BACK
}
