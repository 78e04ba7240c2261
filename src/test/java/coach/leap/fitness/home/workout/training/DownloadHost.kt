package coach.leap.fitness.home.workout.training

import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.OkDownloadProvider
import mediaserver.MediaServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowStatFs

/**
 * What a phone gives the app's downloads, done as a host would: okdownload's OkDownloadProvider
 * started (Android starts it from the manifest, Robolectric does not), okdownload's connections
 * answered by the media servers' stand-in (stubs/mediaserver/MediaServer) from the app's folders,
 * and free space on the app's disk (Robolectric's StatFs reports none).
 */
object DownloadHost {
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // A second call for the same app returns here, so the downloader is not rebuilt.
        if (OkDownloadProvider.context === app) return
        // Registers block counts for filesDir so the app's free-space checks find room.
        ShadowStatFs.registerStats(app.filesDir, 262144, 131072, 131072)
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        // setSingletonInstance refuses once a singleton exists, so any older one is cleared first.
        freshDownloader()
        OkDownload.setSingletonInstance(OkDownload.Builder(app).connectionFactory(MediaServer()).build())
    }

    /** okdownload keeps one downloader for the process: none left from an app started before. */
    fun freshDownloader() = OkDownload::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
}
