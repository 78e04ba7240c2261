package app.dispatch;

import android.content.Context;
import android.view.View;

import coach.leap.fitness.home.workout.training.App;
import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.ui.activity.IndexPlanFragment;
import coach.leap.fitness.home.workout.training.ui.activity.PremiumActivity;
import coach.leap.fitness.home.workout.training.ui.activity.WorkoutInstructionActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaldadex.workout.framework.feature.me.GeneralSettingsActivity;
import com.zaldadex.workout.framework.feature.me.ProfileActivity;
import com.zaldadex.workout.framework.feature.me.WorkoutSettingsActivity;
import com.cytevex.widget.setting.view.SettingGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import app.guide.MineFragment;
import app.guide.WorkoutListFragment;

import app.ui.SyncViewModel;
import app.ui.AccountRowView;

import ads.AdEventListener;
import async.AsyncResult;
import async.AsyncResults;
import async.CompletionStep;
import async.ResultSource;
import async.SuccessListener;
import async.SuccessStep;
import breadcrumbs.BaseState;
import breadcrumbs.DeferredListenerSource;
import breadcrumbs.ListenerSource;
import app.util3.ArgChecks;
import widget.ChoiceDialog;
import concurrency.TaskExecutors;
import configstore.ConfigSnapshot;
import crashevents.DeferredEventProxy;
import delivery.DeliveryContext;
import app.drink.DrinkSettingFragment;
import drink.DrinkModelCenter;
import app.prefs.WaterPlanPrefs;
import mapping.Mapper;
import plan.PlanState;
import prefs.PrefDelegate;
import reflect.PropertyRef;
import app.workout2.WorkoutRepository;
import session.SessionController;
import session.SessionLogger;
import session.SessionNotifier;
import app.settings.widget.CoachGenderItem;
import app.settings.widget.CoachGenderView;
import app.settings.widget.PermissionTipItem;
import app.settings.widget.PermissionTipView;
import app.settings.widget.TipItem;
import app.settings.widget.TipSettingView;
import settingrow.BaseItemView;
import settingrow.BaseRowItem;
import sqlite.SqlDatabase;
import app.subscription.SubscriptionPrefs;
import sync.SyncGuard;
import toast.ToastHelper;
import app.base.BaseToolbarFragment;
import tracking.EventTracker;
import upload.UploadRestorer;
import workout.data.WorkoutRecord;

public final class WorkoutClickHandler implements Mapper, AdEventListener, SettingGroup.ViewFactory, ChoiceDialog.OnChoiceListener,
        SyncGuard.Section, ListenerSource, CompletionStep, SuccessStep, SessionNotifier.Callback,
        BaseQuickAdapter.OnItemClickListener {
    public final int mode;
    public final Object owner;

    public WorkoutClickHandler(Object value, int mode) {
        this.mode = mode;
        this.owner = value;
    }

    @Override
    public BaseItemView create(BaseRowItem value) {
        switch (mode) {
            case 2: {
                BaseToolbarFragment fragment = (MineFragment) owner;
                PropertyRef<Object>[] properties = MineFragment.delegatedProperties;
                ArgChecks.checkNotNullParam(fragment, com.google.gson.internal.g_2.c("", ""));
                if (value instanceof SyncViewModel) {
                    return new AccountRowView(fragment.f1(), null, 0, 6);
                }
                break;
            }
            case 3: {
                GeneralSettingsActivity activity = (GeneralSettingsActivity) owner;
                int flag = GeneralSettingsActivity.INIT_FLAG;
                ArgChecks.checkNotNullParam(activity, "");
                if (value instanceof TipItem) {
                    return new TipSettingView(activity, null, 0, 6);
                }
                break;
            }
            case 4: {
                ProfileActivity activity = (ProfileActivity) owner;
                int flag = ProfileActivity.INIT_FLAG;
                ArgChecks.checkNotNullParam(activity, "");
                if (value instanceof PermissionTipItem) {
                    return new PermissionTipView(activity);
                }
                break;
            }
            default: {
                WorkoutSettingsActivity activity = (WorkoutSettingsActivity) owner;
                int flag = WorkoutSettingsActivity.INIT_FLAG;
                ArgChecks.checkNotNullParam(activity, "");
                if (value instanceof CoachGenderItem) {
                    return new CoachGenderView(activity, null, 0, 6);
                }
                break;
            }
        }
        return null;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int value) {
        switch (mode) {
            case 0: {
                IndexPlanFragment fragment = (IndexPlanFragment) owner;
                ArgChecks.checkNotNullParam(fragment, com.google.gson.internal.g_2.c("", ""));
                if (fragment.h0()) {
                    int unlocked = fragment.unlockedIndex;
                    if (value > unlocked) {
                        ToastHelper.INSTANCE.show(fragment.f1(), R.string.finish_previous_plan);
                    } else if (value <= unlocked && fragment.selectedIndex != value) {
                        fragment.selectedIndex = value;
                        PlanState.planChanged = true;
                        fragment.refreshPlan();
                    }
                }
                break;
            }
            default: {
                WorkoutListFragment fragment = (WorkoutListFragment) owner;
                int flag = WorkoutListFragment.INIT_FLAG;
                ArgChecks.checkNotNullParam(fragment, com.google.gson.internal.g_2.c("", ""));
                if (fragment.h0()) {
                    WorkoutRecord workoutRecord = fragment.workouts.get(value);
                    if (fragment.h0()) {
                        Context context = fragment.f1();
                        ArgChecks.checkNotNullParam(context, "context");
                        SubscriptionPrefs.instance.getClass();
                        boolean isSubscribed = (Boolean) ((PrefDelegate) SubscriptionPrefs.isSubscribed).getValue(SubscriptionPrefs.instance, SubscriptionPrefs.properties[0]);
                        if (!isSubscribed) {
                            WorkoutRepository repository = WorkoutRepository.INSTANCE;
                            if (!WorkoutRepository.getFeaturedIds().contains(workoutRecord.timestamp)) {
                                fragment.pendingWorkoutId = workoutRecord.timestamp;
                                PremiumActivity.Companion.start(fragment.f1(), 4, null);
                                return;
                            }
                        }
                        WorkoutInstructionActivity.Navigator.startDefault(WorkoutInstructionActivity.Companion, fragment.f1(), workoutRecord.timestamp, 0, 0L, 12);
                    }
                }
                break;
            }
        }
    }

    @Override
    public Object onTaskComplete(AsyncResult value) {
        ResultSource source = (ResultSource) owner;
        ExecutorService executor = TaskExecutors.EXECUTOR;
        if (value.isSuccessful()) {
            Object result = value.getResult();
            source.result.complete(result);
        } else if (value.getException() != null) {
            Exception ex = value.getException();
            source.result.completeExceptionally(ex);
        }
        return null;
    }

    @Override
    public AsyncResult next(Object value) {
        com.google.firebase.remoteconfig.internal.b_2.a_2 response = (com.google.firebase.remoteconfig.internal.b_2.a_2) owner;
        ConfigSnapshot snapshot = (ConfigSnapshot) value;
        int[] durations = com.google.firebase.remoteconfig.internal.b_2.j;
        return AsyncResults.completed(response);
    }

    @Override
    public Object execute() {
        UploadRestorer restorer = (UploadRestorer) owner;
        for (DeliveryContext deliveryContext : restorer.store.loadContexts()) {
            restorer.scheduler.schedule(deliveryContext, 1);
        }
        return null;
    }

    @Override
    public void onEvent(int value, String name, String key) {
        App application = (App) owner;
        int flag = App.INIT_FLAG;
        ArgChecks.checkNotNullParam(application, "");
    }

    @Override
    public void attach(Object value, Object attributes) {
        SessionController session = (SessionController) owner;
        SuccessListener listener = (SuccessListener) value;
        HashMap<Integer, HashSet<Integer>> groups = SessionController.ACTIVE_GROUPS;
        Objects.requireNonNull(session);
        SessionLogger.INSTANCE.record(session);
        listener.onSuccess(session);
    }

    @Override
    public void addListener(BaseState value) {
        DeferredEventProxy proxy = (DeferredEventProxy) owner;
        synchronized (proxy) {
            if (proxy.source instanceof DeferredListenerSource) {
                proxy.pendingListeners.add(value);
            }
            proxy.source.addListener(value);
        }
    }

    @Override
    public Object apply(Object value) {
        DatabaseCloser closer = (DatabaseCloser) owner;
        SqlDatabase database = (SqlDatabase) value;
        closer.endUse();
        return null;
    }

    @Override
    public void onClick(int value) {
        DrinkSettingFragment fragment = (DrinkSettingFragment) owner;
        int i = DrinkSettingFragment.DEFAULT_UNIT;
        ArgChecks.checkNotNullParam(fragment, "");
        fragment.intervalIndex = value;
        WaterPlanPrefs prefs = WaterPlanPrefs.instance;
        int interval = fragment.intervalOptions[value].intValue() * 60 * 1000;
        prefs.getClass();
        ((PrefDelegate) WaterPlanPrefs.intervalDelegate).setValue(prefs, WaterPlanPrefs.propertyDelegates[6], Integer.valueOf(interval));
        fragment.updateIntervalText();
        DrinkModelCenter.DrinkModelCenterHolder centerHolder = DrinkModelCenter.holder;
        androidx.fragment.app.f_2 context = fragment.N();
        ArgChecks.requireNotNull(context);
        centerHolder.getInstance(context).getReminder().reschedule();
        EventTracker.log(fragment.rootView, "drink_set_interval", String.valueOf(fragment.intervalOptions[fragment.intervalIndex].intValue()));
    }
}
