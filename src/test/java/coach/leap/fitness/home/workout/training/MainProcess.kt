package coach.leap.fitness.home.workout.training

import org.robolectric.shadows.ShadowProcess
import java.io.File

/** The app opens workout.db only in its main process (see AppBootTest): a process under the app's name. */
object MainProcess {
    fun start(): Process {
        val pkg = "coach.leap.fitness.home.workout.training"
        // exec -a names cat after the package. cat waits on its input and runs until it is
        // destroyed.
        val process = ProcessBuilder("bash", "-c", "exec -a $pkg cat").start()
        val cmdline = File("/proc/${process.pid()}/cmdline")
        // Until exec has run, cmdline still reads as bash, so the loop waits for the package name.
        while (!cmdline.readText().startsWith(pkg)) Thread.sleep(10)
        ShadowProcess.setPid(process.pid().toInt())
        return process
    }
}
