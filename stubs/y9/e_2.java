// Stand-in for an internal Google Play services flag type, which the shrinker merged into the app's
// WorkoutDataManager grab-bag. Play services internals are not served; no flags are configured here.
package y9;

/** Supplies a flag value. */
public interface e_2 {
    Object zza();
}
