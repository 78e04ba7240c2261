package app.integrity

import android.content.Context
import android.content.pm.PackageManager
import java.lang.reflect.Proxy
import kotlin.system.exitProcess

object IntegrityCheck {

    /**
     * Compares a slice of the signing certificate with the expected value and ends the process on mismatch
     * or on any failure.
     */
    fun verifySignature(context: Context) {
        try {
            // Throws when the signature string is too short, which also covers an empty one; the
            // catch then exits.
            val mySign = readSignature(context).substring(1044, 1075)
            val sign = "244d2ac4c5bd6e78eb07fa62fd54d7e"
            val mySignArray = mySign.toByteArray()
            val myTargetArray = sign.toByteArray()

            val currentTimeMillis = System.currentTimeMillis()
            // Alternates unpredictably between a partial prefix check and a full comparison.
            if (currentTimeMillis % 2L == 0L) {
                // only a prefix of random length is compared on this branch
                val idx = random.nextInt(0, mySignArray.size / 2)
                // Checks indexes 0 through idx inclusive, which is always fewer bytes than the
                // full slice.
                if (!(0..idx).all { mySignArray[it] == myTargetArray[it] }) {
                    exitJvm()
                }
            } else {
                if (!(sign.toByteArray().contentEquals(mySign.toByteArray()))) {
                    exitJvm()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            exitJvm()
        }
    }

    @JvmField
    val random = kotlin.random.Random(System.currentTimeMillis())

    @JvmStatic
    fun readSignature(context: Context): String {
        try {
            val hookViaXposed = checkHookViaXposed(context)
            // A detected hook yields an empty signature, which fails the substring step and ends
            // the process.
            if (hookViaXposed) return ""
            return context.packageManager?.getPackageInfo(
                    context.packageName,
                    PackageManager.GET_SIGNATURES
            )?.signatures?.get(0)?.toCharsString() ?: ""
        } catch (e: Exception) {
            // any failure yields an empty signature
        }
        return ""
    }

    /**
     * Exits with status 0, so the end looks like a normal exit.
     */
    fun exitJvm(): Nothing {
        exitProcess(0)
    }

    // Other names the screens call the same members by.
    @JvmStatic
    fun check(context: Context) = verifySignature(context)

    @JvmStatic
    fun getSignature(context: Context) = readSignature(context)

    @JvmStatic
    fun loadSignature(context: Context) = readSignature(context)

    @JvmStatic
    fun appSignature(context: Context) = readSignature(context)

    @JvmStatic
    fun loadSource(context: Context) = readSignature(context)

    @JvmStatic
    fun fail(): Nothing = exitJvm()

    @JvmStatic
    fun onInvalidSignature(): Nothing = exitJvm()

    @JvmStatic
    fun onTampered(): Nothing = exitJvm()

    @JvmStatic
    fun reportTampering(): Nothing = exitJvm()

    /** The prefix-length pick of the partial check, from [random]. */
    object Random {
        fun pick(from: Int, until: Int): Int = random.nextInt(from, until)
    }

    @JvmField
    val picker = Random

    /**
     * True when the package manager is proxied, or when the application class is not named "App"
     * or has a superclass whose name contains "Killer".
     */
    private fun checkHookViaXposed(context: Context): Boolean {
        var isProxyClass = false
        try {
            // Reads the hidden mPM field reflectively; any failure leaves isProxyClass false.
            val mPM = context.packageManager.javaClass.getDeclaredField("mPM")
            mPM.isAccessible = true
            val value = mPM[context.packageManager]
            val javaClass = value.javaClass
            isProxyClass = Proxy.isProxyClass(javaClass)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (isProxyClass) {
            return true
        }

        var appHook = true
        val application = context.applicationContext
        var current: Class<*>? = application.javaClass
        // Only an application class named exactly "App" can pass; any other name counts as hooked.
        if (application.javaClass.simpleName == "App") {
            while (true) {
                current = current?.superclass
                // Reaching android.app.Application, or the top of the class chain, means no
                // "Killer" superclass was found.
                if (current == null || current.name == "android.app.Application") {
                    appHook = false
                    break
                }
                if (current.name.contains("Killer")) {
                    break
                }
            }
        }
        if (appHook) {
            return true
        }
        return false
    }
}
