/*
 * Holds a time in milliseconds, lists of names and labels, and an enabled flag.
 */
package app.model

class ExerciseSnapshot(var timeMillis: Long, val names:List<String>,val labels:List<String>,
                       val enabled:Boolean) {
}
