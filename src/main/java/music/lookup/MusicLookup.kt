/*
 * Finds a song by its exact name. findMusicByName loads the full music list from MusicDataManager
 * on every call and returns the first entry whose music field equals the given name.
 */
package music.lookup

import android.content.Context

import com.zaldadex.music_lib.data.MusicDataManager
import com.zaldadex.music_lib.model.MusicData
import com.google.gson.internal.g_2

object MusicLookup {
    private const val defaultIndex = 0

    /**
     * Runs once, when the object is first used, before any lookup.
     */
    init {
        g_2.c("AHQGcHkvanQuaVtlYW0JYiJoH2EhdDxwFHU+LghvBi8BZC1tMzMv", "opl1xMkk")
    }

    /**
     * 根据音乐名称查找音乐
     * @param context Context对象，用于加载音乐数据
     * @param musicName 音乐名称
     * @return 匹配的MusicData，未找到返回null
     */
    fun findMusicByName(context: Context, musicName: String): MusicData? {
        val musicDataList = MusicDataManager.loadMusicData(context)
        // The scan is linear and the match is exact and case-sensitive. With duplicate names the
        // first wins, and an empty list or no match returns null.
        for (music in musicDataList) {
            if (music.music == musicName) {
                return music
            }
        }
        return null
    }

}
