package android.support.v4.media;

/** The shrinker's shared string-building helper: a StringBuilder started with the given text. */
public class c_2 {
    /**
     * Returns a new builder on each call; callers append to it, then call toString.
     */
    public static StringBuilder a(String start) {
        return new StringBuilder(start);
    }
}
