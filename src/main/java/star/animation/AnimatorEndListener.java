package star.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class AnimatorEndListener extends AnimatorListenerAdapter {
    public final StarSelector owner;
    public AnimatorEndListener(StarSelector o) {
        owner = o;
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.animator = null;
    }
}
