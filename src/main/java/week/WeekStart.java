package week;

/** First day of the week the date helpers use. */
public enum WeekStart {
    /**
     * The only value, so callers have no other start day to choose.
     */
    DEFAULT
}
