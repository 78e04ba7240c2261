// Stand-in for an internal Google Play services flag type, which the shrinker merged into the app's
// WorkoutDataManager grab-bag. Play services internals are not served; no flags are configured here.
package t9;

/** The flag source; zza_2() gives its current flags, g() their value (none configured: null). */
public final class z9_2 implements f5_2 {
    public static final z9_2 o = new z9_2();

    @Override
    public Flags zza_2() {
        return new Flags();
    }

    public static final class Flags {
        public Object g() {
            return null;
        }
    }
}
