// Stand-in for an internal Google Play services flag type, which the shrinker merged into the app's
// WorkoutDataManager grab-bag. Play services internals are not served; no flags are configured here.
package y9;

/** The flag definitions. */
public final class f2_2 {
    public static final e2_2 b = new e2_2();
}
