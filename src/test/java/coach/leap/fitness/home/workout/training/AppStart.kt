package coach.leap.fitness.home.workout.training

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import coach.leap.fitness.home.workout.training.ui.MainActivity
import com.zaldadex.workout.framework.widget.BottomBar
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.io.File

/**
 * The start command (README), not a test: runs the app under Robolectric as Android does, in its
 * main process, from the screen the launcher leads to (the launcher's signature check ends the
 * process on this unsigned copy), and prints the tab titles and the visible text of the tab asked
 * for with -Dtab=plan|discover|daily|me. Its downloads go to the media servers' stand-in
 * (DownloadHost), which serves what -DmediaDir=DIR puts in the app's folders (none without it).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class AppStart {
    private lateinit var mainProcess: Process

    @Before
    fun runAsMainProcess() {
        mainProcess = MainProcess.start()
    }

    @After
    fun stopMainProcess() {
        mainProcess.destroy()
    }

    @Test
    fun start() {
        // Started before the activity so its downloads go through DownloadHost.
        DownloadHost.start()
        // With overwrite set to true, files already in filesDir are replaced by those from
        // mediaDir.
        System.getProperty("mediaDir")?.let { File(it).copyRecursively(RuntimeEnvironment.getApplication().filesDir, true) }
        val tab = System.getProperty("tab") ?: "plan"
        // An unknown tab gives -1 from indexOf, which is coerced to 0, the plan tab.
        val page = listOf("plan", "discover", "daily", "me").indexOf(tab).coerceAtLeast(0)
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_FROM_PAGE, "start").putExtra(MainActivity.EXTRA_PAGE, page)
            .putExtra(MainActivity.EXTRA_CHILD_PAGE, -1)
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // the tabs load their data on background threads and post it back
        repeat(30) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        val root = activity.window.decorView
        val bar = root.findViewById<BottomBar>(R.id.bottomBar)
        println("== MainActivity, tabs: " + texts(bar).joinToString(" | ") + " (selected: " + bar.currentItemPosition + ")")
        println("== tab '$tab':")
        // fl_tab_container holds the content of the selected tab.
        texts(root.findViewById(R.id.fl_tab_container)).forEach { println("  $it") }
    }

    /**
     * Walks the views depth-first in child order. Hidden subtrees and blank texts give nothing.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString().trim()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
