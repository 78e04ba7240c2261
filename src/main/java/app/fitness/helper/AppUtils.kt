/*
 * Collects unrelated helpers in one class: companion members, exposed as JVM statics, for
 * status-bar styling, view and input tweaks, keyframe parsing, number conversions and shared
 * constants, plus instance methods that parse colors, parse AES-CTR-HMAC AEAD keys and supply
 * config. Every keyframe helper hands a reader and composition to KeyframeListParser with a scale
 * factor and a value parser. parseScalarKeyframes passes INSTANCE, so parseColor runs once per
 * keyframe value. parseKey checks serialized key data in turn for type URL, version, sizes, hash
 * and prefix before building the key. The status-bar helpers overwrite the window's system UI
 * flags, so the last one called decides them.
 */
package app.fitness.helper

import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.ImageView

import androidx.appcompat.widget.WithHint
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import animatable.ColorAnimatableValue
import animatable.FloatAnimatableValue
import animatable.KeyframeAnimatableValue
import animatable.TextAnimatableValue

import app.view.DebouncedClickListener

import coach.leap.fitness.home.workout.training.R

import com.google.gson.internal.g_2

import common.DrawCallback

import composition.AnimationComposition

import config.ConfigDefaults
import config.ConfigSupplier

import consent.ConsentHolder

import core.AppContextHolder

import crypto.AesCtrHmacAeadKeyBuilder
import crypto.AesCtrHmacAeadKeyProto
import crypto.AesCtrHmacAeadParamsBuilder
import crypto.AesCtrHmacAeadSerialization
import crypto.HmacHashType
import crypto.InvalidProtoException
import crypto.KeyParsingFunction
import crypto.KeySerialization
import crypto.KeyVariant
import crypto.ParseRegistry
import crypto.ParsedKey
import crypto.ProtoKeyData
import crypto.SerializationFunction

import flags.FlagSupplier

import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException

import json.JsonReadException
import json.WorkoutTag

import locale.LocaleUtils

import parser.JsonValueParser
import parser.KeyframeListParser

import runtime.EmptyState
import runtime.SecretAccess
import runtime.StateBox

import secret.SecretKeyBytes

import shape.ShapeOutline

import symbols.Symbol

import util.DisplayScale

/**
 * Instances hold no fields of their own, so INSTANCE, primary, secondary and empty behave alike
 * and differ only by identity.
 */
class AppUtils : JsonValueParser<Int>, DrawCallback, KeyParsingFunction, SerializationFunction, ConfigSupplier {

    companion object {
        @JvmField val INSTANCE = AppUtils()

        @JvmField
        var debugEnabled = false
        @JvmField
        var loggingEnabled = false

        @JvmField
        var instance: AppUtils? = null

        // Status-bar helpers the base screens call; the same members stand in app.util2.AppUtils,
        // which waits in excluded/ with the workout-player and step-counter files it is merged with.
        @JvmStatic
        fun setTransparentStatusBar(activity: android.app.Activity, isLight: Boolean) {
            // Returns quietly when there is no window yet. Clearing translucent status and adding
            // system-bar backgrounds is what lets the statusBarColor assignment below take effect.
            val window = activity.window ?: return
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Replaces all system UI flags. The light variant asks for dark status icons. Both
            // variants let the layout extend under the status bar, so content must leave room for
            // it, as addStatusBarPaddingToToolbar does.
            window.decorView.systemUiVisibility = if (isLight) {
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            } else {
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            }
            window.statusBarColor = Color.TRANSPARENT
        }

        @JvmStatic
        fun addStatusBarPaddingToToolbar(toolbar: androidx.appcompat.widget.Toolbar?) {
            if (toolbar == null) return
            // Looks up the platform status_bar_height dimension by name. When the lookup returns 0
            // the height is taken as 0, so the toolbar keeps its height but its top padding
            // becomes 0.
            val id = toolbar.resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusHeight = if (id > 0) toolbar.resources.getDimensionPixelSize(id) else 0
            val layoutParams = toolbar.layoutParams
            // Needs layout params with a fixed pixel height. Each call adds the bar height again,
            // e.g. 168 px with a 72 px bar becomes 240 px, then 312 px on a second call.
            layoutParams.height += statusHeight
            toolbar.layoutParams = layoutParams
            // The top padding is replaced rather than added to, so the toolbar's content starts
            // just below the bar.
            toolbar.setPadding(toolbar.paddingLeft, statusHeight, toolbar.paddingRight, toolbar.paddingBottom)
        }

        // Two more status-bar members as app.util2.AppUtils has them (same stand-in as above).
        @JvmStatic
        fun setLightStatusBar(activity: android.app.Activity?) {
            if (activity == null) return
            // Overwrites every system UI flag with these two, so stable layout or any other flag
            // set earlier is dropped.
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        @JvmStatic
        fun setTransparentStatusBarEmui(activity: android.app.Activity) {
            val window = activity.window ?: return
            window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            // Unlike setTransparentStatusBar, this sets stable layout and dark status icons
            // together in one value.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = Color.TRANSPARENT
        }

        @JvmStatic
        fun setClickListenerWithTag(view: View, tag: Long, block: (View) -> Unit) {
            // The tag can be read back with view.getTag(1123461123). Setting the debounced
            // listener replaces any click listener the view had before.
            view.setTag(1123461123, tag)
            view.setOnClickListener(DebouncedClickListener(view, block))
        }

        @JvmField val ALIGNMENT_ATTRS = intArrayOf(R.attr.alignment)

        /**
         * Each attribute's position here is its index in a TypedArray obtained with this array, so
         * reordering entries shifts every index readers rely on.
         */
        @JvmField
        val COUNTDOWN_ATTRS = intArrayOf(R.attr.almostFinishedCallbackTimeInSeconds, R.attr.animationDuration,
            R.attr.countdownTickInterval, R.attr.digitBottomDrawable, R.attr.digitDividerColor, R.attr.digitPadding, R.attr.digitSplitterColor, R.attr.digitTextColor,
            R.attr.digitTextSize, R.attr.digitTopDrawable, R.attr.digitWidth, R.attr.halfDigitHeight, R.attr.resetSymbol, R.attr.splitterPadding, R.attr.tagTextColor,
            R.attr.tagTextSize)

        @JvmField val primary = AppUtils()
        @JvmField val secondary = AppUtils()

        /**
         * Same indexing rule as COUNTDOWN_ATTRS: an entry's position is the index used to read it
         * from the obtained TypedArray.
         */
        @JvmField val LOTTIE_ATTRS = intArrayOf(R.attr.lottie_autoPlay, R.attr.lottie_cacheComposition,
            R.attr.lottie_colorFilter, R.attr.lottie_enableMergePathsForKitKatAndAbove, R.attr.lottie_fallbackRes, R.attr.lottie_fileName, R.attr.lottie_imageAssetsFolder, R.attr.lottie_loop,
            R.attr.lottie_progress, R.attr.lottie_rawRes, R.attr.lottie_renderMode, R.attr.lottie_repeatCount, R.attr.lottie_repeatMode, R.attr.lottie_scale, R.attr.lottie_speed,
            R.attr.lottie_url)

        @JvmStatic
        val appContext: Context
            /**
             * The getter is renamed to appContext() because its default JVM name, getAppContext(),
             * would clash with the function below.
             */
            @JvmName("appContext") get() = AppContextHolder.get()

        @JvmStatic
        fun getAppContext(): Context = AppContextHolder.get()

        /**
         * 30 * 1000 = 30000 ms, i.e. 30 seconds. Because it is a var, a change made by any caller
         * applies to every later reader.
         */
        @JvmField
        var timeoutMs = 30 * 1000

        @JvmStatic
        fun LifecycleOwner.getLifecycleScope(): LifecycleCoroutineScope = lifecycleScope

        @JvmStatic
        fun Uri?.isMediaContentUri() = this != null && "content" == scheme && "media" == authority

        /**
         * Returns null for a null connection and otherwise returns the same connection. Its only
         * side effect is filling outAttrs.hintText from the closest WithHint ancestor when the
         * editor has no hint. The walk stops at the first parent that is not a View, such as the
         * view root.
         */
        @JvmStatic
        fun InputConnection?.wrapInputConnection(outAttrs: EditorInfo, editText: View) = when {
            this == null -> null
            outAttrs.hintText == null -> {
                // Walk up the layout tree to look for the nearest parent that provides a hint
                var v: ViewParent? = editText.parent
                while (v is View) {
                    if (v is WithHint) {
                        // Let's use its hint as the hint text for the IME
                        outAttrs.hintText = v.hint
                        break
                    }
                    v = v.parent
                }
                this
            }
            else -> {
                this
            }
        }

        /**
         * Passes a scale of 1f, unlike parseKeyframesWithScale with isPath set and
         * parseTextKeyframes, which pass DisplayScale.dpScale().
         */
        @JvmStatic
        @Throws(JsonReadException::class)
        fun <T> parseKeyframes(reader: WorkoutTag, composition: AnimationComposition, valueParser: JsonValueParser<T>?) =
            KeyframeListParser.parse(reader, composition, 1f, valueParser)

        /**
         * Uses INSTANCE as the value parser, so parseColor turns each keyframe value into an ARGB
         * Int that is wrapped in a ColorAnimatableValue.
         */
        @JvmStatic
        @Throws(JsonReadException::class)
        fun parseScalarKeyframes(reader: WorkoutTag, composition: AnimationComposition) =
            ColorAnimatableValue(parseKeyframes(reader, composition, INSTANCE), 0)

        /**
         * Always takes the isPath branch, so values are parsed with the dpScale factor.
         */
        @JvmStatic
        @Throws(JsonReadException::class)
        fun parseShapeKeyframes(reader: WorkoutTag, composition: AnimationComposition) = parseKeyframesWithScale(reader, composition, true)

        /**
         * isPath picks the scale: DisplayScale.dpScale() when true, 1f when false. Values go
         * through Parsers.floatParser in both cases.
         */
        @JvmStatic
        @Throws(JsonReadException::class)
        fun parseKeyframesWithScale(reader: WorkoutTag, composition: AnimationComposition, isPath: Boolean) = FloatAnimatableValue(KeyframeListParser.parse(
            reader, composition, if (isPath) DisplayScale.dpScale() else 1f, Parsers.floatParser))

        @JvmStatic
        @Throws(JsonReadException::class)
        fun parseRectKeyframes(reader: WorkoutTag, composition: AnimationComposition) =
            KeyframeAnimatableValue(parseKeyframes(reader, composition, ConsentHolder.valueParser), 0)

        /**
         * Text keyframes are always parsed with the dpScale factor and LocaleUtils.textParser.
         */
        @JvmStatic
        @Throws(JsonReadException::class)
        fun parseTextKeyframes(reader: WorkoutTag, composition: AnimationComposition) = TextAnimatableValue(KeyframeListParser.parse(
            reader, composition, DisplayScale.dpScale(), LocaleUtils.textParser))

        /**
         * Scales the drawable uniformly by the larger of the width and height ratios so it covers
         * the padded area. E.g. a 100x100 drawable in a 200x100 area gives ratios 2 and 1, so
         * scale 2 draws it 200x200 and it overflows below. The matrix has no translation, so the
         * image stays anchored top-left, and imageMatrix only applies when the view's scaleType is
         * MATRIX.
         */
        @JvmStatic
        fun scaleImageToFill(iv: ImageView) {
            g_2.c("BXQ6aRc+", "el9Rdgsm")
            val imageDrawable = iv.drawable ?: return
            // Call this after layout: before it, width and height are 0, which makes the available
            // size 0 or negative and the scale likewise.
            val availableWidth = (iv.width - iv.paddingStart - iv.paddingEnd).toFloat()
            val availableHeight = (iv.height - iv.paddingTop - iv.paddingBottom).toFloat()
            val imageWidth = imageDrawable.intrinsicWidth
            val imageHeight = imageDrawable.intrinsicHeight

            val widthRatio = availableWidth / imageWidth
            val heightRatio = availableHeight / imageHeight

            val scale = if (widthRatio < heightRatio) {
                heightRatio
            } else {
                widthRatio
            }
            val matrix = Matrix().apply {
                postScale(scale, scale)
            }
            iv.imageMatrix = matrix
        }

        /**
         * A StateBox yields its state. Anything else, or a StateBox whose state is null, comes
         * back unchanged.
         */
        @JvmStatic
        fun Any?.unwrapValue(): Any? = ((this as? StateBox)?.state) ?: this

        /**
         * Subtracts 2, e.g. 5 gives 3, which reverses toEnumValue for 2..7. The value 1 throws,
         * while 0 gives -2.
         */
        @JvmStatic
        fun Int.toEnumNumber()
            = when (this) {
                1    -> throw IllegalArgumentException("Can't get the number of an unknown enum value.")
                else -> this - 2
            }

        /**
         * Maps 0..5 onto 2..7 (e.g. 3 gives 5) and every other value, negatives included, onto 0.
         */
        @JvmStatic
        fun Int.toEnumValue()
            = when (this) {
                0 -> 2
                1 -> 3
                2 -> 4
                3 -> 5
                4 -> 6
                5 -> 7
                else -> 0
            }

        /**
         * Returns true once getSharedPreferences for "language_sp" and a read of "non_sense"
         * (default "0") both succeed, and false if either throws. mode only sets the logged from
         * value: "" when its 2 bit is set (mode 2 or 3), null otherwise.
         */
        @JvmStatic
        fun isSharedPrefsAvailable(context: Context, fileName: String?, mode: Int): Boolean {
            val from = if ((mode and 2) != 0) "" else null
            return try {
                val testSp = context.getSharedPreferences("language_sp",
                    Context.MODE_PRIVATE)
                Log.i("checkIfSpAvailable",
                    "test from $from, pass with ${testSp.getString("non_sense", "0")}")
                true
            } catch (e: Exception) {
                false
            }
        }

        /**
         * The receiver is the width. The result is false when either side is Int.MIN_VALUE, the
         * width exceeds 512 or the height exceeds 384. So 512x384 passes, 513x100 fails, and other
         * negative sizes pass.
         */
        @JvmStatic
        fun Int.isValidSize(height: Int) = when {
            this == Int.MIN_VALUE ||
                    height == Int.MIN_VALUE -> false
            this > 512 ||
                    height > 384 -> false
            else -> true
        }

        /** Appends the short class name of [obj] and its identity hash, e.g. `Name{1a2b3c`. */
        @JvmStatic
        fun appendShortClassTag(obj: Any?, builder: StringBuilder) {
            if (obj == null) {
                builder.append("null")
            } else {
                // Anonymous classes have an empty simpleName, so the part of the binary name after
                // the last dot is used instead, e.g. com.app.Outer$1 gives "Outer$1".
                var simpleName = obj.javaClass.simpleName
                if (simpleName.length <= 0) {
                    simpleName = obj.javaClass.name
                    val lastDot = simpleName.lastIndexOf('.')
                    if (lastDot > 0) {
                        simpleName = simpleName.substring(lastDot + 1)
                    }
                }
                builder.append(simpleName)
                builder.append('{')
                builder.append(Integer.toHexString(System.identityHashCode(obj)))
            }
        }

        @JvmStatic
        fun checkArgument(condition: Boolean, message: String?) {
            if (!condition) {
                throw IllegalArgumentException(message)
            }
        }

        /**
         * Each Symbol is created once here as a separate object, so holders can be told apart by
         * identity.
         */
        @JvmField val COMPLETING_ALREADY = Symbol("COMPLETING_ALREADY")
        @JvmField val COMPLETING_WAITING_CHILDREN = Symbol("COMPLETING_WAITING_CHILDREN")
        @JvmField val COMPLETING_RETRY = Symbol("COMPLETING_RETRY")
        @JvmField val TOO_LATE_TO_CANCEL = Symbol("TOO_LATE_TO_CANCEL")
        @JvmField val SEALED = Symbol("SEALED")
        @JvmField val FALSE_RESULT = EmptyState(false)
        @JvmField val TRUE_RESULT = EmptyState(true)
        @JvmField val empty = AppUtils()
    }

    @Throws(JsonReadException::class)
    override fun parseColor(reader: WorkoutTag, gamma: Float): Int {
        val isArray = reader.peekToken() == 1
        if (isArray) {
            reader.beginArray()
        }

        var r = reader.nextDouble()
        var g = reader.nextDouble()
        var b = reader.nextDouble()
        var a = if (reader.peekToken() == 7) {
            // The alpha component is only read when another number follows.
            reader.nextDouble()
        } else {
            1.0
        }
        if (isArray) {
            reader.endArray()
        }
        // Components count as 0..1 values only when all three RGB values are at most 1. In that
        // case they, and an alpha of at most 1, are multiplied by 255, e.g. [1, 0.5, 0] gives 255,
        // 127.5 and 0 with alpha 255.
        if (r <= 1.0 && g <= 1.0 && b <= 1.0) {
            r *= 255.0
            g *= 255.0
            b *= 255.0
            if (a <= 1.0) {
                a *= 255.0
            }
        }

        // toInt truncates, so 127.5 becomes 127 and the example above yields argb(255, 255, 127,
        // 0).
        return Color.argb(a.toInt(), r.toInt(), g.toInt(), b.toInt())
    }

    /**
     * Validates serialized key data step by step and returns a built AesCtrHmacAead key. Each
     * failed check throws, so a returned key has passed every check.
     */
    @Throws(GeneralSecurityException::class)
    override fun parseKey(
        keyData: KeySerialization,
        insecureSecretKeyAccess: SecretAccess
    ): ParsedKey {
        val typeUrlBytes = AesCtrHmacAeadSerialization.TYPE_URL_BYTES
        // keyData must be a ProtoKeyData or the cast throws ClassCastException. A wrong type URL
        // throws IllegalArgumentException, outside the try below.
        if (!(keyData as ProtoKeyData).typeUrl.equals(
                "type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey")) {
            throw IllegalArgumentException(
                "Wrong type URL in call to AesCtrHmacAeadProtoSerialization.parseKey"
            )
        }
        try {
            val aesCtrHmacAeadKeyProto =
                AesCtrHmacAeadKeyProto.parseFrom(keyData.value, ParseRegistry.EMPTY)
            if (aesCtrHmacAeadKeyProto.getVersion() != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            val parametersBuilder = AesCtrHmacAeadParamsBuilder()

            val aesKeySize = aesCtrHmacAeadKeyProto.getAesCtrKey().getKeyValue().size()
            // Sizes are byte counts: 16, 24 and 32 pass, and any other size, such as 20, fails.
            if (aesKeySize != 16 && aesKeySize != 24 && aesKeySize != 32) {
                throw InvalidAlgorithmParameterException(String.format(
                    "Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported",
                    aesKeySize))
            }
            parametersBuilder.aesKeySizeBytes = aesKeySize

            val hmacKeySize = aesCtrHmacAeadKeyProto.getHmacKey().getKeyValue().size()
            if (hmacKeySize < 16) {
                throw InvalidAlgorithmParameterException(String.format(
                    "Invalid key size in bytes %d; HMAC key must be at least 16 bytes",
                    hmacKeySize))
            }
            parametersBuilder.hmacKeySizeBytes = hmacKeySize

            val tagSize = aesCtrHmacAeadKeyProto.getHmacKey().getParams().getTagSize()
            if (tagSize < 10) {
                throw GeneralSecurityException(String.format(
                    "Invalid tag size in bytes %d; must be at least 10 bytes",
                    tagSize))
            }
            parametersBuilder.tagSizeBytes = tagSize

            // Map the stored hash enum value onto the HMAC hash type.
            val hashValue = aesCtrHmacAeadKeyProto.getHmacKey().getParams().getHashValue()
            // The stored value minus 2 picks the hash, e.g. a stored 5 gives 3 and so SHA256.
            // Stored values outside 3..7 throw.
            parametersBuilder.hashType = when (hashValue - 2) {
                1 -> HmacHashType.SHA1
                2 -> HmacHashType.SHA384
                3 -> HmacHashType.SHA256
                4 -> HmacHashType.SHA512
                5 -> HmacHashType.SHA224
                else -> throw GeneralSecurityException("Unable to parse HashType: " + hashValue.toEnumNumber())
            }

            // Map the output prefix type onto the key variant.
            val outputPrefixType = keyData.outputPrefixType
            // Ordinals 2 and 4 both map to CRUNCHY. Ordinal 0 and any ordinal above 4 throw.
            parametersBuilder.variant = when (outputPrefixType.ordinal) {
                1 -> KeyVariant.TINK
                2 -> KeyVariant.CRUNCHY
                3 -> KeyVariant.NO_PREFIX
                4 -> KeyVariant.CRUNCHY
                else -> throw GeneralSecurityException("Unable to parse OutputPrefixType: " + outputPrefixType.getNumber())
            }

            val parameters = parametersBuilder.build()
            val keyBuilder = AesCtrHmacAeadKeyBuilder()
            keyBuilder.parameters = parameters
            keyBuilder.aesKeyBytes = SecretKeyBytes.copyFrom(aesCtrHmacAeadKeyProto.getAesCtrKey().getKeyValue().toByteArray())
            keyBuilder.hmacKeyBytes = SecretKeyBytes.copyFrom(aesCtrHmacAeadKeyProto.getHmacKey().getKeyValue().toByteArray())
            // The id requirement comes from the outer key data, not from the decoded proto.
            keyBuilder.idRequirement = keyData.idRequirement
            return keyBuilder.build()
        } catch (e: InvalidProtoException) {
            throw GeneralSecurityException("Parsing AesCtrHmacAeadKey failed")
        }
    }

    /**
     * Reads through FlagSupplier.INSTANCE on every call, so nothing is stored in this class.
     */
    override fun getSdkConfig(): Any? {
        val defaults = ConfigDefaults.DEFAULT
        return FlagSupplier.INSTANCE.get().value()
    }

    fun drawFrame(
        canvas: ShapeOutline,
        xPosition: Float,
        yPosition: Float,
        frame: Float
    ) {
        throw NullPointerException()
    }
}
