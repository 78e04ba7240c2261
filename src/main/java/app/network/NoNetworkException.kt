package app.network

/** No network is connected, so a download is not tried. */
class NoNetworkException : Exception("no network")
