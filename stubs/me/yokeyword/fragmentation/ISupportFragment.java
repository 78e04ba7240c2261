// Stands for Fragmentation (me.yokeyword:fragmentationx), not served by the registry: a fragment
// driven by a SupportDelegate, with visibility, result and back callbacks.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface ISupportFragment {
    int STANDARD = 0;
    int SINGLETOP = 1;
    int SINGLETASK = 2;

    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;

    SupportDelegate getSupportDelegate();

    boolean isSupportVisible();

    void onFragmentResult(int requestCode, int resultCode, Bundle data);

    void onNewBundle(Bundle args);

    FragmentAnimator onCreateFragmentAnimator();

    void onLazyInitView(Bundle savedInstanceState);

    void onSupportVisible();

    void onSupportInvisible();

    void onEnterAnimationEnd(Bundle savedInstanceState);

    /** @return true when the fragment consumed the back press. */
    boolean onBackPressedSupport();
}
