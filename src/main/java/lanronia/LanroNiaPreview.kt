/*
 * Describes one exercise row: its name, its count, and whether that count is time.
 */
package lanronia

import java.io.Serializable

data class LanroNiaPreview(var name: String, var count: Int, var isTimeExercise: Boolean) :
    Serializable
