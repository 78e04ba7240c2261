package app.dispatch;

import app.activity.ActivityStack;

import app.util3.ArgChecks;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.SplashActivity;
import coach.leap.fitness.home.workout.training.ui.activity.DrinkDetailActivity;
import coach.leap.fitness.home.workout.training.ui.activity.ExerciseResultActivity;
import coach.leap.fitness.home.workout.training.ui.activity.MusicActivity;
import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity;
import coach.leap.fitness.home.workout.training.view.DailyDrinkView;
import coach.leap.fitness.home.workout.training.view.ExerciseToolbarView;
import coach.leap.fitness.home.workout.training.view.GenderSelectView;
import coach.leap.fitness.home.workout.training.view.PagerPicker;
import coach.leap.fitness.home.workout.training.view.PulseLayout;

import android.widget.TextView;

import com.zaldadex.adjustdifficult.ui.LanroNiaPreviewActivity;
import com.google.gson.internal.g_2;

import core.AppConfig;

import app.exercise.ViewFades;

import app.guide.GuideAgeFragment;
import app.guide.GuideNameFragment;
import app.guide.GuidePreferredCoachFragment;
import app.guide.ReadyFragment;
import app.guide.WorkoutInfoFragment;

import app.fitness.helper.FitnessHelper;

import java.util.Collections;

import app.listener2.ClickDispatcher2;

import plan.AdjustPlanTask;

import app.settings.widget.SyncChoiceDialog;

import confetti.ConfettiView;

/**
 * Runs one of several UI actions on the target object, chosen by the action id.
 */
public final class DispatchRunnable implements java.lang.Runnable {
    public final int actionId;
    public final Object target;

    public DispatchRunnable(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void run() {
        int tempId = actionId;
            
                switch(tempId){
                    case 0:{
                        DelegateCallback sliderFragment = (DelegateCallback)(this.target);
                        (sliderFragment.delegate).onQuery("BEGIN EXCLUSIVE TRANSACTION", Collections.emptyList());
                        
                        break;
                    }
                    case 1:{
                        DrinkWaterRunnable drinkWaterRunnable = (DrinkWaterRunnable)(this.target);
                        drinkWaterRunnable.queryCallback.onQuery(drinkWaterRunnable.query, drinkWaterRunnable.arguments);
                        
                        break;
                    }
                    case 2:{
                        SplashActivity splashActivity = (SplashActivity)(this.target);
                        g_2.c("", "");
                        
                        try {
                            float startY = (((((android.widget.ImageView)(splashActivity.findViewById(R.id.iv_brand))).getY()) - (((android.widget.ImageView)(splashActivity.findViewById(R.id.iv_brand))).getHeight())));
                            ((android.widget.ImageView)(splashActivity.findViewById(R.id.iv_logo))).setAlpha(0.0f);
                            ((android.widget.ImageView)(splashActivity.findViewById(R.id.iv_logo))).setY(startY);
                            ((android.widget.ImageView)(splashActivity.findViewById(R.id.iv_logo))).setVisibility(0);
                            ((android.widget.ImageView)(splashActivity.findViewById(R.id.iv_logo))).animate().alpha(((float)(1)))
                            .translationY(((float)(0))).setDuration(1000).start();
                            ((android.widget.ImageView)(splashActivity.findViewById(R.id.iv_brand))).setAlpha(0.0f);
                            ((android.widget.ImageView)(splashActivity.findViewById(R.id.iv_brand))).setY(startY);
                            ((android.widget.ImageView)(splashActivity.findViewById(R.id.iv_brand))).setVisibility(0);
                            ((android.widget.ImageView)(splashActivity.findViewById(R.id.iv_brand))).animate().alpha(((float)(1)))
                            .translationY(((float)(0))).setDuration(1000).start();
                            ((android.widget.ImageView)(splashActivity.findViewById(R.id.iv_title1))).setAlpha(0.0f);
                            ((android.widget.ImageView)(splashActivity.findViewById(R.id.iv_title1))).setY((((((android.widget.ImageView)(splashActivity.findViewById(R.id.iv_title1))).getY()) + (((android.widget.ImageView)(splashActivity.findViewById(R.id.iv_title1))).getHeight()))));
                            ((android.widget.ImageView)(splashActivity.findViewById(R.id.iv_title1))).setVisibility(0);
                            ((android.widget.ImageView)(splashActivity.findViewById(R.id.iv_title1))).animate().alpha(((float)(1)))
                            .translationY(((float)(0))).setDuration(1000).start();
                            
                            if(!splashActivity.needsGuide()){
                                
                                ((android.widget.ImageView)(splashActivity.findViewById(R.id.iv_title2))).setAlpha(0.0f);
                                ((android.widget.ImageView)(splashActivity.findViewById(R.id.iv_title2))).setVisibility(0);
                                
                                ((android.widget.ImageView)(splashActivity.findViewById(R.id.iv_title2))).animate().alpha(((float)(1)))
                                .setDuration(1000).start();
                                
                                return;
                            }
                        } catch(Exception e) {
                            
                            e.printStackTrace();
                        }
                        
                        break;
                    }
                    case 3:{
                        DrinkDetailActivity drinkDetailActivity = (DrinkDetailActivity)(this.target);
                        
                        g_2.c("", "");
                        
                        if(((drinkDetailActivity.getFromNotification()))){
                            
                            if(!((((DailyDrinkView)(drinkDetailActivity.getDailyDrinkView())) == (null)))){
                                
                                ((DailyDrinkView)(drinkDetailActivity.getDailyDrinkView())).onUnlockClicked();
                                
                                return;
                            }
                        }
                        
                        break;
                    }
                    case 4:{
                        ExerciseResultActivity exerciseResultActivity = (ExerciseResultActivity)(this.target);
                        g_2.c("", "");
                        
                        try {
                            exerciseResultActivity.playEnterAnimation();
                        } catch(Exception e) {
                            
                            e.printStackTrace();
                        }
                        
                        break;
                    }
                    case 5:{
                        ConfettiView confettiView = (ConfettiView)(this.target);
                        g_2.c("", "");
                        
                        confettiView.setVisibility(8);
                        
                        break;
                    }
                    case 6:{
                        // the workout info page posts 6 too: there it styles the tabs
                        if (this.target instanceof WorkoutInfoFragment) {
                            WorkoutInfoFragment infoFragment = (WorkoutInfoFragment) this.target;
                            if (infoFragment.isAdded()) app.util2.TabStyler.INSTANCE.setupTabs(infoFragment.getActivity(), (com.google.android.material.tabs.TabLayout) infoFragment.requireView().findViewById(R.id.tabLayout), 0);
                            break;
                        }
                        int duration = 300;
                        MusicActivity musicActivity = (MusicActivity)(this.target);
                        g_2.c("", "");
                        
                        musicActivity.findViewById(R.id.maskView).animate().alpha(((float)(1)))
                        .setDuration(duration).start();
                        
                        ((androidx.constraintlayout.widget.ConstraintLayout)(musicActivity.findViewById(R.id.contentLy))).setY(musicActivity.getResources().getDisplayMetrics().heightPixels);
                        ((androidx.constraintlayout.widget.ConstraintLayout)(musicActivity.findViewById(R.id.contentLy))).setVisibility(0);
                        
                        ((androidx.constraintlayout.widget.ConstraintLayout)(musicActivity.findViewById(R.id.contentLy))).animate().translationY(((float)(0)))
                        .setDuration(duration).start();
                        
                        break;
                    }
                    case 7:{
                        PremiumActivity premiumActivity = (PremiumActivity)(this.target);
                        g_2.c("", "");
                        
                        PulseLayout pulseLayout = (PulseLayout)(premiumActivity.findViewById(R.id.pulseLayout));
                        g_2.c("", "");
                        
                        TextView tv_purchase = (TextView)(premiumActivity.findViewById(R.id.purchase_btn));
                        g_2.c("", "");
                        
                        g_2.c("", "");
                        // The pulsing view must be a direct child of the pulse layout and have a background
                        if(!ArgChecks.areEqual(tv_purchase.getParent(), pulseLayout)){
                            throw new IllegalArgumentException(g_2.c("", ""));
                        }
                        if(tv_purchase.getBackground() == null){
                            throw new IllegalArgumentException(g_2.c("", ""));
                        }
                        pulseLayout.pulseView = tv_purchase;
                        pulseLayout.pulseOptions.count = 3;
                        pulseLayout.startPulse(tv_purchase);
                        
                        break;
                    }
                    case 8:{
                        GuideAgeFragment guideAgeFragment = (GuideAgeFragment)(this.target);
                        g_2.c("", "");
                        
                        if(((guideAgeFragment.isAdded()))){
                            ((android.widget.EditText)(guideAgeFragment.findCachedViewById(R.id.et_age))).requestFocus();
                            
                            if(!((((android.widget.EditText)(guideAgeFragment.findCachedViewById(R.id.et_age))).getText().length() <= ((int)(0))))){
                                
                                ((android.widget.EditText)(guideAgeFragment.findCachedViewById(R.id.et_age))).setSelection((((android.widget.EditText)(guideAgeFragment.findCachedViewById(R.id.et_age))).getText().length()), (((android.widget.EditText)(guideAgeFragment.findCachedViewById(R.id.et_age))).getText().length()));
                            }
                            
                            android.widget.EditText editText = (android.widget.EditText)(guideAgeFragment.findCachedViewById(R.id.et_age));
                            g_2.c("", "");
                            
                            guideAgeFragment.showKeyboard(editText);
                        }
                        
                        break;
                    }
                    case 9:{
                        GuideNameFragment guideNameFragment = (GuideNameFragment)(this.target);
                        g_2.c("", "");
                        
                        if(((guideNameFragment.isAdded()))){
                            ((android.widget.EditText)(guideNameFragment.requireView().findViewById(R.id.et_name))).requestFocus();
                            
                            if(!((((android.widget.EditText)(guideNameFragment.requireView().findViewById(R.id.et_name))).getText().length() <= ((int)(0))))){
                                
                                ((android.widget.EditText)(guideNameFragment.requireView().findViewById(R.id.et_name))).setSelection((((android.widget.EditText)(guideNameFragment.requireView().findViewById(R.id.et_name))).getText().length()));
                            }
                            
                            android.widget.EditText nameEditText = ((android.widget.EditText)(guideNameFragment.requireView().findViewById(R.id.et_name)));
                            g_2.c("", "");
                            
                            guideNameFragment.showKeyboard(nameEditText);
                        }
                        
                        break;
                    }
                    case 10:{
                        int coachIndex = -1;
                        
                        GuidePreferredCoachFragment guidePreferredCoachFragment = (GuidePreferredCoachFragment)(this.target);
                        g_2.c("", "");
                        
                        PagerPicker pagerPicker = (PagerPicker)(guidePreferredCoachFragment.requireView().findViewById(R.id.coachPicker));
                        int index = 0;
                        
                        // Find the position of the selected coach
                        for(GuidePreferredCoachFragment.CoachItem coachItem : guidePreferredCoachFragment.getCoaches()){
                            
                            if(coachItem.getId() == guidePreferredCoachFragment.getSelectedType()){
                                
                                coachIndex = index;
                                
                                break;
                            }
                            
                            index = (index+1);
                        }
                        pagerPicker.scrollToPage(coachIndex, false);
                        
                        break;
                    }
                    case 11:{
                        ReadyFragment readyFragment = (ReadyFragment)(this.target);
                        g_2.c("", "");
                        
                        if(((readyFragment.isAdded()))){
                            readyFragment.getProgressBar().setMax(readyFragment.session.actions.size());
                            readyFragment.getProgressBar().setProgress(readyFragment.session.currentIndex);
                        }
                        
                        break;
                    }
                    case 12:{
                        android.view.View view = (android.view.View)(this.target);
                        
                        try {
                            android.animation.ObjectAnimator animator = android.animation.ObjectAnimator.ofPropertyValuesHolder(view, android.animation.PropertyValuesHolder.ofFloat(g_2.c("", ""), new float[]{((float)(1)), 0.9f, ((float)(1))}), android.animation.PropertyValuesHolder.ofFloat(g_2.c("", ""), new float[]{((float)(1)), 0.9f, ((float)(1))}));
                            g_2.c("", "");
                            
                            animator.setDuration(1600);
                            animator.setRepeatMode(1);
                            animator.setRepeatCount(-1);
                            animator.start();
                            
                            break;
                        } catch(Exception e) {
                            
                            e.printStackTrace();
                        }
                        
                        break;
                    }
                    case 13:{
                        ExerciseToolbarView exerciseToolbarView = (ExerciseToolbarView)(this.target);
                        g_2.c("", "");
                        
                        try {
                            androidx.constraintlayout.widget.ConstraintLayout ly_btn = (androidx.constraintlayout.widget.ConstraintLayout)(exerciseToolbarView.getCachedView(R.id.ly_btn));
                            g_2.c("", "");
                            
                            ViewFades.fadeIn(ly_btn, exerciseToolbarView.fadeDuration);
                            androidx.constraintlayout.widget.ConstraintLayout ly_progress = (androidx.constraintlayout.widget.ConstraintLayout)(exerciseToolbarView.getCachedView(R.id.ly_progress));
                            g_2.c("", "");
                            
                            ViewFades.fadeOut(ly_progress, exerciseToolbarView.fadeDuration);
                            
                            break;
                        } catch(Exception e) {
                            
                            e.printStackTrace();
                        }
                        
                        break;
                    }
                    case 14:{
                        GenderSelectView.prepareViews((GenderSelectView)(this.target));
                        
                        break;
                    }
                    case 15:{
                        com.zaldadex.adjustdifficult.ui.LanroNiaFinishActivity tempActivity = (com.zaldadex.adjustdifficult.ui.LanroNiaFinishActivity)(this.target);
                        
                        try {
                            if(((((com.cytevex.widget.RoundProgressBar)(tempActivity.findViewById(R.id.round_progress))).getProgress() != 100))){
                                
                                // 播放消息动画
                                ((android.widget.TextView)(tempActivity.findViewById(R.id.tv_progress))).animate().alpha(((float)(0))).setDuration(300).start();
                                ((android.widget.ImageView)(tempActivity.findViewById(R.id.iv_failed))).setAlpha(0.0f);
                                ((android.widget.ImageView)(tempActivity.findViewById(R.id.iv_failed))).setVisibility(0);
                                ((android.widget.ImageView)(tempActivity.findViewById(R.id.iv_failed))).animate().alpha(((float)(1))).setDuration(300).start();
                                
                                // 播放标题动画
                                FitnessHelper fitnessHelper = FitnessHelper.instanceA;
                                android.widget.TextView tv_title = (android.widget.TextView)(tempActivity.findViewById(R.id.tv_title));
                                
                                FitnessHelper.setTextAnimated(fitnessHelper, tv_title, tempActivity.getString(R.string.oops_network_error), false, 4);
                                
                                // 播放提示文字动画
                                android.widget.TextView tv_tip = (android.widget.TextView)(tempActivity.findViewById(R.id.tv_tip));
                                
                                FitnessHelper.setTextAnimated(fitnessHelper, tv_tip, tempActivity.getString(R.string.download_failed), false, 4);
                                
                                // 播放按钮文字动画
                                android.widget.TextView tv_btn = (android.widget.TextView)(tempActivity.findViewById(R.id.tv_btn));
                                
                                FitnessHelper.setTextAnimated(fitnessHelper, tv_btn, tempActivity.getString(R.string.close), false, 4);
                                
                                // 播放按钮动画
                                (tempActivity.findViewById(R.id.bg_btn)).animate().alpha(((float)(1))).setDuration(300).start();
                                (tempActivity.findViewById(R.id.bg_btn)).setOnClickListener(new ClickDispatcher2(tempActivity, 25));
                                
                            }return;
                        } catch(Exception e) {
                            
                            e.printStackTrace();
                        }
                        
                        break;
                    }
                    case 16:{
                        LanroNiaPreviewActivity previewActivity = ((LanroNiaPreviewActivity)(this.target));
                        
                        try {
                            androidx.recyclerview.widget.RecyclerView recyclerView = ((androidx.recyclerview.widget.RecyclerView)(previewActivity.findViewById(R.id.recycler_view)));
                            int itemCount = (previewActivity.getPairs().size());
                            
                            recyclerView.smoothScrollToPosition(itemCount);
                            
                            break;
                        } catch(Exception e) {
                            
                            e.printStackTrace();
                        }
                        
                        break;
                    }
                    case 17:{
                        android.content.Context context = (android.content.Context)(this.target);
                        
                        // Restart the app from the splash screen as a new user
                        try {
                            ActivityStack.INSTANCE.finishAll();
                            android.content.Intent splashIntent = (AppConfig.getInstance().getSplashIntent(context));
                            splashIntent.putExtra("isNewUser", true);
                            context.startActivity(splashIntent);
                            
                            android.os.Process.killProcess(android.os.Process.myPid());
                            
                            System.exit(0);
                            
                            throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
                        } catch(Exception e) {
                            
                            e.printStackTrace();
                        }
                        
                        break;
                    }
                    case 18:{
                        SyncChoiceDialog syncChoiceDialog = (SyncChoiceDialog)(this.target);
                        
                        syncChoiceDialog.dismiss();
                        
                        break;
                    }
                    default:{
                        AdjustPlanTask adjustPlanTask = (AdjustPlanTask)(this.target);
                        
                        adjustPlanTask.executor.submit(new AdjustPlanRunnable(adjustPlanTask, 7));
                        
                        break;
                    }
                }
    }
}
