package app.download2

import android.app.Application
import app.download4.DownloadRequest
import app.tracking.MetricsListener
import coach.leap.fitness.home.workout.training.DownloadHost
import com.sun.net.httpserver.HttpServer
import com.liulishuo.okdownload.OkDownloadProvider
import core.AppContextHolder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BatchDownloadTest {
    private lateinit var server: HttpServer
    private lateinit var base: String

    @Before
    fun startServer() {
        // The code under test reads its context through AppContextHolder.
        AppContextHolder.context = RuntimeEnvironment.getApplication()
        // As on a device, okdownload takes the app context from its manifest provider.
        DownloadHost.freshDownloader()
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        // Port 0 lets the system choose a free port; base is built from the bound port.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        for (name in listOf("a.json", "b.json")) {
            server.createContext("/$name") { exchange ->
                val body = "content of $name".toByteArray()
                exchange.sendResponseHeaders(200, body.size.toLong())
                exchange.responseBody.use { it.write(body) }
            }
        }
        server.createContext("/missing.json") { exchange ->
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}/"
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    /**
     * A logged event records the failure type, a detailed event one progress count, and an expired
     * event completion.
     */
    private class Recorder : MetricsListener {
        var progress = ArrayList<Int>()
        var completed = false
        var failure: String? = null
        override fun onEventLogged(time: Long, type: String) { failure = type }
        override fun onEventDetailed(time: Long, type: String, value: String, count: Int, position: Int) { progress.add(count) }
        override fun onEventExpired(time: Long) { completed = true }
    }

    /**
     * Idles the main looper on each pass so callbacks posted there run. After 20 s it gives up and
     * lets the asserts report.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    @Test
    fun aBatchCompletesOnlyWhenEveryFileIsDownloaded() {
        val dir = File(RuntimeEnvironment.getApplication().filesDir, "batch")
        val a = File(dir, "a.json")
        val b = File(dir, "b.json")
        val recorder = Recorder()
        // The same url twice is downloaded once.
        BatchDownloadManager.instance.startBatch(
            1L,
            mutableListOf(DownloadRequest(base + "a.json", a), DownloadRequest(base + "b.json", b), DownloadRequest(base + "a.json", a)),
            recorder,
            "test"
        )
        waitFor { recorder.completed || recorder.failure != null }

        assertEquals(null, recorder.failure)
        assertTrue(recorder.completed)
        // Progress counts distinct files, so the repeated a.json adds no third step.
        assertEquals(listOf(1, 2), recorder.progress)
        assertEquals("content of a.json", a.readText())
        assertEquals("content of b.json", b.readText())
        // Done batches are forgotten, so the same id may run again.
        assertFalse(BatchDownloadManager.instance.taskMap.containsKey(1L))
    }

    @Test
    fun oneFailedFileFailsTheBatch() {
        val dir = File(RuntimeEnvironment.getApplication().filesDir, "batch2")
        val recorder = Recorder()
        BatchDownloadManager.instance.startBatch(
            2L,
            mutableListOf(DownloadRequest(base + "a.json", File(dir, "a.json")), DownloadRequest(base + "missing.json", File(dir, "missing.json"))),
            recorder,
            "test"
        )
        waitFor { recorder.completed || recorder.failure != null }

        assertFalse(recorder.completed)
        // With one of two files failing, the failure type must contain "1".
        assertTrue(recorder.failure!!.contains("1"))
        // The good file of a failed batch is still kept.
        assertTrue(File(dir, "a.json").length() > 0)
        // The 404 leaves nothing at the target path.
        assertFalse(File(dir, "missing.json").exists())
    }

    @Test
    fun aFileKeepsItsOwnEndWhenOkdownloadGivesItsIdAgain() {
        val dir = File(RuntimeEnvironment.getApplication().filesDir, "batch3")
        val first = Recorder()
        val second = Recorder()
        BatchDownloadManager.instance.startBatch(3L, mutableListOf(DownloadRequest(base + "a.json", File(dir, "a.json"))), first, "test")
        // Runs the first batch's main-thread work before the second batch starts.
        ShadowLooper.idleMainLooper()
        BatchDownloadManager.instance.startBatch(4L, mutableListOf(DownloadRequest(base + "missing.json", File(dir, "missing.json"))), second, "test")
        // a.json completes, and okdownload frees its id, before the main thread makes the task of
        // missing.json (which takes that id) and then hears of a.json's end
        val end = System.currentTimeMillis() + 10_000
        // Waits until a.json.main holds the whole body.
        while (File(dir, "a.json.main").length() < "content of a.json".length && System.currentTimeMillis() < end) Thread.sleep(20)
        // Pauses without idling the looper, so the pending main-thread work runs only in waitFor.
        Thread.sleep(300)
        waitFor { (first.completed || first.failure != null) && (second.completed || second.failure != null) }

        // Each end reaches its own batch despite the shared id: a.json completes and missing.json
        // does not.
        assertTrue(first.completed)
        assertFalse(second.completed)
        assertFalse(File(dir, "missing.json").exists())
    }
}
