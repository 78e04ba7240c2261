package sync

import android.content.Context
import app.billing.queryBillingInfo

/**
 * Brings the premium state in line with the purchases the store owns, after the billing client
 * was refreshed (the premium screen on resume, when buying is not ready).
 */
class PurchaseSync private constructor() {

    fun sync(context: Context) {
        queryBillingInfo(context)
    }

    companion object {
        /**
         * A single instance created eagerly; the private constructor keeps it the only one.
         */
        private val instance = PurchaseSync()

        @JvmStatic
        fun getInstance(): PurchaseSync = instance
    }
}
