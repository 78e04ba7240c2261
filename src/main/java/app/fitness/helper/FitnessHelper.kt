/*
 * Collects fitness helpers in one class: parsing a scaled float, building a Google Fit DataSet
 * that holds one height or weight point, choosing plan cover drawables and day titles, and a
 * companion of static utilities. The companion works on yyyyMMdd date codes: toDateCode builds
 * them, calendarFromDateCode reads them back, and daysBetween uses both. It also sums calories and
 * durations over a WorkoutVo, builds video URLs that downloadVideos turns into one download batch,
 * and prepares files and folders. The mutable companion fields are process-wide state with no
 * locking shown. syncGoogleFitData starts its background thread only after three checks pass in
 * order.
 */
package app.fitness.helper

import com.google.android.gms.common.internal.Preconditions
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.TextView
import text.StringUtils
import locale.LocaleUtils
import coach.leap.fitness.home.workout.training.R
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.gson.internal.g_2
import com.cylalor.workouthelper.vo.WorkoutVo
import app.billing.FeatureFlags
import app.content.ExerciseVo
import app.download2.BatchDownloadManager
import app.download4.DownloadRequest
import app.tracking.MetricsListener
import app.view.DebouncedClickListener
import app.exercise.TextFadeEndListener
import app.workout2.WorkoutRepository
import action.video.VideoCacheKeys
import app.util3.ArgChecks
import fit.sync.SyncWorkoutsTask
import fit.sync.WorkoutSource as WorkoutRecords
import fit.sync.WorkoutSyncCallbackImpl
import storage.WorkoutRepository as LocalizedPlanLoader
import parser.JsonValueReader
import parser.ScalarConverter
import json.JsonReadException
import json.JsonTokenReader
import core.Resettable
import config.ConfigHolder
import com.google.firebase.storage.FirebaseStorage
import files.CrashReporter
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import util.AssetReader
import flags.ConfigSource
import app.steps.util.AppUtils as PlanRanges
import paths.PathUtils
import java.io.File
import java.math.BigDecimal
import java.net.URLEncoder
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.hypot

/**
 * Implements three interfaces at once: ScalarConverter through parse, ConfigSource through get,
 * and Resettable. It declares no instance fields, so every instance acts the same way.
 */
class FitnessHelper : ScalarConverter, Resettable, ConfigSource {

    @Throws(JsonReadException::class)
    override fun parse(reader: JsonTokenReader, scale: Float): Any {
        // Reads one float token and multiplies it by scale, returning it boxed as Any; for
        // example, a token of 1.5 with scale 2 gives 3.0.
        var value = JsonValueReader.readFloat(reader)
        val modValue = scale
        value = value * modValue
        return value
    }

    fun buildFloatDataSet(
        context: Context,
        dataType: DataType,
        value: Any?,
        startTime: Long,
        endTime: Long,
    ): DataSet {
        val packageName = context.packageName
        // The data source of this app's package (the builder gives the shared GMS identity when
        // running inside the Google Play services package).
        val dataSource = DataSource.Builder().setDataType(dataType).setType(0)
            .setAppPackageName(packageName).setStreamName("").build()
        // Only TYPE_HEIGHT writes FIELD_HEIGHT; every other data type passed in writes
        // FIELD_WEIGHT.
        val valueType = if (dataType == DataType.TYPE_HEIGHT)
            Field.FIELD_HEIGHT
        else
            Field.FIELD_WEIGHT

        val dataPoint = DataPoint.create(dataSource)
        val floatValue = value as Float
        // The check throws IllegalStateException before setFloat when the chosen field is not in
        // float format, so a wrong field fails loudly instead of being set.
        dataPoint.getValue(valueType).let { field ->
            Preconditions.checkState(
                field.format == 2,
                "Attempting to set an float value to a field that is not in FLOAT format.  Please check the data type definition and use the right format."
            )
            field.setFloat(floatValue)
        }

        // Both bounds are in milliseconds, so callers must pass epoch millis and not seconds.
        dataPoint.setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)

        val builder = DataSet.builder(dataSource)
        builder.add(dataPoint)
        val dataSet = builder.build()
        return dataSet
    }

    /**
     * The first drawable set (suffix m) is chosen only when planId / 100000 is exactly 1, for
     * example 100007; every other id uses the f set. Gaps fall through to else: planNumber 6 in
     * the m set and 1 in the f set both give the 01 cover.
     */
    fun getPlanCoverRes(planId: Long): Int {
        val genderType = planId / 100000 == 1L
        return if (genderType) {
            when (LocaleUtils.planNumber(planId)) {
                1L -> R.drawable.img_plancover_01m
                2L -> R.drawable.img_plancover_02m
                3L -> R.drawable.img_plancover_03m
                4L -> R.drawable.img_plancover_04m
                5L -> R.drawable.img_plancover_05m
                7L -> R.drawable.img_plancover_07m
                8L -> R.drawable.img_plancover_08m
                9L -> R.drawable.img_plancover_09m
                10L -> R.drawable.img_plancover_10m
                11L -> R.drawable.img_plancover_11m
                12L -> R.drawable.img_plancover_12m
                13L -> R.drawable.img_plancover_13m
                14L -> R.drawable.img_plancover_14m
                else -> R.drawable.img_plancover_01m
            }
        } else {
            when (LocaleUtils.planNumber(planId)) {
                2L -> R.drawable.img_plancover_02f
                3L -> R.drawable.img_plancover_03f
                4L -> R.drawable.img_plancover_04f
                5L -> R.drawable.img_plancover_05f
                6L -> R.drawable.img_plancover_06f
                7L -> R.drawable.img_plancover_07f
                8L -> R.drawable.img_plancover_08f
                9L -> R.drawable.img_plancover_09f
                10L -> R.drawable.img_plancover_10f
                11L -> R.drawable.img_plancover_11f
                12L -> R.drawable.img_plancover_12f
                13L -> R.drawable.img_plancover_13f
                14L -> R.drawable.img_plancover_14f
                else -> R.drawable.img_plancover_01f
            }
        }
    }

    /**
     * Codes that PlanRanges accepts get a plan title from LocalizedPlanLoader, with a "DAY n"
     * prefix except on widgets. Any other code is looked up as a workout id, and that workout's
     * note is returned, or an empty string when none is found.
     */
    fun getDayTitle(context: Context, dateCode: Long, dayIndex: Int, isForWidget: Boolean): String {
        val inRange = PlanRanges.isInRange(dateCode)

        if (inRange) {
            val positionPrefix = if (!isForWidget) {
                // dayIndex is zero-based, so index 0 shows as day 1. The label is upper-cased in
                // the default locale and then joined to a fixed separator.
                context.getString(R.string.day_index, (dayIndex + 1).toString()).uppercase(Locale.getDefault()) +
                        g_2.c("YS0g", "4q52FZfb")
            } else ""

            // A missing plan or a null title gives an empty title, so the result can be just the
            // prefix.
            val planTitle = LocalizedPlanLoader.load(context, dateCode)?.title.orEmpty()
            return StringUtils.concat(positionPrefix, planTitle)
        }

        return WorkoutRepository.findWorkoutById(context, dateCode)?.note.orEmpty()
    }

    /**
     * Returns the current value held by the shared ConfigHolder config each time it is called,
     * with no caching here.
     */
    fun get(): Any? {
        return ConfigHolder.instance.getConfig().getValue()
    }

    companion object {
        /** The week calendar's label for a day: the short weekday name of [time] ("Mon"). */
        @JvmStatic
        fun formatDayLabel(context: Context, time: Long, index: Int, isForWidget: Boolean): String =
            java.text.SimpleDateFormat("EEE", context.resources.configuration.locales[0]).format(java.util.Date(time))

        /**
         * Shared nullable slots that start as null; nothing in this class assigns them.
         */
        @JvmField
        var sessionStore: WorkoutRecords? = null
        @JvmField
        var dataStoreFactory: ArgChecks? = null
        /**
         * Stays 0 until some caller assigns it.
         */
        @JvmField
        var lastSyncTime: Long = 0
        /** The device memory in bytes, read once from /proc/meminfo by the video loader; 0 until then. */
        @JvmField
        var totalMemory: Long = 0

        /**
         * Seven separate instances (A to G) of the same stateless class are kept; because the
         * class has no fields, they behave the same.
         */
        @JvmField
        val instanceA = FitnessHelper()
        @JvmField
        val instanceB = FitnessHelper()
        @JvmField
        val instanceC = FitnessHelper()
        @JvmField
        val instanceD = FitnessHelper()
        @JvmField
        val instanceE = FitnessHelper()
        /**
         * A shared empty array; with length zero it holds nothing that could be changed.
         */
        @JvmField
        val EMPTY_BYTES = ByteArray(0)
        @JvmField
        val instanceF = FitnessHelper()
        @JvmField
        val instanceG = FitnessHelper()

        /**
         * Checks run in order: Fit must be enabled, Play services must report 0 (success), and the
         * google_fit_authed preference must be true. Only then does SyncWorkoutsTask run on a new
         * thread that is never joined, so this returns at once. Any Exception or Error here only
         * prints a stack trace.
         */
        @JvmStatic
        fun syncGoogleFitData(activity: Activity) {
            try {
                if (!AssetReader.isFitEnabled(activity)) {
                    Log.e("GoogleFitDataManager", "当前未连接GoogleFit")
                    return
                }
                val placementResolver = GoogleApiAvailability.getInstance()
                val result = placementResolver.isGooglePlayServicesAvailable(activity, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
                if (result == 0) {
                    val sp = activity.getSharedPreferences("GoogleFit_Sp", Context.MODE_PRIVATE)
                    val isGoogleFitAuthed = sp.getBoolean("google_fit_authed", false)
                    if (isGoogleFitAuthed) {
                        val callback = WorkoutSyncCallbackImpl(null, activity)
                        val syncGoogleFitTask = SyncWorkoutsTask(activity, callback)
                        Thread(syncGoogleFitTask).start()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Error) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun sumHashCodes(objects: Set<Any?>): Int {
            var total = 0
            for (obj in objects) {
                val hashCode = obj?.hashCode() ?: 0
                total += hashCode
            }
            return total
        }

        // Bit 4 of the mask forces the fade-out animation.
        @JvmStatic
        fun setTextAnimated(
            helper: FitnessHelper,
            textView: TextView,
            text: String,
            animate: Boolean,
            duration: Int
        ) {
            // The duration parameter serves only as a flag mask: the fade always lasts 150 ms. A
            // value such as 5 has that bit set and animates even when animate is false.
            val shouldAnimate = if ((duration and 4) != 0) {
                true
            } else {
                animate
            }
            if (!shouldAnimate) {
                textView.text = text
                return
            }
            // Without animation the text is set straight away. With animation the view fades to
            // alpha 0, and the new text goes only to TextFadeEndListener.
            textView.animate()
                .alpha(0f)
                .setDuration(150)
                .setListener(TextFadeEndListener(textView, text))
        }

        // Bit 1 of flags selects the default interval of 600 ms.
        @JvmStatic
        fun setClickListenerWithTrigger(
            view: View,
            triggerMask: Long,
            listener: Function1<View, Unit>,
            flags: Int
        ) {
            // The interval goes on the view under a fixed tag key, because DebouncedClickListener
            // receives only the view and the listener.
            val mask = if ((flags and 1) != 0) 600L else triggerMask
            view.setTag(1123461123, mask)
            val debounceListener = DebouncedClickListener(view, listener)
            view.setOnClickListener(debounceListener)
        }

        @JvmStatic
        fun isUtf8LeadByte(byte: Byte): Boolean {
            return byte > -65
        }

        @JvmStatic
        fun isSingleByteUtf8(byte: Byte): Boolean {
            // Only 0x00 to 0x7F are non-negative as signed bytes, and those are the one-byte UTF-8
            // characters.
            return byte >= 0
        }

        @JvmStatic
        fun lerp(a: Float, b: Float, t: Float): Float {
            // t is not clamped: t = 0 gives a, t = 1 gives b, and t = 0.25 between 0 and 8 gives
            // 2; values outside 0..1 extrapolate.
            return a * (1.0f - t) + t * b
        }

        // Bit 8 of flags drops the listener, bit 0x10 uses the configured quality default.
        @JvmStatic
        fun downloadVideos(
            workoutId: Long,
            videoIds: List<String>,
            isMale: Boolean,
            listener: MetricsListener?,
            preferHighQuality: Boolean,
            flags: Int
        ) {
            // For example, flags 0x18 both drops the listener and replaces preferHighQuality with
            // the configured VideoCacheKeys setting.
            val callback = if ((flags and 8) != 0) null else listener
            val highQuality = if ((flags and 0x10) != 0) VideoCacheKeys.useHighQuality else preferHighQuality
            val instance = BatchDownloadManager.instance
            val requests = mutableListOf<DownloadRequest>()

            // Each id must be a decimal integer. A non-numeric id throws NumberFormatException in
            // the middle of the loop, and no batch is started.
            videoIds.forEach { videoId ->
                val appContext = AppUtils.getAppContext()
                val path = CrashReporter.videoFile(appContext, videoId, isMale)
                val videoUrl = FitnessHelper.buildVideoUrl(
                    Integer.parseInt(videoId),
                    isMale,
                    highQuality
                )
                val videoKey = VideoCacheKeys.videoKey(videoId, isMale)
                // The cache key is the id plus "_video", so id 12 gives "12_video".
                val cacheKey = StringUtils.concat(videoId, "_video")
                val request = DownloadRequest(videoUrl, path, videoKey, cacheKey, 10)
                requests.add(request)
            }

            // Every request goes in one batch keyed by workoutId, so a single callback reports for
            // the whole list.
            instance.startBatch(workoutId, requests, callback, "Liveaction")
        }

        // Date codes are encoded as yyyyMMdd.
        @JvmStatic
        fun toDateCode(calendar: Calendar): Long {
            // Fields 1, 2 and 5 are YEAR, the zero-based MONTH and DAY_OF_MONTH. Month index 2 and
            // day 5 give yyyy0305, because +1 turns the month index into the month number.
            return calendar.get(1) * 10000L + (calendar.get(2) + 1) * 100L + calendar.get(5)
        }

        @JvmStatic
        fun toDateCodeFromMillis(timestamp: Long): Long {
            // Reads the millis in the default time zone, so the same instant can give different
            // codes on devices in different zones.
            return toDateCode(Calendar.getInstance().apply {
                timeInMillis = timestamp
            })
        }

        @JvmStatic
        fun daysBetween(startDate: Long, endDate: Long): Int {
            val calendarA = calendarFromDateCode(startDate)
            val calendarB = calendarFromDateCode(endDate)
            // Both calendars are at midnight, and the millisecond gap is divided by 86,400,000 and
            // rounded. A 23- or 25-hour day across a DST change still counts as 1. The result is
            // negative when endDate comes before startDate.
            return Math.round(((calendarB.timeInMillis - calendarA.timeInMillis) * 1.0) / 8.64E7).toInt()
        }

        @JvmStatic
        fun distance(fa: Float, fb: Float, fc: Float, fd: Float): Float {
            // Euclidean distance from (fa, fb) to (fc, fd); for example, (0, 0) to (3, 4) gives 5.
            return hypot(fa - fc, fb - fd)
        }

        @JvmStatic
        fun getLevelText(level: Int, context: Context): String {
            // Both 0 and 1 map to beginner, and any other value, including negatives, maps to
            // advanced.
            return when (level) {
                1, 0 -> context.getString(R.string.beginner)
                2 -> context.getString(R.string.intermediate)
                else -> context.getString(R.string.advanced)
            }
        }

        @JvmStatic
        fun getTomorrowStartMillis(): Long {
            // Truncates now to local midnight and then adds one day; add rolls over month and year
            // ends, for example from the last day of a month to the 1st.
            return Calendar.getInstance().apply {
                set(
                    get(Calendar.YEAR),
                    get(Calendar.MONTH),
                    get(Calendar.DAY_OF_MONTH),
                    0,
                    0,
                    0
                )
                set(Calendar.MILLISECOND, 0)
                add(Calendar.DAY_OF_MONTH, 1)
            }.timeInMillis
        }

        @JvmStatic
        fun getTodayDateCode(): Long {
            return toDateCode(Calendar.getInstance())
        }

        @JvmStatic
        fun calculateCalories(vo: WorkoutVo?): Double {
            // A null workout gives 0.0. Null items, and items whose actionId has no ExerciseVo in
            // exerciseVoMap, are skipped.
            val total = vo ?: return 0.00
            var caloriesTotal = 0.0
            total.dataList.forEach { item ->
                item?.let {
                    val actionVo = total.exerciseVoMap[it.actionId] as ExerciseVo?
                    actionVo?.let { exercise ->
                        caloriesTotal += if (it.unit == g_2.c("cw==", "XRAuoKHe")) {
                            exercise.unitCalories * it.time
                        } else {
                            if (FeatureFlags.isEnabled()) {
                                exercise.flaggedCalories * it.time
                            } else {
                                exercise.baseCalories * it.time
                            }
                        }
                    }
                }
            }
            // Rounding mode 6 is ROUND_HALF_EVEN to one decimal place, so 12.25 becomes 12.2 and
            // 12.35 becomes 12.4.
            return BigDecimal(caloriesTotal).setScale(1, 6).toDouble()
        }

        @JvmStatic
        fun calculateTotalDuration(vo: WorkoutVo?): Int {
            var duration = 0
            vo?.let {
                vo.dataList?.forEach { item ->
                    item?.let {
                        // An item whose unit matches adds its time as-is, and any other item adds
                        // time * 4. A rest of 0 counts as 30. For example, time 10 with a
                        // non-matching unit and rest 0 adds 40 + 30 = 70, and time 45 with a
                        // matching unit and rest 15 adds 60.
                        duration += if (it.unit == g_2.c("cw==", "vsZI0CWl")) {
                            it.time
                        } else {
                            it.time * 4
                        }
                        val rest = item.rest
                        duration += if (rest == 0) {
                            30
                        } else {
                            rest
                        }
                    }
                }
            }

            return duration
        }

        @JvmStatic
        fun formatDurationMinutes(duration: Int, context: Context): String {
            g_2.c("Um8ndD14dA==", "971IXN3z")
            // Rounds up to whole minutes: 61 gives 2, 120 gives 2 and 0 gives 0.
            val minutes = (duration / 60) + if (duration % 60 == 0) 0 else 1
            return "$minutes ${context.getString(R.string.wt_minutes)}"
        }

        @JvmStatic
        fun formatRepsText(reps: Int, context: Context): String {
            // Only exactly 1 uses the singular string, so 0 uses the plural.
            return if (reps == 1) {
                context.getString(R.string.x_rep, reps.toString())
            } else {
                context.getString(R.string.x_reps, reps.toString())
            }
        }

        @JvmStatic
        fun getHourOfDay(timestamp: Long): Int {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = timestamp
            // The hour is 0 to 23 in the device's default time zone.
            return calendar[Calendar.HOUR_OF_DAY]
        }

        @JvmStatic
        fun colorToHex(color: Int): String {
            val sb = StringBuffer()
            // Each channel is 0 to 255, and toHexString gives lowercase digits without padding;
            // single digits get a leading zero, so red 10 becomes "0a". Alpha is dropped, so the
            // output always has six hex digits after the prefix.
            var redHex = Integer.toHexString(Color.red(color))
            var greenHex = Integer.toHexString(Color.green(color))
            var blueHex = Integer.toHexString(Color.blue(color))
            if (redHex.length == 1) {
                redHex = "0$redHex"
            }
            if (greenHex.length == 1) {
                greenHex = "0$greenHex"
            }
            if (blueHex.length == 1) {
                blueHex = "0$blueHex"
            }
            sb.append(g_2.c("Iw==", "XknSaGST"))
                .append(redHex)
                .append(greenHex)
                .append(blueHex)
            return sb.toString()
        }

        /**
         * Gets a file ready to be written: its folder is made when missing and an old file of the
         * same name is removed, so the copy starts empty. True when the folder is there.
         */
        @JvmStatic
        fun prepareFile(file: File): Boolean {
            // With no parent (a bare relative name), ensureDirectory returns false, but an
            // existing file is still deleted; the result of delete is ignored.
            val ready = ensureDirectory(file.parentFile)
            if (file.exists()) {
                file.delete()
            }
            return ready
        }

        @JvmStatic
        fun ensureDirectory(file: File?): Boolean {
            // Calls mkdirs at most five times, then checks exists(). The check counts a folder
            // made by another thread, for which mkdirs itself returns false.
            var result = false
            if (file != null) {
                if (file.exists()) {
                    return true
                }
                var attempts = 0
                while (true) {
                    if (attempts >= 5 || file.mkdirs()) {
                        if (file.exists()) {
                            result = true
                        }
                        break
                    } else {
                        attempts++
                    }
                }
            }
            return result
        }

        @JvmStatic
        fun ensureFile(file: File): Boolean {
            // A missing parent is created first. createNewFile may throw IOException, which is not
            // caught here, and it returns false if the file appeared between the exists check and
            // this call.
            if (file.exists()) {
                return true
            } else {
                val parent = file.parentFile
                if (parent == null) {
                    return false
                } else {
                    if (!parent.exists() && !ensureDirectory(parent)) {
                        return false
                    }
                    var result = false
                    if (!file.createNewFile()) {
                        return false
                    }
                    if (file.exists()) {
                        result = true
                    }
                    return result
                }
            }
        }

        @JvmStatic
        fun isRtlLanguage(context: Context): Boolean {
            val locale = context.resources.configuration.locale
            // The codes checked are ISO Arabic, Persian and Urdu, plus iw, the older Java code for
            // Hebrew.
            val language = locale.language.lowercase(Locale.getDefault())
            val arLocale = "ar"
            val iwLocale = "iw"
            val faLocale = "fa"
            val urLocale = "ur"
            return language == urLocale || language == arLocale || language == iwLocale || language == faLocale
        }

        @JvmStatic
        fun calendarFromDateCode(dateCode: Long): Calendar {
            // Reverses toDateCode: yyyy0305 gives day 5, month index 2 and the year modulo 10000.
            // clear() resets the time fields, so the result is midnight, which daysBetween relies
            // on. A lenient calendar rolls out-of-range days into the next month.
            val day = (dateCode % 100).toInt()
            val month = ((dateCode / 100) % 100).toInt() - 1
            val year = ((dateCode / 10000) % 10000).toInt()
            return Calendar.getInstance().apply {
                clear()
                set(year, month, day)
            }
        }

        @JvmStatic
        fun buildVideoUrl(
            videoId: Int,
            isMale: Boolean,
            useHighQuality: Boolean
        ): String {
            // Throws when no download domain has been configured. The Firebase Storage branch
            // ignores useHighQuality and builds a path like
            // exercise_liveaction_man_android/12_video.
            val downloadDomain = VideoCacheKeys.domain
            if (downloadDomain.isEmpty()) {
                throw RuntimeException("\u8bf7\u5728App\u521d\u59cb\u5316\u65f6\u901a\u8fc7 LiveactionHelperConfig \u914d\u7f6eVideo\u4e0b\u8f7d\u57df\u540d\uff0c\u6bd4\u5982\uff1aLiveactionHelperConfig.setVideoDownloadDomain(LiveactionHelperConfig.AWS_LEAP_DOMAIN)")
            } else if (downloadDomain == "firebasestorage.googleapis.com") {
                val fileName = videoId.toString()
                val genderFolder = if (isMale) {
                    "exercise_liveaction_man_android"
                } else {
                    "exercise_liveaction_woman_android"
                }
                val cosPath = genderFolder + "/" + fileName + "_video"

                val reference = FirebaseStorage.getInstance()
                    .getReference()
                    .child(cosPath)
                val path = reference.path

                // The reference path starts with "/", which is removed before URL encoding; inner
                // slashes become %2F, as the Storage REST object URL with alt=media needs.
                val trimmedPath = path.substring(1)
                val encodedPath = URLEncoder.encode(trimmedPath, "utf-8")

                return android.support.v4.media.c_2.a("https://firebasestorage.googleapis.com/v0/b/")
                    .append(reference.bucket)
                    .append("/o/")
                    .append(encodedPath)
                    .append("?alt=media")
                    .toString()
            } else {
                // Any other domain builds https, the domain, realpeople/man or realpeople/woman,
                // then videos_720 or videos. That prefix, the id and the _video suffix are passed
                // together to PathUtils.build.
                val id = videoId.toString()
                val folder = if (useHighQuality) {
                    "videos_720"
                } else {
                    "videos"
                }
                return if (isMale) {
                    PathUtils.build(
                        android.support.v4.media.c_2.a("https://").append(downloadDomain)
                            .append("/realpeople/man/").append(folder).append('/'),
                        id,
                        "_video"
                    )
                } else {
                    PathUtils.build(
                        android.support.v4.media.c_2.a("https://").append(downloadDomain)
                            .append("/realpeople/woman/").append(folder).append('/'),
                        id,
                        "_video"
                    )
                }
            }
        }

    }
}
