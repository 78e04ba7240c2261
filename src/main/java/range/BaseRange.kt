package range

/** A whole-number range of kilograms a weight picker offers, start and end included. */
class BaseRange(@JvmField val start: Int, @JvmField val end: Int)
