/*
 * Callbacks for timed events, with a detailed variant that carries value, count and position, and
 * an expiry callback.
 */
package app.tracking

interface MetricsListener {
    fun onEventLogged(time: Long, type: String)
    fun onEventDetailed(time: Long, type: String, value: String, count: Int, position: Int)
    fun onEventExpired(time: Long)
}
