/*
 * Builds twelve month labels in order from MonthTextUtils, as a fresh array on each invocation.
 */
package app.iap.util

import app.format.MonthTextUtils

/**
 * 生成月份标签数组
 */
object MonthLabels : () -> Array<String> {

    // 月份标签（1-12）
    override fun invoke(): Array<String> = Array(12) {
        MonthTextUtils.getMonthName(it + 1, true)
    }
}
