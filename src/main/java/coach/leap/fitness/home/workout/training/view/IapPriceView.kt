/*
 * Fills an inflated price card with a yearly subscription's price, its struck-through original
 * price, a saving percentage and a per-month line with an inline icon. showPrice picks one of two
 * SKUs by the type string. It starts from hard-coded fallback prices, overwrites them with
 * PurchaseStore details when those exist, then inflates the layout and writes each text view.
 * Views are found through findCachedView, so the layout must be inflated before any lookup, and
 * setBottomText runs last because it needs the computed month price.
 */
package coach.leap.fitness.home.workout.training.view

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.billing.PriceHelper
import coach.leap.fitness.home.workout.training.R
import com.google.gson.internal.g_2
import billing.store.PurchaseStore
import app.ui.CenteredImageSpan
import display.DensityUtils

class IapPriceView constructor(context: Context, attributeSet: AttributeSet) : FrameLayout(context, attributeSet) {
    /**
     * Builds the monthly line from the month price plus a fixed suffix, and puts the icon span
     * over the marker found in that suffix. The icon gets explicit dp_19 bounds because an image
     * span draws its drawable at those bounds.
     */
    private fun setBottomText(iapPrice: PriceHelper.IapPrice) {
        val string = context.getString(R.string.money_per_month, iapPrice.month)
        val text = string + g_2.c("SD1SJSBvI2YtZRfD2CAx", "k2cnL36M")
        val iconSize = this.resources.getDimensionPixelSize(R.dimen.dp_19)
        val icon = this.resources.getDrawable(R.drawable.icon_iap_coffee)
        icon.setBounds(0, 0, iconSize, iconSize)
        val span = CenteredImageSpan(icon)
        val spannable = SpannableString(text)
        val start = text.indexOf(g_2.c("ZGNcZgFlZQ==", "p0KJXKNl"))
        // The span covers exactly 7 characters from the first match; a missing marker leaves the
        // text without the icon.
        if (start >= 0) spannable.setSpan(span, start, start + 7, 1)
        val textView = findCachedView(R.id.tv_price_coffee) as TextView
        textView.text = spannable
    }

    /**
     * Filled by findCachedView and never cleared, so each entry keeps the first view found for
     * that id.
     */
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    fun showPrice(type: String) {
        val iapPrice: PriceHelper.IapPrice
        var originalPrice = "$59.99"
        // Both branches run the same steps and differ only in SKU and fallback prices. Without
        // store details, the fallbacks are shown unchanged.
        if (type == g_2.c("NQ==", "UhFTBaBs")) {
            val detail = PurchaseStore.getSkuDetail("coach.leap.fitness.home.workout.training.yearly.n")
            iapPrice = PriceHelper.IapPrice("$59.99", "$29.99", "$2.49")
            if (detail != null) {
                val price = detail.price
                // The micros are divided by 12 as whole numbers before scaling to units:
                // 29,990,000 gives 2,499,166, which becomes 2.499166.
                val perMonth = detail.priceAmountMicros / 12 / 1E6f

                // position of the first digit, the part before it is the currency symbol
                var digitIndex = -1
                if (price != null) {
                    for (i in 0 until price.length) {
                        if (Character.isDigit(price[i])) {
                            digitIndex = i
                            break
                        }
                    }
                }

                var currency = detail.priceCurrencyCode
                // The text before the first digit becomes the symbol, so "$29.99" gives "$". A
                // null price, or one that starts with a digit, falls back to the currency code as
                // the prefix.
                if (digitIndex > 0) {
                    currency = price!!.substring(0, digitIndex)
                }
                val month = "$currency${DensityUtils.round(perMonth, 2)}"
                // The original price comes from the plain yearly SKU and stays "$59.99" when that
                // SKU or its price is missing.
                val yearly = PurchaseStore.getSkuDetail("coach.leap.fitness.home.workout.training.yearly")
                if (yearly != null) {
                    val yearlyPrice = yearly.price
                    if (yearlyPrice != null) {
                        originalPrice = yearlyPrice
                    }
                }
                iapPrice.original = originalPrice
                if (price != null) {
                    iapPrice.current = price
                }
                iapPrice.month = month
            }
        } else {
            val detail = PurchaseStore.getSkuDetail("coach.leap.fitness.home.workout.training.yearly.a")
            iapPrice = PriceHelper.IapPrice("$59.99", "$39.99", "$3.33")
            if (detail != null) {
                val price = detail.price
                val perMonth = detail.priceAmountMicros / 12 / 1E6f

                var digitIndex = -1
                if (price != null) {
                    for (i in 0 until price.length) {
                        if (Character.isDigit(price[i])) {
                            digitIndex = i
                            break
                        }
                    }
                }

                var currency = detail.priceCurrencyCode
                if (digitIndex > 0) {
                    currency = price!!.substring(0, digitIndex)
                }
                val month = "$currency${DensityUtils.round(perMonth, 2)}"
                val yearly = PurchaseStore.getSkuDetail("coach.leap.fitness.home.workout.training.yearly")
                if (yearly != null) {
                    val yearlyPrice = yearly.price
                    if (yearlyPrice != null) {
                        originalPrice = yearlyPrice
                    }
                }
                iapPrice.original = originalPrice
                if (price != null) {
                    iapPrice.current = price
                }
                iapPrice.month = month
            }
        }

        // Inflates into this view on every call, and all lookups below depend on it.
        LayoutInflater.from(context).inflate(R.layout.layout_price, this)
        if (type == g_2.c("XjY=", "ww1iKsNh")) {
            findCachedView(R.id.view_bg)!!.setAlpha(0.5f)
            findCachedView(R.id.view_bg_bottom)!!.setAlpha(0.5f)
        }

        val tagView = findCachedView(R.id.tv_price_tag) as TextView
        // The per-year string is formatted with an empty argument and trimmed, so only its wording
        // remains.
        val string = context.getString(R.string.money_per_year, "")
        tagView.text = string.trim()
        val priceView = findCachedView(R.id.tv_price) as TextView
        priceView.text = iapPrice.current
        val originalView = findCachedView(R.id.tv_original_price) as TextView
        // Assigning flags 16 (Paint.STRIKE_THRU_TEXT_FLAG) replaces every other paint flag, so
        // anti-aliasing is turned on again afterwards and invalidate redraws with the new paint.
        originalView.text = iapPrice.original
        (findCachedView(R.id.tv_original_price) as TextView).paint.flags = 16
        (findCachedView(R.id.tv_original_price) as TextView).paint.isAntiAlias = true
        (findCachedView(R.id.tv_original_price) as TextView).invalidate()
        val promoteView = findCachedView(R.id.tv_promote) as TextView

        // The ratio is picked by the type's hash code and then by comparing the string; any other
        // type gives 1.0.
        val ratio: Float = when (type.hashCode()) {
            53 -> if (type == g_2.c("NQ==", "zVNxrDRO")) 0.5f else 1.0f
            1567 -> {
                type == g_2.c("WTA=", "TpwydNdP")
                1.0f
            }
            1728 -> if (type == g_2.c("dzY=", "FYanxwex")) 0.6666667f else 1.0f
            else -> 1.0f
        }

        // The saving is 1 minus the ratio, shown as a whole percent: 0.5 gives "50%", 0.6666667
        // gives "33%", and 1.0 gives "0%".
        val saving = "${(DensityUtils.round(1.0f - ratio, 2) * 100).toInt()}%"
        promoteView.text = context.getString(R.string.premium_price_save_with_excl, saving)
        setBottomText(iapPrice)
    }

    /**
     * Returns the cached view, or looks the id up and caches only a non-null result, so a missing
     * id is searched again on each call.
     */
    fun findCachedView(id: Int): View? {
        val cached = viewCache.get(id)
        return if (cached == null) {
            val view = findViewById<View>(id)
            if (view != null) {
                viewCache.put(id, view)
                view
            } else {
                null
            }
        } else cached
    }
}
