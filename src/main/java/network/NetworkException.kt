package network

/**
 * A request that could not be made because the device is offline.
 */
class NetworkException : Exception("no network")
