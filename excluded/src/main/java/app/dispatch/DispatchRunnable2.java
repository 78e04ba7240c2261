package app.dispatch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.SplashActivity;
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseActivity;
import coach.leap.fitness.home.workout.training.ui.activity.MyActionPreviewActivity;
import coach.leap.fitness.home.workout.training.ui.fragment.IndexViewPager;
import coach.leap.fitness.home.workout.training.view.DrinkWaterAnimView;
import coach.leap.fitness.home.workout.training.view.PagerPicker;
import coach.leap.fitness.home.workout.training.view.SplashVideoView;

import com.zaldadex.adjustdifficult.ui.LanroNiaFinishActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Iterator;

import action.video.LiveActionVideoPlayer;

import app.guide.CoachPageScaler;
import app.guide.GuidePreferredCoachFragment;
import app.guide.IndexFragment;
import app.guide.PickerIndexLambda;
import app.guide.ReadyFragment;
import app.guide.WorkoutInfoFragment;
import app.listener2.ActionPreviewEndListener;
import app.player.ActionPlayer2;
import app.ui.DrinkWaterAnimationListener;
import app.ui.DrinkWaterListener;
import app.util2.AdjustCallback;
import app.util2.AdjustProvider;
import app.util2.TabStyler;
import app.util3.ArgChecks;

import display.DensityUtils;

import controller.ViewController;

import reflect.kotlin.ScrollFlag;

import text.TextSizer;

import analytics.AnalyticsHolder;

import errors.CastException;

import colors.ColorResolver;

public final class DispatchRunnable2 implements Runnable {
    public DispatchRunnable2(Object obj, int i2) {
        this.switching_field = i2;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.switching_field) {
            case 0:
                CoachItem coachItem = (CoachItem) this.target;
                coachItem.coach.accept(coachItem.title, coachItem.extras);
                return;
            case 1:
                SplashActivity splashActivity = (SplashActivity) this.target;
                SplashActivity.Companion companion = SplashActivity.Companion;
                ArgChecks.checkNotNullParam(splashActivity, com.google.gson.internal.g_2.c("", ""));
                com.google.gson.internal.g_2.c("", "");
                AdjustProvider adjustProvider = new AdjustProvider(splashActivity);
                AdjustCallback adjustCallback = new AdjustCallback(splashActivity);
                AnalyticsHolder.adjustReady = true;
                AnalyticsHolder.callback = adjustCallback;
                AnalyticsHolder.provider = adjustProvider;
                AnalyticsHolder.adjustBusy = false;
                return;
            case 2:
                ExerciseActivity exerciseActivity = (ExerciseActivity) this.target;
                int i10 = ExerciseActivity.DEFAULT_ZERO;
                ArgChecks.checkNotNullParam(exerciseActivity, com.google.gson.internal.g_2.c("", ""));
                exerciseActivity.setBusy(true);
                exerciseActivity.updateUi();
                return;
            case 3:
                MyActionPreviewActivity myActionPreviewActivity = (MyActionPreviewActivity) this.target;
                int i11 = MyActionPreviewActivity.DEFAULT_COUNT;
                ArgChecks.checkNotNullParam(myActionPreviewActivity, com.google.gson.internal.g_2.c("", ""));
                myActionPreviewActivity.findCachedView(R.id.maskView).animate().alpha(1.0f).setDuration(300L).start();
                ((ConstraintLayout) myActionPreviewActivity.findCachedView(R.id.contentLy)).setY(myActionPreviewActivity.getResources().getDisplayMetrics().heightPixels);
                ((ConstraintLayout) myActionPreviewActivity.findCachedView(R.id.contentLy)).setVisibility(0);
                ((ConstraintLayout) myActionPreviewActivity.findCachedView(R.id.contentLy)).animate().translationY(0.0f).setDuration(300L).setListener(new ActionPreviewEndListener(myActionPreviewActivity)).start();
                return;
            case 4:
                GuidePreferredCoachFragment guidePreferredCoachFragment = (GuidePreferredCoachFragment) this.target;
                int i12 = GuidePreferredCoachFragment.DEFAULT_INDEX;
                ArgChecks.checkNotNullParam(guidePreferredCoachFragment, com.google.gson.internal.g_2.c("", ""));
                ScrollFlag scrollFlag = new ScrollFlag();
                Context hostContext = guidePreferredCoachFragment.P0();
                com.google.gson.internal.g_2.c("", "");
                int screenWidth = (DensityUtils.getScreenWidth(hostContext) * 2) / 3;
                scrollFlag.value = screenWidth;
                int i13 = (screenWidth * 795) / 500;
                int height = guidePreferredCoachFragment.findCachedView(R.id.spaceHolder).getHeight();
                if (i13 > height) {
                    guidePreferredCoachFragment.autoScrolled = true;
                    int i14 = (height * 500) / 795;
                    scrollFlag.value = i14;
                    i13 = height;
                }
                guidePreferredCoachFragment.cardHeight = (scrollFlag.value * 295) / 500;
                ArrayList arrayList = new ArrayList();
                Iterator it = guidePreferredCoachFragment.coaches.iterator();
                while (it.hasNext()) {
                    GuidePreferredCoachFragment.CoachItem coachItem2 = (GuidePreferredCoachFragment.CoachItem) it.next();
                    final View inflate = LayoutInflater.from(guidePreferredCoachFragment.P0()).inflate(R.layout.item_guide_prefered_coach, (ViewGroup) null, false);
                    ((TextView) inflate.findViewById(R.id.titleTv)).setText(coachItem2.name);
                    AppCompatTextView appCompatTextView = (AppCompatTextView) inflate.findViewById(R.id.contentTv);
                    Context context = inflate.getContext();
                    ArgChecks.checkNotNullNamed(context, com.google.gson.internal.g_2.c("", ""));
                    int i15 = coachItem2.id == 1 ? R.drawable.emoji_medal : R.drawable.emoji_woman_hands_up;
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(coachItem2.description);
                    Object colorResolver = ColorResolver.DEFAULT;
                    Drawable drawable = ColorResolver.DrawableUtils.getDrawable(context, i15);
                    if (drawable != null) {
                        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.dp_14);
                        drawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
                        spannableStringBuilder.insert(0, "  ");
                        spannableStringBuilder.setSpan(new ImageSpan(drawable, 0), 0, 1, 17);
                    }
                    appCompatTextView.setText(spannableStringBuilder);
                    ((SplashVideoView) inflate.findViewById(R.id.videoView)).setVideoRes(coachItem2.videoRes);
                    if (guidePreferredCoachFragment.autoScrolled) {
                        ((TextView) inflate.findViewById(R.id.titleTv)).setTextSize(0, inflate.getResources().getDimensionPixelSize(R.dimen.sp_25));
                        Context context2 = guidePreferredCoachFragment.P0();
                        com.google.gson.internal.g_2.c("", "");
                        int dpToPx = DensityUtils.dpToPx(context2, 1.0f);
                        int dimensionPixelSize2 = inflate.getResources().getDimensionPixelSize(R.dimen.sp_14);
                        int dimensionPixelSize3 = inflate.getResources().getDimensionPixelSize(R.dimen.sp_10);
                        try {
                            TextSizer.applyAutoSize((AppCompatTextView) inflate.findViewById(R.id.contentTv), dimensionPixelSize3, dimensionPixelSize2, dpToPx, 0);
                        } catch (Exception e10) {
                            e10.printStackTrace();
                        }
                        ((AppCompatTextView) inflate.findViewById(R.id.contentTv)).setMaxLines(4);
                    }
                    androidx.fragment.app.e0_2 viewLifecycleOwner = guidePreferredCoachFragment.e0_3;
                    if (viewLifecycleOwner == null) {
                        throw new IllegalStateException("Can't access the Fragment View's LifecycleOwner when getView() is null i.e., before onCreateView() or after onDestroyView()");
                    }
                    viewLifecycleOwner.getLifecycle().a((SplashVideoView) inflate.findViewById(R.id.videoView));
                    com.google.gson.internal.g_2.c("", "");
                    arrayList.add(inflate);
                }
                int dimensionPixelSize4 = guidePreferredCoachFragment.Z().getDimensionPixelSize(R.dimen.carousel_spacing);
                ((PagerPicker) guidePreferredCoachFragment.findCachedView(R.id.coachPicker)).setCenterMargin(dimensionPixelSize4);
                ((PagerPicker) guidePreferredCoachFragment.findCachedView(R.id.coachPicker)).setItems(arrayList, scrollFlag.value);
                ((PagerPicker) guidePreferredCoachFragment.findCachedView(R.id.coachPicker)).setScrollListener(new CoachPageScaler(scrollFlag, guidePreferredCoachFragment));
                ((PagerPicker) guidePreferredCoachFragment.findCachedView(R.id.coachPicker)).setOnItemChange(new PickerIndexLambda(guidePreferredCoachFragment));
                ArgChecks.checkNotNullNamed((PagerPicker) guidePreferredCoachFragment.findCachedView(R.id.coachPicker), com.google.gson.internal.g_2.c("", ""));
                ViewGroup.LayoutParams layoutParams = ((PagerPicker) guidePreferredCoachFragment.findCachedView(R.id.coachPicker)).getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.height = i13;
                    ((PagerPicker) guidePreferredCoachFragment.findCachedView(R.id.coachPicker)).setLayoutParams(layoutParams);
                    ((PagerPicker) guidePreferredCoachFragment.findCachedView(R.id.coachPicker)).post(new DispatchRunnable(guidePreferredCoachFragment, 10));
                    return;
                }
                throw new CastException(com.google.gson.internal.g_2.c("", ""));
            case 5:
                IndexFragment indexFragment = (IndexFragment) this.target;
                int i16 = IndexFragment.DEFAULT_TAB;
                ArgChecks.checkNotNullParam(indexFragment, com.google.gson.internal.g_2.c("", ""));
                try {
                    int i17 = (indexFragment.planLocked || ((Number) indexFragment.initialTab.getValue()).intValue() != 1) ? ((Number) indexFragment.initialTab.getValue()).intValue() : 0;
                    ((IndexViewPager) indexFragment.findViewCached(R.id.view_pager)).x(i17, false);
                    if (i17 == 0) {
                        indexFragment.applyHeaderAlpha(0.0f, 0.0f);
                        return;
                    } else {
                        indexFragment.applyHeaderAlpha(1.0f, 1.0f);
                        return;
                    }
                } catch (Exception e11) {
                    e11.printStackTrace();
                    return;
                }
            case 6:
                WorkoutInfoFragment workoutInfoFragment = (WorkoutInfoFragment) this.target;
                int i18 = WorkoutInfoFragment.STATE_HIDDEN;
                ArgChecks.checkNotNullParam(workoutInfoFragment, com.google.gson.internal.g_2.c("", ""));
                if (workoutInfoFragment.N() == null || !workoutInfoFragment.h0()) {
                    return;
                }
                androidx.fragment.app.f_2 activity = workoutInfoFragment.O0();
                TabLayout tabLayout = (TabLayout) workoutInfoFragment.findCachedViewById(R.id.tabLayout);
                ArgChecks.checkNotNullNamed(tabLayout, com.google.gson.internal.g_2.c("", ""));
                TabStyler.setupTabs(activity, tabLayout, 0);
                return;
            case 7:
                ReadyFragment readyFragment = (ReadyFragment) this.target;
                int i19 = ReadyFragment.defaultState;
                ArgChecks.checkNotNullParam(readyFragment, com.google.gson.internal.g_2.c("", ""));
                ActionPlayer2 actionPlayer2 = readyFragment.actionFrames;
                if (actionPlayer2 instanceof LiveActionVideoPlayer) {
                    if (actionPlayer2 == null) {
                        throw new NullPointerException(com.google.gson.internal.g_2.c("", ""));
                    }
                    ((LiveActionVideoPlayer) actionPlayer2).loadVideoSize();
                    return;
                }
                return;
            case 8:
                DrinkWaterAnimView drinkWaterAnimView = (DrinkWaterAnimView) this.target;
                int i20 = DrinkWaterAnimationListener.DEFAULT_INDEX;
                ArgChecks.checkNotNullParam(drinkWaterAnimView, com.google.gson.internal.g_2.c("", ""));
                DrinkWaterListener listener = drinkWaterAnimView.getListener();
                if (listener != null) {
                    listener.onDrink();
                    return;
                }
                return;
            case 9:
                LanroNiaFinishActivity lanroNiaFinishActivity = (LanroNiaFinishActivity) this.target;
                int i21 = LanroNiaFinishActivity.INIT_STATE;
                ArgChecks.checkNotNullParam(lanroNiaFinishActivity, "");
                try {
                    lanroNiaFinishActivity.setupViews();
                    lanroNiaFinishActivity.updateViews(lanroNiaFinishActivity.state);
                    return;
                } catch (Exception e12) {
                    e12.printStackTrace();
                    return;
                }
            default:
                ViewController viewController = (ViewController) this.target;
                Object obj = ViewController.DEFAULT_TAG;
                viewController.updateState(false);
                return;
        }
    }

    public final int switching_field;
    public final Object target;
}
