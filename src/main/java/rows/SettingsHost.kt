package rows

/** A screen that lists setting rows: [createItems] gives the row ids in the order they are shown. */
interface SettingsHost {
    fun createItems(): List<Int>
}
