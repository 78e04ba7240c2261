/*
 * Holds one feedback option: an id, a label, and checked and disabled flags.
 */
package lanronia

data class DiffFeedBack(var id: Int, var name: String, var checked: Boolean, var isDisable: Boolean = false)
