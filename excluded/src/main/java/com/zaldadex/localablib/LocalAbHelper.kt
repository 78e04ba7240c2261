/*
 * Resolves A/B test values by key, preferring the string returned by ConsentGate and falling back
 * to a locally persisted map. The OngoingAbTest is read from a Gson-backed preference on first
 * access and then cached in memory, so later reassignments of that preference do not change the
 * instance getOngoingAbTest returns.
 */
package com.zaldadex.localablib

import app.consent.ConsentGate
import abmodel.AbTestItem
import android.content.Context
import com.zaldadex.localablib.model.OngoingAbTest
import com.google.gson.internal.g_2
import com.google.gson.reflect.TypeToken
import prefs.PreferenceProperty
import torbevik.KotprefGsonPreference

object LocalAbHelper {

    val abTests: MutableMap<String, AbTestItem> = mutableMapOf()

    /**
     * An empty OngoingAbTest is used when nothing is stored, and that default is not written back
     * to the preference.
     */
    private val ongoingTestLazy = lazy { LocalAbSp.ongoingAbTest ?: OngoingAbTest() }

    @JvmStatic
    var forceLocal = false

    @JvmStatic
    fun getOngoingAbTest(): OngoingAbTest = ongoingTestLazy.value

    fun getAbValue(context: Context, key: String): String? {
        val remoteValue = try {
            // A null result becomes an empty string, which the check below treats the same as a
            // thrown exception.
            ConsentGate.getInstance().getAb(key).orEmpty()
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

        // Falls back to the locally stored test values when forced or when the remote value is empty
        return if (forceLocal || remoteValue.isEmpty()) {
            // Gives null when the key is absent from the local map.
            getOngoingAbTest().abMap[key]
        } else {
            remoteValue
        }
    }

    object LocalAbSp : PreferenceProperty() {

        override fun getPrefsName(): String {
            return g_2.c("JG8RYS9BJ1Nw", "OeUmrGZR")
        }

        private val enabledDelegate = booleanPref(false, g_2.c("F2VVdWc=", "exs76GtP"), commitByDefault(), false)
        var isEnabled by enabledDelegate

        private val ongoingAbTestDelegate =
            KotprefGsonPreference<OngoingAbTest?>(
                object : TypeToken<OngoingAbTest?>() {}.type,
                null,
                g_2.c("B24VbypuIkEqVFJzdA==", "VepIDPcx"),
                commitByDefault(),
                false
            )

        var ongoingAbTest by ongoingAbTestDelegate

    }

}
