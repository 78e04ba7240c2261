package app.listener2

data class WorkoutStat(
    var index: Int,
    var label: String,
    var unit: String,
    var amount: Int
)
