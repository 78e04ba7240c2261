package app.content

import analytics.Analytics
import android.content.Context
import android.os.Build
import android.text.TextUtils
import app.locale.Languages
import assets.AssetReader
import com.google.gson.internal.g_2
import java.io.File
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import locale.LocaleUtils
import org.json.JSONArray
import org.json.JSONException
import util.CoroutineUtils
import com.google.gson.Gson

/**
 * LocaleContentCache
 *
 * Purpose:
 * - Loads the exercise JSON for a locale from assets (`<basePath>/<localeTag>`, or just
 *   `<localeTag>` when the base path is empty), parses it and caches the result per locale.
 *
 * Parsing & normalization:
 * - Required values are read with getInt/getString/getBoolean/getJSONArray; a missing one stops
 *   parsing at that entry, keeps the entries parsed so far and logs an analytics event.
 * - Some optional lists are read in their own try/catch; failures there are printed and skipped.
 * - Title and subtitle are passed through [unescape].
 * - When no entry can be read by its keys, the array is read by ExerciseVo's field names
 *   ([parseByFieldNames]), without [unescape].
 *
 * Sorting & storage:
 * - The cached map is ordered by title with a Collator for the current app locale.
 * - A missing or empty asset yields an empty map that is not cached.
 */
object LocaleContentCache {
    /** Parsed maps keyed by locale tag, ordered by ExerciseVo.title. */
    val cacheByLocale: MutableMap<String, Map<Int, ExerciseVo>> = ConcurrentHashMap()

    /** Locale tags accepted for the device locale. */
    var availableLocales: MutableList<String> = CopyOnWriteArrayList()

    /** Further locale tags accepted for the device locale. */
    var extraLocales: MutableList<String> = CopyOnWriteArrayList()

    /* -------- Post-processing helpers ------------------------------------------- */

    /**
     * Applies a fixed series of text replacements. Returns "" for null.
     */
    fun unescape(toUnescape: String?): String {
        return if (toUnescape != null) {
            toUnescape
                .replace(g_2.c("", ""), "\n")
                .replace(g_2.c("", ""), g_2.c("", ""))
                .replace(g_2.c("", ""), g_2.c("",   ""))
                .replace(g_2.c("", ""), g_2.c("", ""))
        } else {
            ""
        }
    }

    /** Maps a JSON array to a list of QueueItem; stops at the first malformed entry. */
    fun parseItems(jsonArray: JSONArray): List<QueueItem> {
        val parsedItems: MutableList<QueueItem> = mutableListOf()
        try {
            var i = 0
            val length = jsonArray.length()
            while (i < length) {
                val jsonObject = jsonArray.getJSONObject(i)
                val id = jsonObject.getInt(g_2.c("", ""))
                val displayRaw = jsonObject.getString(g_2.c("", ""))
                val display = displayRaw?.let { unescape(it) }
                val queueItem = QueueItem(id, display)
                parsedItems.add(queueItem)
                i++
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return parsedItems
    }

    /* -------- Parsing ----------------------------------------------------------- */

    /**
     * Parse a JSON array (locale-specific file) into a Map keyed by exercise ID.
     *
     * Handling:
     * - Parsing stops at the first malformed entry; entries parsed before it are kept.
     * - A parse failure and an empty input are each logged as an analytics event.
     * - No sorting is done here.
     */
    fun parseLocaleMap(context: Context, input: String): Map<Int, ExerciseVo> {
        val map: MutableMap<Int, ExerciseVo> = HashMap()

        if (!TextUtils.isEmpty(input)) {
            var lastJsonError: JSONException? = null
            try {
                val arr = JSONArray(input)
                val length = arr.length()
                for (i in 0 until length) {
                    try {
                        val exerciseVo = ExerciseVo()
                        val jsonObject = arr.getJSONObject(i)

                        // Required values; a missing one ends parsing at this entry
                        val id = jsonObject.getInt(g_2.c("", ""))
                        val title = jsonObject.getString(g_2.c("", ""))
                        val name = jsonObject.getString(g_2.c("", ""))
                        val image = jsonObject.getString(g_2.c("", ""))
                        val thumbnail = jsonObject.getString(g_2.c("", ""))
                        val subtitle = jsonObject.getString(g_2.c("", ""))
                        val category = jsonObject.getString(g_2.c("", ""))
                        val videoUrl = if (jsonObject.has(g_2.c("", ""))) jsonObject.getString(g_2.c("", "")) else ""
                        val interval = if (jsonObject.has(g_2.c("", ""))) jsonObject.getInt(g_2.c("", "")) else 0
                        val interval2 = if (interval != 0) interval else 1000
                        val locked = jsonObject.getBoolean(g_2.c("", ""))
                        val durationRaw = jsonObject.getInt(g_2.c("", ""))
                        val duration = if (durationRaw != 0) durationRaw else 1000

                        var met = 0.0
                        var hasMet = false
                        if (jsonObject.has(g_2.c("", ""))) {
                            met = jsonObject.optDouble(g_2.c("", ""))
                            hasMet = true
                        }
                        val calories = jsonObject.optDouble(g_2.c("", ""))
                        val caloriesPerKg = jsonObject.optDouble(g_2.c("", ""))

                        val sort = jsonObject.optInt(g_2.c("", ""))

                        // Optional string list; failures are printed and skipped
                        val tags = mutableListOf<String>()
                        try {
                            if (jsonObject.has(g_2.c("", ""))) {
                                val arrayTag = jsonObject.optJSONArray(g_2.c("", ""))
                                if (arrayTag != null) {
                                    val tagLength = arrayTag.length()
                                    for (j in 0 until tagLength) {
                                        val tagName = arrayTag.optString(j)
                                        tags.add(tagName)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // Nested object holding two arrays of LabelOption entries; both must be present
                        val muscles = mutableListOf<LabelOption?>()
                        val secondaryMuscles = mutableListOf<LabelOption>()
                        if (jsonObject.has(g_2.c("", ""))) {
                            val objectMuscles = jsonObject.optJSONObject(g_2.c("", ""))
                            if (objectMuscles != null) {
                                val mPrimary = objectMuscles.optJSONArray(g_2.c("", ""))
                                val mSecondary = objectMuscles.optJSONArray(g_2.c("", ""))
                                if (mPrimary != null && mSecondary != null) {
                                    val pLength = mPrimary.length()
                                    for (j in 0 until pLength) {
                                        val oMuscle = mPrimary.getJSONObject(j)
                                        val option = LabelOption()
                                        option.name = oMuscle.getString(g_2.c("", ""))
                                        option.id = oMuscle.getInt(g_2.c("", ""))
                                        muscles.add(option)
                                    }
                                    val sLength = mSecondary.length()
                                    for (j in 0 until sLength) {
                                        val oMuscle = mSecondary.getJSONObject(j)
                                        val option = LabelOption()
                                        option.name = oMuscle.getString(g_2.c("", ""))
                                        option.id = oMuscle.getInt(g_2.c("", ""))
                                        secondaryMuscles.add(option)
                                    }
                                }
                            }
                        }

                        // Optional int lists; failures are printed and skipped
                        val relatedIds = mutableListOf<Int?>()
                        try {
                            if (jsonObject.has(g_2.c("", ""))) {
                                val jsonArrayRelated = jsonObject.optJSONArray(g_2.c("", ""))
                                if (jsonArrayRelated != null) {
                                    val rLength = jsonArrayRelated.length()
                                    for (j in 0 until rLength) {
                                        val rid = jsonArrayRelated.optInt(j)
                                        relatedIds.add(rid)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        val otherIds = mutableListOf<Int?>()
                        try {
                            if (jsonObject.has(g_2.c("", ""))) {
                                val jsonArrayOther = jsonObject.optJSONArray(g_2.c("", ""))
                                if (jsonArrayOther != null) {
                                    val oLength = jsonArrayOther.length()
                                    for (j in 0 until oLength) {
                                        val oid = jsonArrayOther.optInt(j)
                                        otherIds.add(oid)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // Defaults to 0 when absent
                        val restTime = if (jsonObject.has(g_2.c("", ""))) jsonObject.optInt(g_2.c("", "")) else 0

                        // Items (required)
                        val itemsArray = jsonObject.getJSONArray(g_2.c("", ""))
                        val queueItems = parseItems(itemsArray)

                        // Assemble vo
                        exerciseVo.id = id
                        exerciseVo.name = name
                        exerciseVo.title = unescape(title)
                        exerciseVo.thumbnail = thumbnail
                        exerciseVo.subtitle = unescape(subtitle)
                        exerciseVo.category = category
                        exerciseVo.locked = locked
                        exerciseVo.duration = duration
                        exerciseVo.queueItems = queueItems
                        exerciseVo.videoUrl = videoUrl
                        exerciseVo.interval = interval2
                        exerciseVo.updateDerivedFields()

                        // Extended fields
                        exerciseVo.muscles = muscles
                        exerciseVo.secondaryMuscles = secondaryMuscles
                        exerciseVo.relatedIds = relatedIds
                        exerciseVo.otherIds = otherIds
                        exerciseVo.restTime = restTime
                        exerciseVo.met = met
                        exerciseVo.hasMet = hasMet
                        exerciseVo.calories = calories
                        exerciseVo.caloriesPerKg = caloriesPerKg
                        exerciseVo.sortOrder = sort
                        exerciseVo.tags = tags
                        exerciseVo.image = image

                        map[id] = exerciseVo
                    } catch (e: JSONException) {
                        // Stop at the first malformed entry; entries parsed so far are kept
                        lastJsonError = e
                        break
                    }
                }
            } catch (e: JSONException) {
                // The input is not a JSON array
                lastJsonError = e
            }
            if (lastJsonError != null) {
                lastJsonError.printStackTrace()
                Analytics.logEvent(
                    context,
                    g_2.c("", ""),
                    g_2.c("", "")
                )
            }

        } else {
            // Empty input is logged and yields an empty map
            Analytics.logEvent(
                context,
                g_2.c("", ""),
                g_2.c("", "")
            )
        }
        return map
    }


    /** Reads a JSON array of ExerciseVo objects keyed by their field names; a malformed input gives an empty map. */
    fun parseByFieldNames(input: String): Map<Int, ExerciseVo> {
        return try {
            Gson().fromJson(input, Array<ExerciseVo>::class.java).onEach { it.updateDerivedFields() }.associateBy { it.id }
        } catch (e: Exception) {
            e.printStackTrace()
            HashMap()
        }
    }

    /* -------- Locale discovery -------------------------------------------------- */

    /**
     * Returns the locale tag to load.
     *
     * Behavior:
     * - When Languages is loaded, uses its current locale; a tag that is not supported becomes the English tag.
     * - Otherwise uses the device locale, maps some tags to a fixed tag, and replaces a tag found in neither
     *   [availableLocales] nor [extraLocales] with a default tag.
     */
    fun currentLocaleTag(context: Context): String {
        var localeTag: String

        if (Languages.loaded) {
            localeTag = LocaleUtils.toTag(Languages.currentLocale)
            if (localeTag.startsWith(g_2.c("", ""))) {
                if (localeTag != Languages.simplifiedChinese.code) {
                    // Only checks that the traditional variant is set; the tag itself is kept
                    Objects.requireNonNull(Languages.traditionalChinese)
                }
            }
            if (!CoroutineUtils.isSupportedLocale(localeTag)) localeTag = Languages.english.code

        } else {
            val locale =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.resources.configuration.locales[0]
                    else context.resources.configuration.locale

            val tag = LocaleUtils.toTag(locale)
            if (tag.startsWith(g_2.c("", ""))) {
                localeTag = if (tag == g_2.c("", "")) {
                    tag
                } else {
                    g_2.c("", "")
                }
            } else {
                localeTag = tag
            }
            // Fall back to the default tag when the tag is in neither list
            if (!availableLocales.contains(localeTag) && !extraLocales.contains(localeTag)) {
                localeTag = g_2.c("", "")
            }
        }
        return localeTag
    }

    /* -------- Public API -------------------------------------------------------- */

    /**
     * Returns the exercise items for the given locale tag, loading and caching them when the cache
     * has no non-empty entry for it.
     *
     * Returns: the cached map (ordered by ExerciseVo.title) when present; on a fresh load, the map from
     * [parseLocaleMap], while its title-ordered copy is stored in the cache.
     */
     fun getOrLoad(context: Context, bPath: String, currentLocale: String = currentLocaleTag(context)): Map<Int, ExerciseVo>? {
         var items = cacheByLocale[currentLocale]
         if (items == null || items.isEmpty()) {
             val path = if (bPath.isEmpty()) currentLocale else bPath + File.separator + currentLocale
             val jsonString = AssetReader.readText(context.assets, path)

             if (jsonString.isNullOrEmpty()) {
                 // Missing or empty asset: empty result, nothing cached
                 items = HashMap()
             } else {
                 // 1) Parse JSON -> Map keyed by id
                 items = parseLocaleMap(context, jsonString)
                 if (items.isEmpty()) {
                     // The catalogue keys are lost, so the entries are read by ExerciseVo's own field names
                     items = parseByFieldNames(jsonString)
                 }
                 // 2) Alphabetical order by title in the current app locale
                 val sorted = items.toList()
                     .sortedWith(CollatorComparator)
                     .toMap()
                 // 3) Store the ordered map in this locale's cache
                 cacheByLocale[currentLocale] = sorted
             }
         }
         return items
     }

    /**
     * Loads from bPath using the tag from [currentLocaleTag].
     */
    fun loadLocale(context: Context, bPath: String): Map<Int, ExerciseVo>? {
        return getOrLoad(context, bPath)
    }
}
