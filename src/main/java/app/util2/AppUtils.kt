package app.util2

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.format.Time
import android.view.View
import android.view.WindowManager

import androidx.appcompat.widget.Toolbar

import com.zaldadex.pedometer.model.StepInfo
import com.zaldadex.pedometer.provider.PedometerProvider

import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.g_2
import com.google.gson.internal.ObjectConstructor

import app.fitness.helper.FitnessHelper
import app.steps.util.StepUtils

import analytics.Analytics

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.net.UnknownHostException
import java.nio.charset.Charset
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope

import org.json.JSONArray

import crypto.AesSivKeyBuilder
import crypto.AesSivKeyProto
import crypto.AesSivParams
import crypto.AesSivSerializationTables
import crypto.ParsedKey
import crypto.ParseRegistry
import crypto.KeyParsingFunction
import crypto.KeySerialization
import crypto.ProtoKeyData
import crypto.InvalidProtoException
import crypto.SerializationFunction

import secret.SecretKeyBytes

import config.ConfigHolder

import geometry.ScaleValue

import json.JsonReadException
import json.JsonTokenReader

import model.EntryInfo

import parser.ScalarConverter

import proto.ProtoEntry
import proto.ProtoReport

import runtime.SecretAccess

import config.ConfigConstants
import config.ConfigSource

class AppUtils() : ObjectConstructor<Any>, ScalarConverter, KeyParsingFunction, SerializationFunction, ConfigSource {

    constructor(constructors: ConstructorConstructor) : this()

    @Throws(GeneralSecurityException::class)
    override fun parseKey(serialization: KeySerialization, access: SecretAccess): ParsedKey {
        val protoKey = serialization as ProtoKeyData
        // read for its class initialization
        AesSivSerializationTables.typeUrlBytes
        if (protoKey.typeUrl != "type.googleapis.com/google.crypto.tink.AesSivKey") {
            throw IllegalArgumentException("Wrong type URL in call to AesSivParameters.parseParameters")
        }
        try {
            val keyProto = AesSivKeyProto.parseFrom(protoKey.value, ParseRegistry.EMPTY)
            if (keyProto.getVersion() != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            val keySize = keyProto.getKeyValue().size()
            if (keySize != 32 && keySize != 48 && keySize != 64) {
                throw InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 32-byte, 48-byte and 64-byte AES-SIV keys are supported",
                    Integer.valueOf(keySize)))
            }
            val keySizeBytes: Int? = keySize
            val prefixType = protoKey.outputPrefixType
            val variants = AesSivSerializationTables.variantsByPrefixType
            if (!variants.containsKey(prefixType)) {
                throw GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.getNumber())
            }
            val variant = variants[prefixType]
            if (keySizeBytes == null) {
                throw GeneralSecurityException("Key size is not set")
            }
            if (variant == null) {
                throw GeneralSecurityException("Variant is not set")
            }
            val parameters = AesSivParams(keySizeBytes, variant)
            val builder = AesSivKeyBuilder()
            builder.parameters = parameters
            builder.keyBytes = SecretKeyBytes.copyFrom(keyProto.getKeyValue().toByteArray())
            builder.idRequirement = protoKey.idRequirement
            return builder.build()
        } catch (e: InvalidProtoException) {
            throw GeneralSecurityException("Parsing AesSivKey failed")
        }
    }

    @Throws(JsonReadException::class)
    override fun parse(reader: JsonTokenReader, scale: Float): Any {
        // token 1 marks the start of an array
        val isArray = reader.peekToken() == 1
        if (isArray) {
            reader.beginArray()
        }
        val scaleX = reader.nextDouble().toFloat()
        val scaleY = reader.nextDouble().toFloat()
        while (reader.hasNext()) {
            reader.skipValue()
        }
        if (isArray) {
            reader.endArray()
        }
        return ScaleValue(scaleX / 100.0f * scale, scaleY / 100.0f * scale)
    }

    override fun construct(): Any {
        return ConcurrentHashMap<Any, Any>()
    }

    override fun get(): Any? {
        // read for its class initialization
        ConfigConstants.DEFAULT
        return ConfigHolder.instance.getConfig().getValue()
    }

    companion object {

        @JvmField
        val objectConstructor = AppUtils()

        @JvmField
        val scaleParser = AppUtils()

        @JvmField
        val keyParser = AppUtils()

        @JvmField
        val configSupplier = AppUtils()

        @JvmStatic
        fun enableNotchScreen(activity: Activity) {
            val methodName: String = g_2.c("", "")
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val lp = activity.window.attributes
                    lp.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    activity.window.attributes = lp
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun setFullScreen(activity: Activity, full: Boolean) {
            val methodName: String = g_2.c("", "")
            if (full) {
                val attrs = activity.window.attributes
                attrs.flags =
                    attrs.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN
                activity.window.attributes = attrs
            } else {
                val attrs = activity.window.attributes
                attrs.flags = attrs.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
                activity.window.attributes = attrs
            }
        }

        @JvmStatic
        fun setLightStatusBar(activity: Activity?) {
            if (activity == null) return
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                val decor = activity.window.decorView
                decor.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }

        @JvmStatic
        fun clearLightStatusBar(activity: Activity) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
        }

        @JvmStatic
        fun setTransparentStatusBar(activity: Activity, isLight: Boolean) {
            if (activity.window == null) {
                return
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                activity.window
                    .addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                if (isLight) {
                    setLightStatusBar(activity)
                } else {
                    clearLightStatusBar(activity)
                }
                activity.window.statusBarColor = Color.TRANSPARENT
            }
        }

        @JvmStatic
        fun setTransparentStatusBarEmui(activity: Activity) {
            if (activity.window == null) {
                return
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                var emuiVersion = ""
                try {
                    val systemProperties = Class.forName("android.os.SystemProperties")
                    val method =
                        systemProperties.getDeclaredMethod("get", String::class.java)
                    emuiVersion =
                        method.invoke(systemProperties, "ro.build.version.emui") as String
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if ("EmotionUI_3.1" != emuiVersion) {
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                }

                activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                activity.window.decorView.systemUiVisibility =
                    (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    activity.window.decorView.systemUiVisibility =
                        activity.window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
                activity.window.statusBarColor = Color.TRANSPARENT
            }
        }

        /**
         * 跳过页面左右切换动画
         */
        @JvmStatic
        fun disableActivityTransition(activity: Activity) {
            val methodName: String = g_2.c("", "")
            activity.overridePendingTransition(0, 0)
        }

        @JvmStatic
        fun tintToolbarOverflowIcon(activity: Activity, toolbar: Toolbar?, color: Int) {
            toolbar?.let {
                try {
                    val overflowIcon = toolbar.overflowIcon ?: return
                    overflowIcon.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

        @JvmStatic
        fun getStatusBarHeight(context: Context): Int {
            var result = 0
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = context.resources.getDimensionPixelSize(resourceId)
            }
            return result
        }

        @JvmStatic
        fun addStatusBarPadding(view: View?) {
            if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val statusHeight = getStatusBarHeight(view.context)
                view.setPadding(view.paddingLeft, view.paddingTop + statusHeight, view.paddingRight, view.paddingBottom)
            }
        }

        @JvmStatic
        fun addStatusBarPaddingAndHeight(view: View?, addHeight: Boolean = false) {
            if (view != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val statusHeight = getStatusBarHeight(view.context)
                if (addHeight) {
                    val layoutParams = view.layoutParams
                    layoutParams.height += statusHeight
                    view.layoutParams = layoutParams
                }
                view.setPadding(view.paddingLeft, view.paddingTop + statusHeight, view.paddingRight, view.paddingBottom)
            }
        }

        @JvmStatic
        fun addStatusBarPaddingToToolbar(toolbar: Toolbar?) {
            if (toolbar != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val statusHeight = getStatusBarHeight(toolbar.context)
                val layoutParams = toolbar.layoutParams
                layoutParams.height += statusHeight
                toolbar.layoutParams = layoutParams
                toolbar.setPadding(toolbar.paddingLeft, statusHeight, toolbar.paddingRight, toolbar.paddingBottom)
            }
        }

        @JvmStatic
        fun reportEvent(context: Context) {
            Analytics.sendEvent(context,
                g_2.c("", ""), g_2.c("", ""))
        }

        @JvmStatic
        fun logEvent(context: Context, eventName: String?) {
            Analytics.sendEvent(context,
                g_2.c("", ""), eventName)
        }

        @JvmStatic
        fun drawableToBitmap(
            drawable: Drawable,
            width: Int = drawable.intrinsicWidth,
            height: Int = drawable.intrinsicHeight,
            config: Bitmap.Config = Bitmap.Config.ARGB_8888
        ): Bitmap {
            val bitmap: Bitmap
            if (drawable is BitmapDrawable) {
                if (width != drawable.intrinsicWidth || height != drawable.intrinsicHeight) {
                    bitmap = Bitmap.createScaledBitmap(drawable.bitmap, width, height, true)
                } else
                    bitmap = drawable.bitmap
            } else {
                val bounds = drawable.bounds
                val left = bounds.left
                val top = bounds.top
                val right = bounds.right
                val bottom = bounds.bottom
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                drawable.setBounds(0, 0, width, height)
                drawable.draw(Canvas(bitmap))
                drawable.setBounds(left, top, right, bottom)
            }
            return bitmap
        }

        @JvmStatic
        fun saveStepInfo(context: Context, si: StepInfo): Boolean {
            try {
                val cr = context.contentResolver
                val uri = PedometerProvider.buildContentUri(context)
                val values = ContentValues()
                values.put("date", si.mDate)
                val json = si.hourListToJsonString()
                if (json != null) {
                    values.put("info", json)
                } else {
                    return false
                }
                val where = "date=" + si.mDate
                val ret = cr.update(uri, values, where, null)
                if (ret > 1) {
                    cr.delete(uri, where, null)
                }
                if (ret == 1) {
                    return true
                } else {
                    val result = cr.insert(uri, values) ?: return false
                    return true
                }
            } catch (e: Exception) {
            }

            return false
        }

        @JvmStatic
        fun deleteAllStepInfo(context: Context): Int {
            var ret = -1
            try {
                val uri = PedometerProvider.buildContentUri(context)
                ret = context.contentResolver.delete(uri, "_id >= 0", null)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return ret
        }

        @JvmStatic
        fun createTodayStepInfo(context: Context): StepInfo? {
            if (StepUtils.totalSteps > 0) {
                val date = FitnessHelper.toDateCodeFromMillis(System.currentTimeMillis())
                val ji = StepInfo(context, 0L, date, JSONArray())
                ji.setTotalSteps(StepUtils.totalSteps)
                ji.setTotalCalorie(StepUtils.totalCalorie)
                return ji
            }
            return null
        }

        @JvmStatic
        fun queryEarliestStepInfo(context: Context): StepInfo? {
            var si: StepInfo? = null
            val infoList = ArrayList<StepInfo>()
            val uri = PedometerProvider.buildContentUri(context)
            var cursor: Cursor? = null
            try {
                cursor = context.contentResolver.query(uri, null, null, null, "date asc limit 1")
                if (cursor != null && cursor.moveToFirst()) {
                    val idIndex = cursor.getColumnIndex("_id")
                    val dateIndex = cursor.getColumnIndex("date")
                    val infoIndex = cursor.getColumnIndex("info")
                    do {
                        val id = cursor.getInt(idIndex)
                        val date = cursor.getLong(dateIndex)
                        val array: JSONArray?
                        val json = cursor.getString(infoIndex)
                        if (json != null && json != "" && json != "null") {
                            array = JSONArray(json)
                        } else {
                            array = null
                        }
                        si = StepInfo(context, id.toLong(), date, array)
                        val currentDate = FitnessHelper.toDateCodeFromMillis(System.currentTimeMillis())
                        if (currentDate == si.mDate) {
                            si.setTotalSteps(StepUtils.totalSteps)
                            si.setTotalCalorie(StepUtils.totalCalorie)
                        }
                        if (si!!.hasData()) {
                            infoList.add(si)
                        }
                    } while (cursor.moveToNext())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
            if (infoList.size > 0) {
                return infoList[0]
            } else if (StepUtils.totalSteps != 0) {
                si = StepInfo(context, System.currentTimeMillis())
                si!!.setTotalSteps(StepUtils.totalSteps)
                return si
            }
            return null
        }

        @JvmStatic
        fun queryStepInfoRange(context: Context, from: Long, to: Long): Array<StepInfo?>? {
            var infoList: Array<StepInfo?>? = null
            val uri = PedometerProvider.buildContentUri(context)
            var cursor: Cursor? = null
            try {
                cursor = context.contentResolver.query(uri, null,
                    "date >= " + from + " and date <= " + to,
                    null, "date desc")
                if (cursor == null) {
                    return null
                } else {
                    if (cursor.moveToFirst()) {
                        infoList = arrayOfNulls(cursor.count)
                        var index = 0
                        val idIndex = cursor.getColumnIndex("_id")
                        val dateIndex = cursor.getColumnIndex("date")
                        val infoIndex = cursor.getColumnIndex("info")
                        do {
                            val id = cursor.getInt(idIndex)
                            val date = cursor.getLong(dateIndex)
                            val array: JSONArray?
                            val json = cursor.getString(infoIndex)
                            if (json != null && json != "" && json != "null") {
                                array = JSONArray(json)
                            } else {
                                array = null
                            }
                            val si = StepInfo(context, id.toLong(), date, array)
                            val currentDate = FitnessHelper.toDateCodeFromMillis(System.currentTimeMillis())
                            if (currentDate == si.mDate) {
                                si.setTotalSteps(StepUtils.totalSteps)
                                si.setTotalCalorie(StepUtils.totalCalorie)
                            }
                            infoList!![index++] = si
                        } while (cursor.moveToNext())
                    }
                    if (cursor.count == 0) {
                        val currentDate = FitnessHelper.toDateCodeFromMillis(System.currentTimeMillis())
                        if (currentDate in from..to) {
                            val StepInfo = createTodayStepInfo(context)
                            if (StepInfo != null) {
                                return arrayOf<StepInfo?>(StepInfo)
                            }
                        }
                    }

                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }
            return infoList
        }

        @JvmStatic
        fun queryStepInfoByDate(context: Context, date: Long): StepInfo? {
            var si: StepInfo? = null
            val uri = PedometerProvider.buildContentUri(context)
            var cursor: Cursor? = null
            try {
                cursor = context.contentResolver.query(uri, null,
                    "date = " + date,
                    null, null)
                if (cursor != null && cursor.moveToFirst()) {
                    val id = cursor.getInt(cursor.getColumnIndex("_id"))
                    val json = cursor.getString(cursor.getColumnIndex("info"))
                    val array: JSONArray?
                    if (json != null && json != "" && json != "null") {
                        array = JSONArray(json)
                    } else {
                        array = null
                    }
                    si = StepInfo(context, id.toLong(), date, array)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
            }

            return si
        }

        @JvmStatic
        fun getStackTraceString(e: Throwable): String {
            var tmp: Throwable? = e
            while (tmp != null) {
                if (tmp is UnknownHostException) {
                    return ""
                }
                tmp = tmp.cause
            }
            val sw = StringWriter()
            val out = PrintWriter(sw)
            e.printStackTrace(out)
            out.flush()
            return sw.toString()
        }

        @JvmStatic
        fun getCrashLogFile(context: Context): File {
            try {
                ensureCrashLogFile(context)
            } catch (e: IOException) {
                e.printStackTrace()
            }

            var path = context.filesDir.absolutePath + "/crash/"
            var file = File(path)
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    if (!file.isDirectory) {
                        file.mkdirs()
                    }
                }
            }
            path = file.absolutePath + g_2.c("", "")
            return File(path)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun ensureCrashLogFile(context: Context) {
            var path = context.filesDir.absolutePath + "/crash/"
            var file = File(path)
            if (!file.exists()) {
                if (!file.mkdirs()) {
                    if (!file.isDirectory) {
                        file.mkdirs()
                    }
                }
            }
            path = file.absolutePath + g_2.c("", "")
            val logFile = File(path)
            if (logFile.exists()) {
                val fis = FileInputStream(logFile)
                val availSize = fis.available() / 1024.0
                fis.close()
                if (availSize > 1000) {
                    logFile.delete()
                    logFile.createNewFile()
                }
            } else {
                logFile.createNewFile()
            }
        }

        @JvmStatic
        @Synchronized
        fun appendCrashLog(context: Context, error: String) {
            try {
                val logfile = getCrashLogFile(context)
                val time = getFormattedTime()
                val infoBuilder = StringBuilder()
                infoBuilder.append("\r\n").append(time).append(g_2.c("", ""))

                val bos = FileOutputStream(logfile, true)
                bos.write(infoBuilder.toString().toByteArray())
                bos.write(error.toByteArray())
                bos.flush()
                bos.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        @JvmStatic
        fun getFormattedTime(): String {
            val t = Time()
            t.setToNow()
            val year = t.year
            val month = t.month + 1
            val day = t.monthDay
            val hour = t.hour
            val minute = t.minute
            val second = t.second
            return year.toString() + g_2.c("", "") + month + g_2.c("", "") + day + " " + hour + g_2.c("", "") + minute + g_2.c("", "") + second
        }

        @JvmStatic
        fun dpToPx(context: Context?, dp: Float): Int {
            val scale = context!!.resources.displayMetrics.density
            return (dp * scale + 0.5f).toInt()
        }

        @JvmStatic
        fun getScreenWidth(context: Context): Int {
            return context.resources.displayMetrics.widthPixels
        }

        @JvmStatic
        fun createIoScope(): CoroutineScope = MainScope()

        @JvmStatic
        fun createCoroutineScope(context: CoroutineContext): CoroutineScope =
            CoroutineScope(context)

        @JvmStatic
        fun cancelScope(scope: CoroutineScope, cause: CancellationException? = null) {
            val job = scope.coroutineContext[Job]
                ?: throw IllegalStateException("Scope cannot be cancelled because it does not have a job: $scope")
            job.cancel(cause)
        }

        @JvmStatic
        fun isScopeActive(scope: CoroutineScope): Boolean {
            return scope.coroutineContext[Job]?.isActive ?: true
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeText(file: File, text: String, charset: Charset = Charsets.UTF_8) {
            file.outputStream().use {
                it.write(text.toByteArray(charset))
            }
        }

        @JvmStatic
        fun readFileText(file: File, charset: Charset = Charsets.UTF_8): String {
            return file.inputStream().reader(charset).use { it.readText() }
        }

        @JvmStatic
        fun buildStepProto(
            date: Int,
            totalSteps: Int,
            s: EntryInfo
        ): ProtoReport {
            val proto = ProtoReport.newBuilder()
            val recordBuilder = ProtoEntry.newBuilder()
            recordBuilder.copyOnWrite()
            ProtoEntry.setId(recordBuilder.instance as ProtoEntry, s.id)
            recordBuilder.copyOnWrite()
            ProtoEntry.setName(recordBuilder.instance as ProtoEntry, s.name)
            recordBuilder.copyOnWrite()
            ProtoEntry.setDate(recordBuilder.instance as ProtoEntry, date)

            proto.copyOnWrite()
            ProtoReport.setEntry(proto.instance as ProtoReport, recordBuilder.build() as ProtoEntry)
            proto.copyOnWrite()
            ProtoReport.setTotalSteps(proto.instance as ProtoReport, totalSteps)
            return proto.build() as ProtoReport
        }

        @JvmStatic
        fun isSingleByte(b: Byte): Boolean = b >= 0

        @JvmStatic
        fun isNotContinuationByte(b: Byte): Boolean = b > -65
    }
}
