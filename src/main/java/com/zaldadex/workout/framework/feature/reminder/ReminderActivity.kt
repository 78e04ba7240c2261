/*
 * Hosts the reminder screen: it sets a transparent status bar, runs a security check and an
 * app-signature check, and then shows a ReminderFragment in the container.
 */
package com.zaldadex.workout.framework.feature.reminder

import app.base.BackNavActivity
import coach.leap.fitness.home.workout.training.R
import app.integrity.IntegrityCheck as IntegrityChecker
import security.SecurityGuard
import app.util2.AppUtils

class ReminderActivity : BackNavActivity() {

    override fun getLayoutResId(): Int {
        return R.layout.activity_reminder
    }

    override fun initViews() {
        AppUtils.setTransparentStatusBarEmui(this)
    }

    override fun initListeners() {
        SecurityGuard.check(this)
        // Compares a slice of the app signature with the expected value,
        // either a random-length prefix or the whole slice
        try {
            val sb = IntegrityChecker.loadSignature(this)
            // substring throws if the signature text has fewer than 1744 characters, and the catch
            // below then reports tampering.
            val bytes = sb.substring(1713, 1744).toByteArray(Charsets.UTF_8)
            val bytes2: ByteArray = "7cea2699e14ae0017ebf829fa71eb40".toByteArray(Charsets.UTF_8)
            // The parity of the current time picks the check. Even milliseconds compare only a
            // random-length prefix, and odd ones compare every byte.
            if (System.currentTimeMillis() % 2 == 0L) {
                var flag = 0
                // The range is inclusive, so byte 0 is always compared. For a 31-byte slice,
                // nextInt(0, 15) returns 0 to 14, so 1 to 15 bytes are checked.
                for (k in 0..IntegrityChecker.random.nextInt(0, bytes.size / 2)) {
                    if (bytes[k] != bytes2[k]) {
                        flag = 1
                        break
                    }
                }
                if ((flag and 1) != 0)
                    IntegrityChecker.reportTampering()

            } else if (!bytes2.contentEquals(bytes)) {
                IntegrityChecker.reportTampering()
            }
        } catch (e: Exception) {
            // Any exception, such as a failed load or a short signature, is treated as tampering.
            e.printStackTrace()
            IntegrityChecker.reportTampering()
        }
        // The fragment is attached only after the checks have run.
        val trans = supportFragmentManager.beginTransaction()
        trans.replace(R.id.container, ReminderFragment())
        trans.commit()
    }

}
