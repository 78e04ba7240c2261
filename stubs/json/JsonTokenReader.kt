// Stand-in for a Lottie JSON-parsing type that the shrinker merged into the app's AppUtils copies.
// Nothing in the app parses animations through these; they carry the members their callers use.
package json

/** The streaming JSON reader under the name FitnessHelper gives it: the same type as [WorkoutTag]. */
typealias JsonTokenReader = WorkoutTag
