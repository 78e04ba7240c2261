package app.iap.util

/**
 * 生成天标签数组
 */
object DayLabels : () -> Array<String> {

    // 每次调用生成 "1" 到 "31"
    override fun invoke(): Array<String> = Array(31) { (it + 1).toString() }
}
