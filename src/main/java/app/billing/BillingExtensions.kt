/*
 * Holds shared billing state and the startup billing refresh. queryBillingInfo runs on an IO
 * coroutine: it initialises IapManager and queries purchases, and when results arrive it rewrites
 * the subscription flags in SubscriptionPrefs and emits "iap_subscribed". It then sets
 * subscriptionSupported, either from the debug path or through InitCallback after a subscription
 * product query. InitCallback shares subscriptionSupported and writes it on every product-query
 * result.
 */
package app.billing

import android.content.Context
import android.content.SharedPreferences
import billing.BillingClientManager
import eventbus.EventBus
import app.fitness.helper.AppUtils
import iap.IapManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber as Logger
import app.prefs.UserStatePrefs
import app.subscription.SubscriptionPrefs

/**
 * Starts true, so any read before a product query answers sees subscriptions as supported.
 */
@JvmField
var subscriptionSupported = true

/**
 * Recomputed on each read from UserStatePrefs.installVersion; for example, 4 gives true and 5
 * gives false.
 */
val premiumLimitReached: Boolean
    get() = UserStatePrefs.installVersion < 5

fun queryBillingInfo(context: Context) {
    // The coroutine runs on the IO dispatcher and is not tied to the caller's lifecycle.
    GlobalScope.launch(Dispatchers.IO) {
        IapManager.getInstance().init(context.applicationContext)

        val startTime = System.currentTimeMillis()
        Logger.tag("Billing").d("start query purchase")
        BillingClientManager.getInstance().queryPurchases(AppUtils.getAppContext(),
            QueryPurchaseCallback(startTime) {
                // An empty list short-circuits to false. Otherwise any one of the seven ids is
                // enough; for example, a list holding only the monthly purchase gives true.
                val isSubscribed = if (!it.isEmpty() && (BillingClientManager.hasPurchase(
                        "coach.leap.fitness.home.workout.training.yearly",
                        it
                    ) || BillingClientManager.hasPurchase(
                        "coach.leap.fitness.home.workout.training.lifetime",
                        it
                    ) || BillingClientManager.hasPurchase(
                        "coach.leap.fitness.home.workout.training.yearly.n",
                        it
                    ) || BillingClientManager.hasPurchase(
                        "coach.leap.fitness.home.workout.training.yearly.a",
                        it
                    ) || BillingClientManager.hasPurchase(
                        "coach.leap.fitness.home.workout.training.sub.yearly",
                        it
                    ) || BillingClientManager.hasPurchase(
                        "coach.leap.fitness.home.workout.training.sub.month",
                        it
                    ) || BillingClientManager.hasPurchase(
                        "coach.leap.fitness.home.workout.training.sub.quarter",
                        it
                    ))
                ) {
                    true
                } else {
                    false
                }
                // isSubscribedAtomic follows the latest query in both directions. subscribedInPass
                // is only ever set to true here, so a lapsed subscription leaves it unchanged.
                SubscriptionPrefs.isSubscribedAtomic = isSubscribed
                if (isSubscribed) {
                    SubscriptionPrefs.subscribedInPass = isSubscribed
                }
                Logger.tag("Billing").d("reset premium status = $isSubscribed")
                // The event fires for both outcomes and carries no payload.
                EventBus.getInstance().emit("iap_subscribed")
            })

        // The debug switch replaces the subscription support check; read failures leave it off
        val appContext = AppUtils.getAppContext()
        var preferences: SharedPreferences? = null
        if (appContext != null) {
            try {
                preferences = appContext.getSharedPreferences("debug_sp", 0)
            } catch (e: Exception) {
            }
        }
        var debugOpen = false
        if (preferences != null) {
            try {
                debugOpen = preferences.getBoolean("is_app_debug_open", false)
            } catch (e: Exception) {
            }
        }

        if (debugOpen) {
            subscriptionSupported = BodyPart.instance.checkDebug()
        } else {
            val billingManager = BillingClientManager.getInstance()
            synchronized(billingManager) {
                // The answer goes to InitCallback, which writes subscriptionSupported; the lambda
                // here only logs it.
                billingManager.queryProducts(AppUtils.getAppContext(),
                    "subscriptions",
                    InitCallback {
                        Logger.tag("Billing").d("isSupportGpSubscriptions: $it")
                    }
                )
            }
        }
    }
}
