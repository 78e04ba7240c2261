package core

import android.app.Application
import android.content.Context

/** The process-wide application context, put in place at start (KotprefInitProvider, BaseApplication). */
object AppContextHolder {
    @JvmField
    var context: Context? = null

    /**
     * Reading casts the stored context, so it fails if that context is not an Application.
     */
    @JvmStatic
    var application: Application
        get() = get() as Application
        set(value) {
            context = value
        }

    /**
     * Throws a NullPointerException if called before start-up has set the context.
     */
    @JvmStatic
    fun get(): Context = context!!

    @JvmStatic
    fun getContext(): Context = get()

    @JvmStatic
    fun getAppContext(): Context = get()
}
