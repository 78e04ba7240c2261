/*
 * Runs one of seven deferred actions, chosen by type, on the two objects given at construction;
 * both are cast without checks to the classes the chosen case expects. The actions are: scroll the
 * plan list near the current day, fit guidelines to the display cutout, set the video speed picker
 * to the current speed, deliver a value once to a LazyProvider's waiting handler, pass a
 * TaskExecutor to a listener, run a task and report its failure, and remove an attached overlay
 * view from the window.
 */
package app.listener2;

import android.app.Activity;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;
import app.callback.Response;
import app.callback.Callbacks;
import app.util3.ArgChecks;
import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.activity.IndexPlanFragment;
import coach.leap.fitness.home.workout.training.ui.activity.MusicActivity;
import coach.leap.fitness.home.workout.training.ui.activity.VideoSpeedActivity;

import com.cytevex.widget.picker.NumberPickerView;

import events.TaskExecutor;
import events.TaskExecutorListener;
import executors.ExecutorFactory;
import puddingview.PuddingConfig;
import provider.LazyProvider;
import kotlin.jvm.internal.Ref;
import coach.leap.fitness.home.workout.training.view.TopSmoothScroller;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class UiActionRunnable implements Runnable {
    // Selects which of the actions below this runnable performs.
    public final int type;
    /**
     * First operand, typed by case: fragment, view, speed array, provider, map entry, task or
     * overlay.
     */
    public final Object first;
    /**
     * Second operand, typed by case: layout-manager holder, activity, callback, task executor or
     * executor.
     */
    public final Object second;

    @Override
    public final void run() {
        int i = 0;
        DisplayCutout displayCutout = null;
        int i2;
        switch (this.type) {
            case 0:
                IndexPlanFragment indexPlanFragment = (IndexPlanFragment) this.first;
                Ref.ObjectRef holder = (Ref.ObjectRef) this.second;
                ArgChecks.checkNotNullParameter(indexPlanFragment, com.google.gson.internal.g_2.c("NWhac0Mw", "Xas2rWNd"));
                ArgChecks.checkNotNullParameter(holder, com.google.gson.internal.g_2.c("F2wQeQF1Dk0TbhtnMnI=", "JX3qnzls"));
                try {
                    RecyclerView.SmoothScroller scroller = new TopSmoothScroller(indexPlanFragment.requireActivity());
                    // Targets two positions before the current day, clamped at 0. Example:
                    // currentDay 5 scrolls to 3, while currentDay 1 gives -1, which becomes 0.
                    i2 = indexPlanFragment.currentDay - 2;
                    if (i2 >= 0) {
                        i = i2;
                    }
                    scroller.setTargetPosition(i);
                    // The layout manager is read from the holder when the runnable runs; a null
                    // element skips the scroll.
                    RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) holder.element;
                    if (layoutManager != null) {
                        layoutManager.startSmoothScroll(scroller);
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case 1:
                View view = (View) this.first;
                MusicActivity musicActivity = (MusicActivity) this.second;
                int i3 = MusicActivity.INITIAL_VALUE;
                ArgChecks.checkNotNullParameter(musicActivity, com.google.gson.internal.g_2.c("HGgbc2cw", "GLfAR2nZ"));
                // getRootWindowInsets is null while the view is unattached, and getDisplayCutout
                // is null when there is no cutout; in either case no guideline moves.
                WindowInsets rootWindowInsets = view.getRootWindowInsets();
                if (rootWindowInsets != null) {
                    displayCutout = rootWindowInsets.getDisplayCutout();
                }
                if (displayCutout != null) {
                    // The left and right safe insets become the start and end guideline offsets,
                    // and the top inset becomes the top offset; each missing guideline is skipped
                    // on its own.
                    Guideline guideline = (Guideline) musicActivity.findViewById(R.id.line_start);
                    if (guideline != null) {
                        guideline.setGuidelineBegin(displayCutout.getSafeInsetLeft());
                    }
                    guideline = (Guideline) musicActivity.findViewById(R.id.line_end);
                    if (guideline != null) {
                        guideline.setGuidelineEnd(displayCutout.getSafeInsetRight());
                    }
                    guideline = (Guideline) musicActivity.findViewById(R.id.line_top);
                    if (guideline != null) {
                        guideline.setGuidelineBegin(displayCutout.getSafeInsetTop());
                        return;
                    }
                    return;
                }
                return;
            case 2:
                float[] speeds = (float[]) this.first;
                VideoSpeedActivity videoSpeedActivity = (VideoSpeedActivity) this.second;
                String str = VideoSpeedActivity.configKey;
                ArgChecks.checkNotNullParameter(speeds, com.google.gson.internal.g_2.c("ZXNDZQJkd3IHYXk=", "jrJQSgiT"));
                ArgChecks.checkNotNullParameter(videoSpeedActivity, com.google.gson.internal.g_2.c("HGgbc2cw", "Mg3WAjjU"));
                try {
                    Collection arrayList = new ArrayList(speeds.length);
                    int length = speeds.length;
                    i2 = 0;
                    while (i2 < length) {
                        // Builds one flag per speed, true where the entry exactly equals the
                        // current speed, and indexOf then gives the first match. Example: speeds
                        // {0.5, 1, 1.5} with current speed 1 give index 1. With no exact float
                        // match the index is -1, and that value reaches setValue.
                        arrayList.add(Boolean.valueOf(speeds[i2] == videoSpeedActivity.getCurrentSpeed()));
                        i2++;
                    }
                    List list = (List) arrayList;
                    i2 = list.indexOf(Boolean.valueOf(true));
                    ((NumberPickerView) videoSpeedActivity.findViewById(R.id.speed_picker)).setMaxValue(speeds.length - 1);
                    ((NumberPickerView) videoSpeedActivity.findViewById(R.id.speed_picker)).setMinValue(0);
                    ((NumberPickerView) videoSpeedActivity.findViewById(R.id.speed_picker)).setValue(i2);
                    return;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return;
                }
            case 3:
                LazyProvider lazyProvider = (LazyProvider) this.first;
                Response callback = (Response) this.second;
                // A provider accepts one value: once value differs from EMPTY, a second call
                // throws.
                if (lazyProvider.value != LazyProvider.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Callbacks.Callback handler;
                // The handler is taken and cleared, and the value stored, under the provider's
                // lock; the handler itself is called only after the lock is released.
                synchronized (lazyProvider) {
                    handler = lazyProvider.handler;
                    lazyProvider.handler = null;
                    lazyProvider.value = callback;
                }
                handler.onResult(callback);
                return;
            case 4:
                Map.Entry entry = (Map.Entry) this.first;
                TaskExecutor taskExecutor = (TaskExecutor) this.second;
                ((TaskExecutorListener) entry.getKey()).accept(taskExecutor);
                return;
            case 5:
                Runnable runnable = (Runnable) this.first;
                ExecutorFactory.Executor executor = (ExecutorFactory.Executor) this.second;
                // A failing task is reported through the executor, which is cast to
                // ErrorReportingExecutor, and the exception is then rethrown to the caller.
                try {
                    runnable.run();
                    return;
                } catch (Exception e) {
                    ((ExecutorFactory.ErrorReportingExecutor) executor).reportError(e);
                    throw e;
                }
            default:
                FrameLayout frameLayout = (PuddingConfig) this.first;
                Activity activity = (Activity) this.second;
                ArgChecks.checkNotNullParameter(frameLayout, com.google.gson.internal.g_2.c("ZWl0", "I5VSrQyn"));
                ArgChecks.checkNotNullParameter(activity, com.google.gson.internal.g_2.c("ZWFQdA52X3R5", "o5hbDGPz"));
                // The overlay is removed only while attached; a detached view is left alone.
                if (frameLayout.isAttachedToWindow()) {
                    ((BaseActivity) activity).getWindowManager().removeViewImmediate(frameLayout);
                }
                return;
        }
    }

    public UiActionRunnable(Object obj, Object obj2, int i) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }
}
