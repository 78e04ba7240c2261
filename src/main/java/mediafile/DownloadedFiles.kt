package mediafile

/** Names of the voice and media files asked for in this run (each is queued once). */
class DownloadedFiles {
    private val names = LinkedHashSet<String>()

    /** Records the name; false when it was already recorded. */
    @Synchronized
    fun add(name: String): Boolean = names.add(name)

    @Synchronized
    fun contains(name: String): Boolean = names.contains(name)

    companion object {
        @JvmField
        val instance = DownloadedFiles()
    }
}
