package app.guide;

import androidx.viewpager.widget.ViewPager;

import app.training.WebVideoPlayer;

import analytics.Analytics;

import app.workout.action.BaseFragment;

import app.steps.util.AppUtils;

/**
 * Pauses the video when the pager settles and logs an event when a page drag starts.
 */
public class PageChangeTracker implements ViewPager.OnPageChangeListener {
    public final ExerciseInfoFragment fragment;

    public PageChangeTracker(ExerciseInfoFragment f) {
        this.fragment = f;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == 0) {
            ExerciseInfoFragment infoFragment = this.fragment;
            BaseFragment base = infoFragment;
            base.pagerState = 0;
            WebVideoPlayer player = this.fragment.countdown;
            if (player != null) {
                player.pause();
            }
        } else if (state == 1) {
            try {
                androidx.fragment.app.FragmentActivity activity = this.fragment.requireActivity();
                String event = com.google.gson.internal.g_2.c("", "");
                StringBuilder builder = new StringBuilder();
                String prefix;
                if(AppUtils.isInRange(fragment.workoutId)){
                   prefix=  "_" + (fragment.round + 1) ;
                }else prefix = "";
                StringBuilder valueBuilder = builder.append( prefix).append(
                        com.google.gson.internal.g_2.c("", "")).append((fragment.currentIndex+1)).append(
                        com.google.gson.internal.g_2.c("", "")).append(fragment.currentAction.actionId
                ).append(com.google.gson.internal.g_2.c("", ""));
                String value = valueBuilder.toString();


                if (activity != null) {

                    if (value == null) {
                        value = "";
                    }
                    Analytics.logEvent(activity, event, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            BaseFragment base = this.fragment;
            base.pagerState = 1;
            this.fragment.onPagerScrollStarted();
        }

    }
}
