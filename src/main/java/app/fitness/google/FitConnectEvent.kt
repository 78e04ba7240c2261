package app.fitness.google

/**
 * Posted on the EventBus after each Google Fit result, with GoogleFitManager's result code:
 * 0 connected, 1 connect failed, 2 disconnected, 3 disconnect failed.
 */
class FitConnectEvent(val status: Int)
