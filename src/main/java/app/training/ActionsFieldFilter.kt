/*
 * Gson exclusion strategy that drops every field named actions, in any class, and excludes no
 * class.
 */
package app.training

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

class ActionsFieldFilter: ExclusionStrategy {
    override fun shouldSkipField(attributes: FieldAttributes?): Boolean {
        val name = attributes!!.name
        return name == "actions"
    }

    override fun shouldSkipClass(c: Class<*>?): Boolean = false

}
