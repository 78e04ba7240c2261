package app.calendar

/** What the week calendar shows under a day: a short mark text ("" for none). */
class DayMark(val text: String)
