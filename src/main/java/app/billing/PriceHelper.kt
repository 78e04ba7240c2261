/*
 * Builds display prices and ratios from the SkuDetail entries cached in PurchaseStore. Each price
 * getter reads one fixed product id and falls back to a hard-coded string when the detail or the
 * wanted offer is missing. PremiumCallback and PurchaseListener write purchaseEnabled.
 */
package app.billing

import billing.store.PurchaseStore
import java.util.regex.Pattern

object PriceHelper {
    data class IapPrice(var original: String, var current: String, var month: String)

    @JvmField
    var purchaseEnabled = true

    /**
     * Divides the yearly price in currency units by 59.99; for example, 29,990,000 micros gives
     * 29.99 / 59.99 ≈ 0.5. Returns NaN when the yearly detail is missing.
     */
    fun getYearlyPriceRatio(): Double {
        return PurchaseStore.getSkuDetail("coach.leap.fitness.home.workout.training.yearly")?.let {
            it.priceAmountMicros * 1.0 / 1000000 / 59.99
        } ?: Double.NaN
    }

    /**
     * Prefers the text before the first digit, then the currency code, then "$". For example,
     * "€4.99" gives "€", while "4,99 €" has its digit at index 0 and so gives the currency code.
     */
    fun getCurrencySymbol(): String {
        return PurchaseStore.getSkuDetail("coach.leap.fitness.home.workout.training.yearly")?.let {
            val price = it.price
            var index = -1
            price?.let { p ->
                for (i in p.indices) {
                    if (p[i].isDigit()) {
                        index = i
                        break
                    }
                }
            }
            var symbol = "$"
            it.priceCurrencyCode?.apply {
                symbol = this
            }
            if (index > 0) {
                symbol = price!!.substring(0, index)
            }
            symbol
        } ?: "$"
    }

    /**
     * Returns the first run of digits as an Int; for example, "$12.99" gives 12.
     */
    fun parseFirstNumber(str: String): Int {
        val pattern = Pattern.compile("\\d+")
        val m = pattern.matcher(str)
        val results = ArrayList<String>()
        while (m.find()) {
            results.add(m.group())
        }
        return results[0].toInt()
    }

    fun getMonthlyPrice(): String {
        return PurchaseStore.getSkuDetail("coach.leap.fitness.home.workout.training.sub.month")
            ?.let { detail ->
                var price: String? = null
                // Uses the first pricing phase of the offer with no offerId. If several offers
                // have none, the last one wins; if none qualifies, "$9.99" is returned.
                detail.productDetails.subscriptionOfferDetails?.forEach {
                    if (it.offerId == null) {
                        price = it.pricingPhases.pricingPhaseList[0].formattedPrice
                    }
                }
                price
            } ?: "$9.99"
    }

    fun getIntroPrice(): String {
        return PurchaseStore.getSkuDetail("coach.leap.fitness.home.workout.training.sub.month")
            ?.let { detail ->
                detail.productDetails.subscriptionOfferDetails?.let {
                    val offerDetail = it.find { it.offerId == "introprice" }
                    var price: String? = null
                    offerDetail?.pricingPhases?.pricingPhaseList?.let {
                        // The start value parses to 2147483647, so the first phase always replaces
                        // it. Later phases replace it only when their integer part is smaller; for
                        // example, "$1.99" beats "$2.49".
                        price = "2147483647"
                        it.forEach {
                            if (parseFirstNumber(it.formattedPrice) < parseFirstNumber(price!!)) {
                                price = it.formattedPrice
                            }
                        }
                    }
                    price
                }
            } ?: "$2.99"
    }

    fun getQuarterlyPrice(): String {
        return PurchaseStore.getSkuDetail("coach.leap.fitness.home.workout.training.sub.quarter")?.price ?: "$14.99"
    }

    fun hasNoIntroPrice(): Boolean {
        return PurchaseStore.getSkuDetail("coach.leap.fitness.home.workout.training.sub.month")
            ?.let { detail ->
                detail.productDetails?.subscriptionOfferDetails?.let {
                    val offerDetail = it.find { it.offerId == "introprice" }
                    offerDetail == null
                }
            } ?: true
    }
}
