/*
 * Builds the music list from JSON text read out of a bundled asset, which MusicRemoteConfig may
 * replace with a remote string under remoteKey. Gson parses whichever text is chosen. If that
 * parse fails, the asset text is parsed instead. Parse failures and null results end in an empty
 * list rather than an exception.
 */
package com.zaldadex.music_lib.data

import android.content.Context
import com.zaldadex.music_lib.model.MusicData
import com.google.gson.Gson
import com.google.gson.internal.g_2
import com.google.gson.reflect.TypeToken
import java.io.ByteArrayOutputStream
import musicconfig.MusicRemoteConfig

object MusicDataManager {

    fun loadMusicData(context: Context?): List<MusicData> {
        // A null context skips all work and returns an empty list.
        context?.apply {
            val stream = context.assets.open(assetFileName)
            val buffer = ByteArray(1024)
            val os = ByteArrayOutputStream()
            var receivedLength = 0
            var localMusicData = ""
            try {
                // Copies the asset in 1024-byte chunks until read returns -1. A failure during
                // reading leaves localMusicData empty.
                while (stream.read(buffer).apply { receivedLength = this } != -1) {
                    os.write(buffer, 0, receivedLength)
                }
                stream.close()
                localMusicData = os.toString()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val remoteMusicData = try {
                // The asset text is the default, and a null result becomes empty, which selects
                // the asset text below.
                MusicRemoteConfig.getInstance().getString(remoteKey, localMusicData) ?: ""
            } catch (e: Exception) {
                e.printStackTrace()
                localMusicData
            }
            val jsonString = if (remoteMusicData.isEmpty()) {
                localMusicData
            } else {
                remoteMusicData
            }
            if (jsonString.isNotEmpty() == true) {
                val type = object : TypeToken<List<MusicData>>() {}.type
                return try {
                    // Gson returns null for whitespace-only input, which the elvis below turns
                    // into an empty list.
                    Gson().fromJson<List<MusicData>>(jsonString, type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    try {
                        // Retries with the asset text when the chosen text is malformed. If the
                        // asset text was already the chosen text, it is parsed twice.
                        Gson().fromJson<List<MusicData>>(localMusicData, type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                } ?: mutableListOf()
            }
        }
        return mutableListOf()
    }

    val assetFileName: String
        get() = g_2.c("LHVAaQRfVW8bZlxnYmoEb24=", "acSrvGpp")
    val remoteKey: String
        get() = g_2.c("BXUBaSBfJm8mZl5n", "T6Crv6Ub")

}
