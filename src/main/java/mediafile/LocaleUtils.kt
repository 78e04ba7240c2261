package mediafile

/** Which voice set the workout's media are fetched for: true the first (male) set. */
object LocaleUtils {
    @JvmField
    var enabled = true
}
