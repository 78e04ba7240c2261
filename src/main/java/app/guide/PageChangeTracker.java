package app.guide;

import androidx.viewpager.widget.ViewPager;

import app.training.WebVideoPlayer;

import analytics.Analytics;

import base.BaseFragment;

import app.steps.util.AppUtils;

/**
 * Pauses the video when the pager settles and logs an event when a page drag starts.
 */
public class PageChangeTracker implements ViewPager.i_2 {
    public final ExerciseInfoFragment fragment;

    public PageChangeTracker(ExerciseInfoFragment f) {
        this.fragment = f;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void b(int position) {
    }

    @Override
    public void c(int state) {
        if (state == 0) {
            ExerciseInfoFragment infoFragment = this.fragment;
            BaseFragment base = infoFragment;
            base.pagerState = 0;
            WebVideoPlayer player = this.fragment.videoPlayer;
            if (player != null) {
                player.pause();
            }
        } else {
            try {
                androidx.fragment.app.f_2 activity = this.fragment.N();
                String event = com.google.gson.internal.g_2.c("", "");
                StringBuilder builder = new StringBuilder();
                String prefix;
                if(AppUtils.isInRange(fragment.workoutId)){
                   prefix=  "_" + (fragment.dayIndex + 1) ;
                }else prefix = "";
                StringBuilder valueBuilder = builder.append( prefix).append(
                        com.google.gson.internal.g_2.c("", "")).append((fragment.actionIndex+1)).append(
                        com.google.gson.internal.g_2.c("", "")).append(fragment.actionVo.actionId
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
