package app.guide;

import android.view.ViewTreeObserver;
import android.widget.EditText;

import coach.leap.fitness.home.workout.training.R;

import app.util3.ArgChecks;
import app.listener2.DeferredTaskRunnable;

/**
 * On global layout, posts a deferred task to the name field.
 */
public final class EditNameLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public final GuideNameFragment fragment;
        @Override
        public void onGlobalLayout() {
            ArgChecks.checkParameterNotNull(fragment, com.google.gson.internal.g_2.c("", ""));
            if (fragment.isAdded()) {
                ((EditText) fragment.requireView().findViewById(R.id.et_name)).post(new DeferredTaskRunnable(fragment, 4));
            }
        }

        public EditNameLayoutListener(GuideNameFragment fragment) {
            this.fragment = fragment;
        }
    }
