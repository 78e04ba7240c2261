package com.google.gson.internal

import ads.AdHelper
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewParent
import android.widget.FrameLayout
import attrs.ThemeAttrs
import buffers.BufferUtils
import bytes.BytesHolder
import coach.leap.fitness.home.workout.training.R
import color.ColorBlend
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import components.ComponentCreator
import components.ComponentSource
import corners.CornerStyle
import crash.CrashReporter
import crypto.CurveHelper
import crypto.KeyFactoryEngine
import curve.FieldMath
import dataset.LineDataSetInfo
import debug.DebugState
import events.EventDispatcher
import flags.FlagStore
import gif.AnimatedImage
import logging.Logger
import numbers.DecimalUtils
import options.DecodeOptions
import prefs.UserPrefs
import provider.LineChartProvider
import resource.ResourceHolder
import shape.AlternateCorner
import shape.DefaultCorner
import shape.ShapeDrawable
import supply.ValueSupplier
import symbols.Marker
import app.sync.SyncManager
import time.CalendarHelper
import transcode.ResourceConverter
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.math.BigDecimal
import java.math.BigInteger
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.Arrays
import java.util.Calendar
import java.util.Locale
import java.util.TreeSet

open class MeasureUtils() : ObjectFactory, AdHelper, ComponentCreator, SyncManager.SyncListener, ResourceConverter, KeyFactoryEngine, ValueSupplier {

    companion object {
        @JvmField
        val chartAttrs = intArrayOf(
            R.attr.autoFillData,
            R.attr.shadowColor,
            R.attr.showMarker,
            R.attr.showShadow
        )

        @JvmField
        val EMPTY_INT_ARRAY: IntArray = IntArray(0)

        @JvmField
        val NO_INT_ARRAY: IntArray = IntArray(0)

        @JvmField
        var sharedInstance: MeasureUtils? = null

        @JvmField
        var lazyInstance: MeasureUtils? = null

        @JvmField
        val defaultInstance: MeasureUtils = MeasureUtils()

        @JvmField
        val placeholderInstance: MeasureUtils = MeasureUtils()

        @JvmField
        val EMPTY_OBJECTS = arrayOfNulls<Any>(0)

        @JvmField
        val fallbackInstance: MeasureUtils = MeasureUtils()

        @JvmField
        val noDecision: Any = Marker("NO_DECISION")

        @JvmField
        var currentWorkout: WorkoutVo? = null

        @JvmField
        var currentActionList: ActionListVo? = null

        @JvmStatic
        fun weightUnits(): Array<String> {
            return arrayOf("kg", "lbs")
        }

        // Bit 4 of the mask selects useKg = true.
        @JvmStatic
        fun weightValuesDefault(min: Double, max: Double, useKg: Boolean, mask: Int): Array<String> {
            return weightValues(min, max, if (mask and 4 != 0) true else useKg)
        }

        @JvmStatic
        fun decimalDigitSuffixes(): Array<String> {
            return Array(10) { ".$it" }
        }

        @JvmStatic
        fun monthIndexes(): Array<String> {
            return Array(12) { it.toString() }
        }

        @JvmStatic
        fun weightValues(min: Double, max: Double, useKg: Boolean): Array<String> {
            val (minUnit, maxUnit) = if (useKg) {
                val minUnit = min.toInt()
                val maxUnit = roundHalfUp(max, 1).toInt()
                minUnit to maxUnit
            } else {
                val minUnit = (min * 2.2046226218487757).toInt()
                val maxUnit = roundHalfUp(2.2046226218487757 * max, 1).toInt()
                minUnit to maxUnit
            }
            return Array(maxUnit - minUnit + 1) { idx ->
                (minUnit + idx).toString()
            }
        }

        @JvmStatic
        fun heightValues(min: Double, max: Double, useCm: Boolean): Array<String> {
            val cmMin: Int
            val cmMax: Int
            if (useCm) {
                cmMin = min.toInt()
                cmMax = roundHalfUp(max, 0).toInt()
            } else {
                val minFeet = toFeetInches(min / 2.54).first
                cmMax = toFeetInches(max / 2.54).first
                cmMin = maxOf(1, minFeet)
            }
            return Array(cmMax - cmMin + 1) {
                (cmMin + it).toString()
            }
        }

        @JvmStatic
        fun decimalSuffixRange(value: Double, min: Double, max: Double): Array<String?> {
            val valueWhole = roundHalfUp(value, 1).toInt()
            val minWhole = roundHalfUp(min, 1).toInt()
            val start = if (valueWhole <= minWhole) {
                DecimalUtils.digitAfterPoint(min)
            } else 0
            val end = if (valueWhole >= roundHalfUp(max, 1).toInt()) {
                DecimalUtils.digitAfterPoint(max)
            } else 9
            val suffixes = arrayOfNulls<String>(end - start + 1)
            IntRange(start, end).forEachIndexed { index, digit ->
                suffixes[index] = ".$digit"
            }
            return suffixes
        }

        @JvmStatic
        fun timeToMillis(hour: Int, minute: Int): Long {
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = hour
            calendar[Calendar.MINUTE] = minute
            return CalendarHelper.setFieldsAndGetMillis(calendar, Calendar.SECOND, 0, Calendar.MILLISECOND, 0)
        }

        @JvmStatic
        fun formatFloat(value: Float, scale: Int): String = formatRounded(value.toDouble(), scale)

        @JvmStatic
        fun toPounds(value: Float): Double = value * 2.2046226218487757

        @JvmStatic
        fun toKilograms(value: Float): Double = value * 0.45359237

        @JvmStatic
        fun weightInUserUnit(value: Float): Double = convertWeightUnit(value, UserPrefs.getWeightUnit())

        @JvmStatic
        fun unitToFlag(unit: String): Int = if (unit == "kg") 1 else 0

        @JvmStatic
        fun toKilogramsForUnit(value: Double, unitFlag: Int): Double = when (unitFlag) {
            0 -> value
            1 -> value * 0.45359237
            else -> 0.0
        }

        @JvmStatic
        fun convertWeightUnit(value: Float, fromUnitFlag: Int): Double = toKilogramsForUnit(value.toDouble(), fromUnitFlag)

        @JvmStatic
        fun formatDateTime(timeMillis: Long): String {
            val calendar = Calendar.getInstance().apply { this.timeInMillis = timeMillis }
            return calendar.time.toString()
        }

        @JvmStatic
        fun mixHash(hash: Int): Int {
            return Integer.rotateLeft(hash * -862048943, 15) * 461845907
        }

        @JvmStatic
        fun getLazyInstance(): MeasureUtils {
            if (lazyInstance == null) {
                lazyInstance = MeasureUtils()
            }
            return lazyInstance!!
        }

        @JvmStatic
        fun getSharedInstance(): MeasureUtils {
            if (sharedInstance == null) {
                sharedInstance = MeasureUtils()
            }
            return sharedInstance!!
        }

        @JvmStatic
        fun getTypedBundleValue(bundle: Bundle, key: String, type: Class<*>, defaultValue: Any?): Any? {
            val raw = bundle.get(key) ?: return defaultValue
            if (!type.isAssignableFrom(raw.javaClass)) {
                throw IllegalStateException(
                    String.format(
                        "Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
                        key,
                        type.canonicalName,
                        raw.javaClass.canonicalName
                    )
                )
            }
            return raw
        }

        @JvmStatic
        fun putBundleValue(bundle: Bundle, value: Any) {
            when (value) {
                is Double -> bundle.putDouble("value", value)
                is Long -> bundle.putLong("value", value)
                else -> bundle.putString("value", value.toString())
            }
        }

        @JvmStatic
        fun bytesToHex(bytes: ByteArray): String {
            val stringBuilder = StringBuilder(2 * bytes.size)
            for (b in bytes) {
                val bVal = b.toInt() and 0xFF
                stringBuilder.append(("0123456789abcdef"[bVal shr 4]))
                stringBuilder.append(("0123456789abcdef"[bVal and 15]))
            }
            return stringBuilder.toString()
        }

        @JvmStatic
        fun xorBuffers(output: ByteBuffer, xKs: ByteBuffer, xKp: ByteBuffer, sharedSecretLength: Int) {
            if (sharedSecretLength < 0 ||
                xKp.remaining() < sharedSecretLength ||
                xKs.remaining() < sharedSecretLength ||
                output.remaining() < sharedSecretLength
            ) {
                throw IllegalArgumentException(
                    "That combination of buffers, offsets and length to xor result in out-of-bond accesses."
                )
            }
            for (index in 0 until sharedSecretLength) {
                val newByte = xKs.get().toInt() xor xKp.get().toInt()
                output.put(newByte.toByte())
            }
        }

        @JvmStatic
        fun toUnsignedBytes(n: BigInteger): ByteArray {
            if (n.signum() == -1) {
                throw IllegalArgumentException("n must not be negative")
            }
            return n.toByteArray()
        }

        @JvmStatic
        fun isZero(value: Int): Boolean = value == 0

        @JvmStatic
        fun isThree(value: Int): Boolean = value == 3

        @JvmStatic
        fun isOne(value: Int): Boolean = value == 1

        @JvmStatic
        fun isZeroCode(value: Int): Boolean = value == 0

        @JvmStatic
        fun unitLabel(value: Int): String = if (value == 1) "kg" else "lbs"

        // Copies the elements, growing the array if the collection yields more than its size.
        @JvmStatic
        fun toObjectArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            if (size == 0) {
                return EMPTY_OBJECTS
            }
            val it = collection.iterator()
            if (!it.hasNext()) {
                return EMPTY_OBJECTS
            }
            var array = arrayOfNulls<Any>(size)
            var i = 0
            while (true) {
                val nextIdx = i + 1
                array[i] = it.next()
                if (nextIdx >= array.size) {
                    if (!it.hasNext()) {
                        return array
                    }
                    var newLen = (nextIdx * 3) + 1 ushr 1
                    if (newLen <= nextIdx) {
                        if (nextIdx >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newLen = 2147483645
                    }
                    array = Arrays.copyOf(array, newLen)
                } else if (!it.hasNext()) {
                    return Arrays.copyOf(array, nextIdx)
                }
                i = nextIdx
            }
        }

        @JvmStatic
        fun toTypedArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = collection.size
            if (size == 0) {
                if (array.size > 0) {
                    array[0] = null
                }
                return array
            }

            val iterator = collection.iterator()
            if (iterator.hasNext()) {
                @Suppress("UNCHECKED_CAST")
                var resultArray = if (size <= array.size) {
                    array
                } else {
                    java.lang.reflect.Array.newInstance(
                        array.javaClass.componentType,
                        size
                    ) as Array<Any?>
                }

                var i = 0
                while (true) {
                    val nextIdx = i + 1
                    resultArray[i] = iterator.next()
                    if (nextIdx >= resultArray.size) {
                        if (!iterator.hasNext()) {
                            return resultArray
                        }

                        var newLen = (nextIdx * 3) + 1 ushr 1
                        if (newLen <= nextIdx) {
                            if (nextIdx >= 2147483645) {
                                throw OutOfMemoryError()
                            }
                            newLen = 2147483645
                        }

                        resultArray = Arrays.copyOf(resultArray, newLen)
                    } else if (!iterator.hasNext()) {
                        if (resultArray === array) {
                            array[nextIdx] = null
                            return array
                        }
                        return Arrays.copyOf(resultArray, nextIdx)
                    }
                    i = nextIdx
                }
            }

            if (array.size > 0) {
                array[0] = null
            }
            return array
        }

        @JvmStatic
        fun roundHalfUp(value: Double, scale: Int): Double {
            return try {
                BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toDouble()
            } catch (e: Exception) {
                0.0
            }
        }

        @JvmStatic
        fun roundFloat(value: Float, scale: Int): Double = roundHalfUp(value.toDouble(), scale)

        @JvmStatic
        fun formatRounded(value: Double, scale: Int): String {
            return try {
                BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toString()
            } catch (e: Exception) {
                "0"
            }
        }

        @JvmStatic
        fun toInchesForUnit(value: Double, unitFlag: Int): Double = when (unitFlag) {
            0 -> value
            3 -> value / 2.54
            else -> 0.0
        }

        @JvmStatic
        fun toFeetInches(inches: Double): Pair<Int, Double> {
            var (feet, rest) = (inches / 12.0).toInt() to BigDecimal(inches % 12.0)
                .setScale(1, 6)
                .toDouble()
            if (rest >= 12.0) {
                feet++
                rest -= 12.0
            }
            return Pair(feet, rest)
        }

        @JvmStatic
        fun blendColorAlpha(background: Int, foreground: Int, opacity: Float): Int {
            return ColorBlend.composite(
                ColorBlend.withAlpha(foreground, Math.round(Color.alpha(foreground) * opacity)),
                background
            )
        }

        @JvmStatic
        fun applyShadowAlpha(view: View, elevation: Float) {
            val bg = view.background
            if (bg is ShapeDrawable) {
                val shadowBg = bg
                val state: ShapeDrawable.DrawableState = shadowBg.drawableState
                if (state.elevation != elevation) {
                    state.elevation = elevation
                    shadowBg.updateElevation()
                }
            }
        }

        @JvmStatic
        fun updateShadowElevation(view: View, shadowBg: ShapeDrawable) {
            val overlay = shadowBg.drawableState.overlay
            if (overlay != null && overlay.enabled) {
                var parent: ViewParent? = view.parent
                var totalElevation = 0.0f
                while (parent is View) {
                    totalElevation += parent.elevation
                    parent = parent.parent
                }
                val state: ShapeDrawable.DrawableState = shadowBg.drawableState
                if (state.parentElevation != totalElevation) {
                    state.parentElevation = totalElevation
                    shadowBg.updateElevation()
                }
            }
        }

        @JvmStatic
        fun formatTime(hour: Int, minute: Int): String {
            return String.format(Locale.ENGLISH, "%02d:%02d", hour, minute)
        }

        @JvmStatic
        fun resolveViewAttr(view: View, attrResId: Int): Int {
            return ThemeAttrs.resolveOrThrow(view.context, attrResId, view.javaClass.canonicalName)
        }

        @JvmStatic
        fun resolveThemeInt(context: Context, attrResId: Int, defaultValue: Int): Int {
            val value: TypedValue? = ThemeAttrs.resolve(context, attrResId)
            if (value != null) {
                return value.data
            }
            return defaultValue
        }

        @JvmStatic
        fun createShadowRenderer(shadowTypeRes: Int): CornerStyle {
            return when (shadowTypeRes) {
                0 -> DefaultCorner()
                1 -> AlternateCorner()
                else -> DefaultCorner()
            }
        }

        @JvmStatic
        fun randomDrinkWaterIndex(): Int {
            val drinkWaterTexts = listOf(
                R.string.drink_water_1,
                R.string.drink_water_2,
                R.string.drink_water_3,
                R.string.drink_water_4,
                R.string.drink_water_5,
                R.string.drink_water_6,
                R.string.drink_water_7,
                R.string.drink_water_8,
                R.string.drink_water_9,
                R.string.drink_water_10,
                R.string.drink_water_11,
                R.string.drink_water_12,
                R.string.drink_water_13,
                R.string.drink_water_14
            )
            return drinkWaterTexts.random()
        }

        // X25519: Montgomery ladder over the peer's point, then a check that the result lies on the curve.
        @JvmStatic
        @Throws(InvalidKeyException::class)
        fun computeSharedSecret(privateKey: ByteArray, x: ByteArray): ByteArray {
            if (privateKey.size != 32) {
                throw InvalidKeyException("Private key must have 32 bytes.")
            }
            val resultX = LongArray(11)
            val clampedKey = Arrays.copyOf(privateKey, 32)
            clampedKey[0] = (clampedKey[0].toInt() and 0xf8).toByte()
            val topByte = clampedKey[31].toInt() and 0x7f
            clampedKey[31] = topByte.toByte()
            clampedKey[31] = (topByte or 0x40).toByte()
            if (x.size != 32) {
                throw InvalidKeyException("Public key length is not 32-byte")
            }
            val peerPoint = Arrays.copyOf(x, 32)
            peerPoint[31] = (peerPoint[31].toInt() and 0x7f).toByte()
            for (k in 0 until 7) {
                val banned = CurveHelper.bannedPublicKeys
                if (MessageDigest.isEqual(banned[k], peerPoint)) {
                    throw InvalidKeyException("Banned public key: " + bytesToHex(banned[k]))
                }
            }
            val peerLimbs = LongArray(10)
            for (limb in 0 until 10) {
                val start = FieldMath.expandStart[limb]
                val low = (peerPoint[start].toInt() and 0xff).toLong()
                peerLimbs[limb] = (((peerPoint[start + 1].toInt() and 0xff).toLong() shl 8) or low or
                        ((peerPoint[start + 2].toInt() and 0xff).toLong() shl 16) or
                        ((peerPoint[start + 3].toInt() and 0xff).toLong() shl 24)) shr
                        FieldMath.expandShift[limb] and FieldMath.mask[limb and 1]
            }
            var x2 = LongArray(19)
            var z2 = LongArray(19)
            z2[0] = 1L
            var x1 = LongArray(19)
            x1[0] = 1L
            var z1 = LongArray(19)
            var nextX2 = LongArray(19)
            var nextZ2 = LongArray(19)
            nextZ2[0] = 1L
            var nextX1 = LongArray(19)
            var nextZ1 = LongArray(19)
            nextZ1[0] = 1L
            System.arraycopy(peerLimbs, 0, x2, 0, 10)
            for (byteIndex in 0 until 32) {
                val scalarByte = clampedKey[32 - byteIndex - 1].toInt() and 0xff
                for (bitIndex in 0 until 8) {
                    val bit = (scalarByte shr (7 - bitIndex)) and 1
                    CurveHelper.swapConditional(x1, x2, bit)
                    CurveHelper.swapConditional(z1, z2, bit)
                    val savedX1 = Arrays.copyOf(x1, 10)
                    val scaled = LongArray(19)
                    val x1Squared = LongArray(19)
                    val z1Squared = LongArray(19)
                    val crossA = LongArray(19)
                    val crossB = LongArray(19)
                    val crossBSquared = LongArray(19)
                    val crossASquared = LongArray(19)
                    FieldMath.sum(x1, x1, z1)
                    FieldMath.sub(z1, savedX1, z1)
                    val savedX2 = Arrays.copyOf(x2, 10)
                    FieldMath.sum(x2, x2, z2)
                    FieldMath.sub(z2, savedX2, z2)
                    FieldMath.product(crossA, x2, z1)
                    FieldMath.product(crossB, x1, z2)
                    FieldMath.reduceSize(crossA)
                    FieldMath.reduceCoefficients(crossA)
                    FieldMath.reduceSize(crossB)
                    FieldMath.reduceCoefficients(crossB)
                    val oldX2 = x2
                    System.arraycopy(crossA, 0, savedX2, 0, 10)
                    FieldMath.sum(crossA, crossA, crossB)
                    FieldMath.sub(crossB, savedX2, crossB)
                    FieldMath.square(crossASquared, crossA)
                    FieldMath.square(crossBSquared, crossB)
                    FieldMath.product(crossB, crossBSquared, peerLimbs)
                    FieldMath.reduceSize(crossB)
                    FieldMath.reduceCoefficients(crossB)
                    System.arraycopy(crossASquared, 0, nextX2, 0, 10)
                    System.arraycopy(crossB, 0, nextZ2, 0, 10)
                    FieldMath.square(x1Squared, x1)
                    FieldMath.square(z1Squared, z1)
                    FieldMath.product(nextX1, x1Squared, z1Squared)
                    FieldMath.reduceSize(nextX1)
                    FieldMath.reduceCoefficients(nextX1)
                    FieldMath.sub(z1Squared, x1Squared, z1Squared)
                    Arrays.fill(scaled, 10, 18, 0L)
                    for (limb in 0 until 10) {
                        scaled[limb] = z1Squared[limb] * 121665L
                    }
                    FieldMath.reduceCoefficients(scaled)
                    FieldMath.sum(scaled, scaled, x1Squared)
                    val newZ1 = nextZ1
                    FieldMath.product(newZ1, z1Squared, scaled)
                    FieldMath.reduceSize(newZ1)
                    FieldMath.reduceCoefficients(newZ1)
                    CurveHelper.swapConditional(nextX1, nextX2, bit)
                    CurveHelper.swapConditional(newZ1, nextZ2, bit)
                    x2 = nextX2
                    nextX2 = oldX2
                    val oldNextZ2 = nextZ2
                    nextZ2 = z2
                    z2 = oldNextZ2
                    val oldNextX1 = nextX1
                    nextX1 = x1
                    x1 = oldNextX1
                    nextZ1 = z1
                    z1 = newZ1
                }
            }
            // Inversion of z1 by exponentiation.
            val inverse = LongArray(10)
            val zSquared = LongArray(10)
            val pow9 = LongArray(10)
            val pow11 = LongArray(10)
            val chain5 = LongArray(10)
            val chain10 = LongArray(10)
            val chain20 = LongArray(10)
            val chain50 = LongArray(10)
            val chain100 = LongArray(10)
            val scratchB = LongArray(10)
            val scratchA = LongArray(10)
            FieldMath.square(zSquared, z1)
            FieldMath.square(scratchA, zSquared)
            FieldMath.square(scratchB, scratchA)
            FieldMath.mult(pow9, scratchB, z1)
            FieldMath.mult(pow11, pow9, zSquared)
            FieldMath.square(scratchB, pow11)
            FieldMath.mult(chain5, scratchB, pow9)
            FieldMath.square(scratchB, chain5)
            FieldMath.square(scratchA, scratchB)
            FieldMath.square(scratchB, scratchA)
            FieldMath.square(scratchA, scratchB)
            FieldMath.square(scratchB, scratchA)
            FieldMath.mult(chain10, scratchB, chain5)
            FieldMath.square(scratchB, chain10)
            FieldMath.square(scratchA, scratchB)
            for (k in 2 until 10 step 2) {
                FieldMath.square(scratchB, scratchA)
                FieldMath.square(scratchA, scratchB)
            }
            FieldMath.mult(chain20, scratchA, chain10)
            FieldMath.square(scratchB, chain20)
            FieldMath.square(scratchA, scratchB)
            for (k in 2 until 20 step 2) {
                FieldMath.square(scratchB, scratchA)
                FieldMath.square(scratchA, scratchB)
            }
            FieldMath.mult(scratchB, scratchA, chain20)
            FieldMath.square(scratchA, scratchB)
            FieldMath.square(scratchB, scratchA)
            for (k in 2 until 10 step 2) {
                FieldMath.square(scratchA, scratchB)
                FieldMath.square(scratchB, scratchA)
            }
            FieldMath.mult(chain50, scratchB, chain10)
            FieldMath.square(scratchB, chain50)
            FieldMath.square(scratchA, scratchB)
            for (k in 2 until 50 step 2) {
                FieldMath.square(scratchB, scratchA)
                FieldMath.square(scratchA, scratchB)
            }
            FieldMath.mult(chain100, scratchA, chain50)
            FieldMath.square(scratchA, chain100)
            FieldMath.square(scratchB, scratchA)
            for (k in 2 until 100 step 2) {
                FieldMath.square(scratchA, scratchB)
                FieldMath.square(scratchB, scratchA)
            }
            FieldMath.mult(scratchA, scratchB, chain100)
            FieldMath.square(scratchB, scratchA)
            FieldMath.square(scratchA, scratchB)
            for (k in 2 until 50 step 2) {
                FieldMath.square(scratchB, scratchA)
                FieldMath.square(scratchA, scratchB)
            }
            FieldMath.mult(scratchB, scratchA, chain50)
            FieldMath.square(scratchA, scratchB)
            FieldMath.square(scratchB, scratchA)
            FieldMath.square(scratchA, scratchB)
            FieldMath.square(scratchB, scratchA)
            FieldMath.square(scratchA, scratchB)
            FieldMath.mult(inverse, scratchA, pow11)
            FieldMath.mult(resultX, x1, inverse)
            val xTimesPeer = LongArray(10)
            val xPlusPeer = LongArray(10)
            val lhs = LongArray(11)
            val rhs = LongArray(11)
            val term = LongArray(11)
            FieldMath.mult(xTimesPeer, peerLimbs, resultX)
            FieldMath.sum(xPlusPeer, peerLimbs, resultX)
            val curveA = LongArray(10)
            curveA[0] = 486662L
            FieldMath.sum(rhs, xPlusPeer, curveA)
            FieldMath.mult(rhs, rhs, z2)
            FieldMath.sum(rhs, rhs, x2)
            FieldMath.mult(rhs, rhs, xTimesPeer)
            FieldMath.mult(rhs, rhs, x2)
            for (limb in 0 until 10) {
                lhs[limb] = rhs[limb] * 4L
            }
            FieldMath.reduceCoefficients(lhs)
            FieldMath.mult(rhs, xTimesPeer, z2)
            FieldMath.sub(rhs, rhs, z2)
            FieldMath.mult(term, xPlusPeer, x2)
            FieldMath.sum(rhs, rhs, term)
            FieldMath.square(rhs, rhs)
            if (!MessageDigest.isEqual(FieldMath.contract(lhs), FieldMath.contract(rhs))) {
                throw IllegalStateException(
                    "Arithmetic error in curve multiplication with the public key: " + bytesToHex(x)
                )
            }
            return FieldMath.contract(resultX)
        }

        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun concatBytes(vararg datas: ByteArray): ByteArray {
            var totalLen = 0
            for (i in datas.indices) {
                val len = datas[i].size
                if (totalLen > Int.MAX_VALUE - len) {
                    throw GeneralSecurityException("exceeded size limit")
                }
                totalLen += len
            }
            val res = ByteArray(totalLen)
            var pos = 0
            for (data in datas) {
                val len = data.size
                System.arraycopy(data, 0, res, pos, len)
                pos += len
            }
            return res
        }

        @JvmStatic
        @Throws(InvalidKeyException::class)
        fun derivePublicKey(privateKey: ByteArray): ByteArray {
            if (privateKey.size != 32) {
                throw InvalidKeyException("Private key must have 32 bytes.")
            } else {
                val basePoint = ByteArray(32)
                basePoint[0] = 9
                return computeSharedSecret(privateKey, basePoint)
            }
        }

        @JvmStatic
        fun xorBytes(x: ByteArray, y: ByteArray): ByteArray {
            val length = x.size
            if (length != y.size) {
                throw IllegalArgumentException("The lengths of x and y should match.")
            }
            return xorByteRanges(x, 0, y, 0, length)
        }

        @JvmStatic
        fun xorByteRanges(x: ByteArray, xOffset: Int, y: ByteArray, yOffset: Int, length: Int): ByteArray {
            if (x.size - length < xOffset || y.size - length < yOffset) {
                throw IllegalArgumentException(
                    "That combination of buffers, offsets and length to xor result in out-of-bond accesses."
                )
            }
            val result = ByteArray(length)
            for (index in 0 until length) {
                result[index] = (x[index + xOffset].toInt() xor y[index + yOffset].toInt()).toByte()
            }
            return result
        }
    }

    constructor(tag: WorkoutTag?) : this()

    @Throws(NoSuchAlgorithmException::class)
    override fun getKeyFactory(keyType: String, provider: Provider?): Any {
        return if (provider == null) KeyFactory.getInstance(keyType) else KeyFactory.getInstance(keyType, provider)
    }

    override fun toByteArrayResponse(input: ResourceHolder, errorClass: DecodeOptions): ResourceHolder {
        val outputBuffer = (input.get() as AnimatedImage).state.loader.decoder.data.asReadOnlyBuffer()
        val outputBytes: BufferUtils.ArraySlice? = if (!outputBuffer.isReadOnly && outputBuffer.hasArray()) {
            BufferUtils.ArraySlice(outputBuffer.array(), outputBuffer.arrayOffset(), outputBuffer.limit())
        } else {
            null
        }
        val temp: ByteArray
        if (outputBytes != null && outputBytes.offset == 0 && outputBytes.limit == outputBytes.data.size) {
            temp = outputBuffer.array()
        } else {
            val duplicate = outputBuffer.asReadOnlyBuffer()
            temp = ByteArray(duplicate.limit())
            (duplicate as Buffer).position(0)
            duplicate.get(temp)
        }
        return BytesHolder(temp)
    }

    override fun createEmptySet(): Any = TreeSet<Any>()

    fun getProcessName(): String {
        try {
            val file = File("/proc/" + android.os.Process.myPid() + "/cmdline")
            val mBufferedReader = BufferedReader(FileReader(file))
            val cmdName = mBufferedReader.readLine().trim { it <= ' ' }
            mBufferedReader.close()
            return cmdName
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }

    override fun onFailure(e: Exception) {
        for (tree: Logger.Tree in Logger.trees) {
            tree.error(e)
        }
        EventDispatcher.getInstance().post("sync_data_event")
        EventDispatcher.getInstance().post("sync_data_error_event")
    }

    override fun onSuccess() {
        Logger.forest.debug("sync success")
        EventDispatcher.getInstance().post("sync_data_event")
        EventDispatcher.getInstance().post("sync_data_success_event")
    }

    override fun onStart() {
        Logger.forest.debug("sync start")
        EventDispatcher.getInstance().post("sync_data_event")
    }

    fun isRtlLocale(context: Context): Boolean {
        return when (context.resources.configuration.locale.language.lowercase(Locale.getDefault())) {
            "ar", "fa", "iw", "ur" -> true
            else -> false
        }
    }

    fun computeFillBaseline(entry: LineDataSetInfo, dataProvider: LineChartProvider): Float {
        val yChartMax = dataProvider.yChartMax
        val yChartMin = dataProvider.yChartMin
        val lineData = dataProvider.lineData
        val entryMax = entry.maxValue()
        var fillMin = 0.0f
        if (!(entryMax > 0.0f) || !(entry.minValue() < 0.0f)) {
            val max = if (lineData.maxY > 0.0f) 0.0f else yChartMax
            val min = if (lineData.minY < 0.0f) 0.0f else yChartMin
            fillMin = if (entry.minValue() >= 0.0f) min else max
        }
        return fillMin
    }

    override fun onContextAttached(context: Context) {
        val isActivity = context is Activity
    }

    fun logMessage(context: Context, message: String?) {
        try {
            if (!TextUtils.isEmpty(message)) {
                if (!DebugState.debugMode) {
                    if (!DebugState.isReportingDisabled(context)) {
                        CrashReporter.getInstance().log(message)
                    }
                } else {
                    Log.e(StringResolver.resolve("", ""), message)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun logException(context: Context, e: Throwable) {
        try {
            e.printStackTrace()
            if (!DebugState.debugMode) {
                if (!DebugState.isReportingDisabled(context)) {
                    CrashReporter.getInstance().recordError(e)
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun logOnPause(context: Context) {
        StringResolver.resolve("", "")
    }

    override fun logOnResume(context: Context) {
        StringResolver.resolve("", "")
    }

    override fun logWithCallback(context: Context, callback: (Boolean) -> Unit, dimension: Boolean) {
        StringResolver.resolve("", "")
        StringResolver.resolve("", "")
    }

    override fun logLayout(context: Context, layout: FrameLayout) {
        StringResolver.resolve("", "")
        StringResolver.resolve("", "")
    }

    override fun onConsentResult(context: Context, callback: (Boolean) -> Unit) {
        StringResolver.resolve("", "")
        callback.invoke(false)
    }

    @Throws(IOException::class)
    fun getErrorLogFile(context: Context): File {
        val errorLogFile = File(context.filesDir.absolutePath + "/errorAnalytics/")
        if (!errorLogFile.exists()) {
            errorLogFile.mkdirs()
            if (!errorLogFile.isDirectory) {
                errorLogFile.mkdirs()
            }
        }
        val errorLogPath = StringBuilder().append(errorLogFile.absolutePath).append("/firebase.log").toString()
        val errorLog = File(errorLogPath)
        if (!errorLog.exists()) {
            errorLog.createNewFile()
        }
        return errorLog
    }

    override fun getRemoteConfig(): Any = FlagStore.instance.current().value()

    override fun getComponents(registrar: ComponentSource?): Any =
        AnalyticsConnectorRegistrar.`_lambda$getComponents$0`(registrar)
}
