package app

/** Whether analytics may be personalised (the user did not choose non-personalised consent). */
class AnalyticsState(@JvmField val personalized: Boolean)
