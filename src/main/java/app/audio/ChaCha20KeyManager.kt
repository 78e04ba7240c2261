/*
 * Turns a serialized key record into ChaCha20 key parameters after checking its type URL, version
 * and output prefix, and also provides two helpers that walk a directory tree to total its size or
 * delete it. parseParameters works on its own: it casts the incoming serialization, decodes the
 * embedded key message, maps the prefix type to a variant and then builds the parameters.
 * folderSize and deleteRecursively both recurse into subdirectories and catch exceptions,
 * returning the total or flag reached so far. The companion holds styleable attribute id arrays,
 * three separate instances and a mutable flag.
 */
package app.audio

import coach.leap.fitness.home.workout.training.R
import config.ConfigSource
import crypto.ChaCha20Key
import crypto.ChaCha20Keys
import crypto.ChaCha20Variant
import crypto.ParseRegistry
import crypto.KeyManager
import crypto.KeyParameters
import crypto.KeySerialization
import crypto.KeyTypeInfo
import crypto.OutputPrefixType
import crypto.InvalidProtoException
import crypto.ProtoKeyData
import crypto.Registries
import secret.SecretKeyBytes
import reporting.CrashReporter
import settings.DefaultConfig
import java.io.File
import java.security.GeneralSecurityException

/**
 * Implements both KeyManager and ConfigSource; because it is open, subclasses can override
 * parseParameters or the primitive getter.
 */
open class ChaCha20KeyManager : KeyManager, ConfigSource {
    /**
     * Nothing is cached: each read asks DefaultConfig's provider for the primitive again.
     */
    override val primitive: Any
        get() = DefaultConfig.INSTANCE.provider().getPrimitive()

    /**
     * Callers must pass a ProtoKeyData; any other KeySerialization fails the cast with
     * ClassCastException before any check runs, and the registries argument is not consulted.
     */
    override fun parseParameters(serialization: KeySerialization, registries: CrashReporter): KeyParameters {
        val proto = serialization as ProtoKeyData
        val chaCha20Info: KeyTypeInfo = Registries.chaCha20Info
        // The type URL must match exactly; a mismatch throws IllegalArgumentException from
        // require, not GeneralSecurityException, so a caller catching only the latter will not see
        // it caught.
        require(proto.typeUrl == "type.googleapis.com/google.crypto.tink.ChaCha20Poly1305Key") { "Wrong type URL in call to ChaCha20Poly1305Parameters.parseParameters" }
        try {
            // Decodes the key payload with an empty parse registry; malformed bytes raise
            // InvalidProtoException, which the catch below turns into GeneralSecurityException.
            val format: ChaCha20Key = ChaCha20Key.parseFrom(proto.value, ParseRegistry.EMPTY)
            // Only version 0 passes; a key stored with version 1 is rejected here even when its
            // bytes parse.
            if (format.version != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            // Builds parameters from the variant, a copy of the raw key bytes and the record's id
            // requirement, which is passed through unchanged.
            return ChaCha20Keys.create(
                when (proto.outputPrefixType) {
                    OutputPrefixType.TINK -> ChaCha20Variant.TINK
                    OutputPrefixType.RAW -> ChaCha20Variant.RAW
                    // LEGACY and CRUNCHY both become the LEGACY variant, so the two cannot be told
                    // apart afterwards; any other prefix type throws with its numeric value.
                    OutputPrefixType.LEGACY, OutputPrefixType.CRUNCHY -> ChaCha20Variant.LEGACY
                    else -> throw GeneralSecurityException(
                        "Unable to parse OutputPrefixType: " + proto.outputPrefixType.getNumber()
                    )
                },
                SecretKeyBytes.copyFrom(format.keyValue.toByteArray()),
                proto.idRequirement
            )
        } catch (e: InvalidProtoException) {
            // The parse cause is dropped and only the fixed message reaches the caller.
            throw GeneralSecurityException("Parsing ChaCha20Poly1305Key failed")
        }
    }

    /**
     * Adds the byte length of every regular file below directory, descending into subdirectories;
     * for example, a folder with a 10-byte file and a subfolder holding a 5-byte file returns 15.
     */
    fun folderSize(directory: File): Long {
        var length: Long = 0
        // A plain file or a missing path yields 0, not the file's own length.
        if (!directory.isDirectory) {
            return 0
        }
        // An exception part way through is printed and the sum gathered so far is returned, so the
        // total can come out smaller than the real size.
        try {
            directory.listFiles().forEach { file ->
                if (file.isFile) {
                    length += file.length()
                } else if (file.isDirectory) {
                    length += folderSize(file)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return length
    }

    /**
     * Deletes children depth-first before the directory itself, since File.delete cannot remove a
     * directory that still has entries.
     */
    fun deleteRecursively(aFile: File): Boolean {
        var result = false
        try {
            if (aFile.isDirectory) {
                for (file in aFile.list()) {
                    // Stops at the first child that fails and returns false, leaving the remaining
                    // children and the directory in place.
                    if (!deleteRecursively(File(aFile, file))) {
                        return false
                    }
                }
            }
            // For a plain file this is the only step; result stays false if an exception is thrown
            // before it is set.
            result = aFile.delete()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    companion object {
        /**
         * Attribute ids in styleable order; a TypedArray read against one of these arrays uses
         * positions in the array, so reordering changes which value each index returns.
         */
        val colorAttrs = intArrayOf(
            android.R.attr.color,
            android.R.attr.alpha,
            R.attr.alpha
        )
        val fontProviderAttrs = intArrayOf(
            R.attr.fontProviderAuthority,
            R.attr.fontProviderCerts,
            R.attr.fontProviderFetchStrategy,
            R.attr.fontProviderFetchTimeout,
            R.attr.fontProviderPackage,
            R.attr.fontProviderQuery,
            coach.leap.fitness.home.workout.training.R.attr.fontProviderSystemFontFamily
        )
        /**
         * Platform attributes take indexes 0 to 4 and app attributes 5 to 9.
         */
        val fontAttrs = intArrayOf(
            android.R.attr.font,
            android.R.attr.fontWeight,
            android.R.attr.fontStyle,
            android.R.attr.ttcIndex,
            android.R.attr.fontVariationSettings,
            R.attr.font, // index 5
            R.attr.fontStyle, // index 6
            R.attr.fontVariationSettings, // index 7
            R.attr.fontWeight, // index 8
            R.attr.ttcIndex // index 9
        )
        val gradientAttrs = intArrayOf(
            android.R.attr.startColor,
            android.R.attr.endColor,
            android.R.attr.type,
            android.R.attr.centerX,
            android.R.attr.centerY,
            android.R.attr.gradientRadius,
            android.R.attr.tileMode,
            android.R.attr.centerColor,
            android.R.attr.startX,
            android.R.attr.startY,
            android.R.attr.endX,
            android.R.attr.endY
        )
        val gradientStopAttrs = intArrayOf(
            android.R.attr.color,
            android.R.attr.offset
        )
        val cardViewAttrs = intArrayOf(
            android.R.attr.minWidth, android.R.attr.minHeight,
            coach.leap.fitness.home.workout.training.R.attr.cardBackgroundColor,
            coach.leap.fitness.home.workout.training.R.attr.cardCornerRadius,
            coach.leap.fitness.home.workout.training.R.attr.cardElevation,
            coach.leap.fitness.home.workout.training.R.attr.cardMaxElevation,
            coach.leap.fitness.home.workout.training.R.attr.cardPreventCornerOverlap,
            coach.leap.fitness.home.workout.training.R.attr.cardUseCompatPadding,
            coach.leap.fitness.home.workout.training.R.attr.contentPadding,
            coach.leap.fitness.home.workout.training.R.attr.contentPaddingBottom,
            coach.leap.fitness.home.workout.training.R.attr.contentPaddingLeft,
            coach.leap.fitness.home.workout.training.R.attr.contentPaddingRight,
            coach.leap.fitness.home.workout.training.R.attr.contentPaddingTop
        )
        /**
         * These are three distinct objects, not one shared singleton; the class has no instance
         * fields, so they hold no separate state.
         */
        val INSTANCE = ChaCha20KeyManager()
        val INSTANCE_V = ChaCha20KeyManager()
        val INSTANCE_W = ChaCha20KeyManager()
        var enabled = true
    }
}
