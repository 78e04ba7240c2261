// Stand-in for an internal Google Play services flag type, which the shrinker merged into the app's
// WorkoutDataManager grab-bag. Play services internals are not served; no flags are configured here.
package y9;

/** A flag definition. */
public final class e2_2 {
}
