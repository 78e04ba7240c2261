package model

/** The dumbbell version of the current exercise: its action id. */
class DumbbellAction(@JvmField var id: Int)
