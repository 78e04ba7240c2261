// Stands for Fragmentation (me.yokeyword:fragmentationx), not served by the registry: an activity
// whose fragments are driven by a SupportActivityDelegate.
package me.yokeyword.fragmentation;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportActivity {
    SupportActivityDelegate getSupportDelegate();

    FragmentAnimator getFragmentAnimator();

    FragmentAnimator onCreateFragmentAnimator();

    /** Called when no fragment consumed a back press. */
    void onBackPressedSupport();
}
