package options

/** A query of the workout table: at most [limit] rows, deleted rows in or out, newest first when [order] is 1. */
class QueryOptions(val limit: Long, val includeDeleted: Boolean, val order: Int) {
    companion object {
        @JvmStatic
        fun create(limit: Long, includeDeleted: Boolean, order: Int) = QueryOptions(limit, includeDeleted, order)
    }
}
