package adstate

/** Whether the voice files of the running workout are all on the device. */
interface ResourceState {
    /**
     * Mutable: whoever checks the files sets it, and readers see the last value.
     */
    var ready: Boolean
}
