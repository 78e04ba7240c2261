// Stand-in for an internal Google Play services supplier type, which the shrinker merged into the app's
// WorkoutUtils grab-bag. Play services internals are not served; the type declares the one member it has.
package t9;

public interface f5_2 {
    Object zza_2();
}
