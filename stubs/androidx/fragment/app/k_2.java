// Stand-in for the shrunk FragmentManager internals (androidx.fragment) that the app's WorkoutDataManager
// grab-bag reaches into: the real FragmentManager keeps these flags private, so the type carries them itself.
package androidx.fragment.app;

/** A fragment manager as the grab-bag sees it. */
public abstract class k_2 {
}
