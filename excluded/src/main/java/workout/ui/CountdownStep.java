/*
 * Runnable that shows one count-in number in the plan fragment's countText and animates it. The
 * digit fades in over 700 ms, then out over 300 ms, while it slides down over 1000 ms on a curved
 * path. After the animation starts, it may show a toast with the fragment's countdownValue. It
 * then decrements that shared value, so each run uses up one number.
 */
package workout.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import report.CrashReporter;

public class CountdownStep implements Runnable {
    public final DisPlanFragment fragment;
    public final int count;

    public CountdownStep(DisPlanFragment fragment, int count) {
        this.fragment = fragment;
        this.count = count;
    }

    @Override
    public void run() {
        fragment.countText.setText(count + "");

        int screenHeight = fragment.N().getResources().getDisplayMetrics().heightPixels;
        // The slide starts a quarter of the screen above the rest position. With a 2000 px screen
        // and 80 px text, translationY goes from 40 - 500 = -460 to 80.
        int target = screenHeight / 4;
        TextView tv = fragment.countText;

        float transparent = 0.0f;
        float opaque = 1.0f;
        float textSize = tv.getTextSize();
        ObjectAnimator alphaIn = ObjectAnimator.ofFloat(tv, "alpha", transparent, opaque).setDuration(700);
        ObjectAnimator alphaOut = ObjectAnimator.ofFloat(tv, "alpha", opaque, transparent).setDuration(300);
        PathInterpolator path = new PathInterpolator(0.07f, 0.9f, 0.8f, 0.3f);
        ObjectAnimator animUp = ObjectAnimator.ofFloat(tv, "translationY", textSize / 2 - target, textSize).setDuration(1000);
        animUp.setInterpolator(path);

        AnimatorSet a = new AnimatorSet();
        a.playSequentially(alphaIn, alphaOut);
        // The linear interpolator applies only to the two fades in this set, so animUp keeps its
        // own path curve.
        a.setInterpolator(new LinearInterpolator());

        AnimatorSet ab = new AnimatorSet();
        ab.playTogether(a, animUp);
        ab.start();

        CrashReporter reporter = CrashReporter.instance;
        // The toast shows countdownValue before the decrement below, so it matches the number just
        // displayed.
        if (!reporter.isEnabled(fragment.N())) {
            reporter.showToast(fragment.N(), fragment.countdownValue + "", false);
        }

        fragment.countdownValue = fragment.countdownValue - 1;
    }
}
