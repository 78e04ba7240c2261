// Stand-in for the shrunk FragmentManager internals (androidx.fragment) that the app's WorkoutDataManager
// grab-bag reaches into: the real FragmentManager keeps these flags private, so the type carries them itself.
package androidx.fragment.app;

/** The fragment manager with its saved-state flags: H (state saved) and I (stopped). */
public class l_2 extends k_2 {
    public boolean H;
    public boolean I;

    /** True once the state was saved. */
    public boolean j0() {
        return H || I;
    }
}
