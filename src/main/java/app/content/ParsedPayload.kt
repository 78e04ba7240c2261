package app.content

import com.google.gson.internal.g_2
import java.io.Serializable
import org.json.JSONObject

/**
 * Serializable wrapper around a raw JSON payload.
 *
 * The constructor parses the payload eagerly and reads its integer lists and numeric settings,
 * but only the raw JSON is kept. Malformed JSON makes construction fail.
 */
class ParsedPayload (json: String) : Serializable {
    val json: String


    init {
        this.json = json

        // Each list is read on its own; a failing list is printed and left as it is
        val root = JSONObject(json)
        var warmupIterator = ArrayList<Int>()
        try {
            if (root.has(g_2.c("", ""))) {
                val warmupArray = root.optJSONArray(g_2.c("", ""))
                if (warmupArray != null && warmupArray.length() > 0) {
                    val warmupLength = warmupArray.length()
                    var i = 0
                    while (i < warmupLength){
                        warmupIterator.add(warmupArray.optInt(i))
                        i++
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var cooldownIterator = ArrayList<Int>()
        try {
            if (root.has(g_2.c("", ""))) {
                val cooldownArray = root.optJSONArray(g_2.c("", ""))
                if (cooldownArray != null && cooldownArray.length() > 0) {
                    val cooldownLength = cooldownArray.length()
                    var i = 0
                    while (i < cooldownLength) {
                        cooldownIterator.add(cooldownArray.optInt(i))
                        i++
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var supersetNormalIterator = ArrayList<Int>()
        try {
            if (root.has(g_2.c("", ""))) {
                val ssArray = root.optJSONArray(g_2.c("", ""))
                if (ssArray != null && ssArray.length() > 0) {
                    val ssLength = ssArray.length()
                    var i = 0
                    while (i < ssLength) {
                        supersetNormalIterator.add(ssArray.optInt(i))
                        i++
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        var supersetWarmupIterator = ArrayList<Int>()
        try {
            if (root.has(g_2.c("", ""))) {
                val ssWuArray = root.optJSONArray(g_2.c("", ""))
                if (ssWuArray != null && ssWuArray.length() > 0) {
                    val ssWuLength = ssWuArray.length()
                    var i = 0
                    while (i < ssWuLength) {
                        supersetWarmupIterator.add(ssWuArray.optInt(i))
                        i++
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Numeric settings; the values are read but not kept
        val prefixTimerValue = root.optInt(g_2.c("", ""))
        val suffixNTimerValue = root.optInt(g_2.c("", ""), 2)
        val rounds = root.optInt(g_2.c("", ""), 1)
    }
}
