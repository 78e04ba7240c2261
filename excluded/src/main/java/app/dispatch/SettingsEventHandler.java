package app.dispatch;

import android.os.Bundle;
import android.util.Log;

import com.zaldadex.workout.framework.data.WorkoutSp;
import com.zaldadex.workout.framework.feature.me.WorkoutSettingsActivity;
import com.cytevex.widget.setting.view.SettingGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;

import app.guide.DoActionFragment;
import app.guide.MineFragment;

import async.AsyncResult;
import async.AsyncResults;
import async.CancelListener;
import async.CompletionStep;
import async.ResultSource;
import app.workout3.BaseWorkoutActivity;
import app.util3.ArgChecks;
import concurrency.TaskExecutors;
import config.ConfigOwner;
import configstore.ConfigFileStore;
import remoteconfig.ConfigSettings;
import configstore.ConfigSnapshot;
import crashevents.DeferredEventProxy;
import app.iap.util.RestPickerDialog;
import app.drink.DrinkSettingFragment;
import drink.DrinkModelCenter;
import app.prefs.WaterPlanPrefs;
import eventlog.EventLogger;
import experiments.ExperimentException;
import feedback.FeedbackDialog;
import mapping.Mapper;
import me.settings.RestTimeListener;
import picker.TimePickerDialog;
import prefs.PrefDelegate;
import reflect.PropertyRef;
import session.SessionController;
import session.SessionLogger;
import session.SessionNotifier;
import settingitems.MineRowItem;
import settingitems.MineRowView;
import settingrow.BaseItemView;
import settingrow.BaseRowItem;
import settingrow.RowClickListener;
import share.ShareListener;
import sqlite.SqlDatabase;
import app.base.BaseToolbarFragment;
import tracking.EventTracker;

public final class SettingsEventHandler implements Mapper, SettingGroup.ViewFactory, ShareListener, FeedbackDialog.Listener,
        RowClickListener, TimePickerDialog.OnTimeSetListener, EventLogger, CompletionStep, SessionNotifier.Callback {
    public final int mode;
    public final Object owner;

    public SettingsEventHandler(Object value, int mode) {
        this.mode = mode;
        this.owner = value;
    }

    @Override
    public BaseItemView create(BaseRowItem value) {
        BaseToolbarFragment fragment = (MineFragment) owner;
        PropertyRef<Object>[] properties = MineFragment.delegatedProperties;
        ArgChecks.checkNotNullParam(fragment, com.google.gson.internal.g_2.c("", ""));
        if (value instanceof MineRowItem) {
            return new MineRowView(fragment.f1(), null, 0, 6);
        }
        return null;
    }

    @Override
    public void onSettingsItemClick(BaseRowItem value) {
        WorkoutSettingsActivity activity = (WorkoutSettingsActivity) owner;
        int flag = WorkoutSettingsActivity.INIT_FLAG;
        ArgChecks.checkNotNullParam(activity, "this$0");
        RestPickerDialog dialog = new RestPickerDialog(activity, WorkoutSp.instance.getAddRestTime2());
        dialog.listener = new RestTimeListener(activity);
        dialog.show();
    }

    @Override
    public void onShareRequested(String value, String value2) {
        BaseWorkoutActivity activity = (BaseWorkoutActivity) owner;
        int flag = BaseWorkoutActivity.INIT_FLAG;
        ArgChecks.checkNotNullParam(activity, "this$0");
        EventTracker.log(activity.getApplicationContext(), value, value2);
    }

    @Override
    public Object apply(Object value) {
        DatabaseCloser closer = (DatabaseCloser) owner;
        SqlDatabase database = (SqlDatabase) value;
        closer.beginUse();
        return null;
    }

    @Override
    public void logEvent(String value, Bundle bundle) {
        ((DeferredEventProxy) owner).logger.logEvent(value, bundle);
    }

    @Override
    public void attach(Object value, Object attributes) {
        SessionController session = (SessionController) owner;
        CancelListener listener = (CancelListener) value;
        HashMap<Integer, HashSet<Integer>> groups = SessionController.ACTIVE_GROUPS;
        Objects.requireNonNull(session);
        SessionLogger.INSTANCE.record(session);
        listener.onCanceled();
    }

    @Override
    public void onTimeSet(int value, int value2) {
        DrinkSettingFragment fragment = (DrinkSettingFragment) owner;
        int i = DrinkSettingFragment.DEFAULT_UNIT;
        ArgChecks.checkNotNullParam(fragment, "this$0");
        fragment.reminderStartHour = value;
        fragment.reminderStartTime = value2;
        WaterPlanPrefs prefs = WaterPlanPrefs.instance;
        prefs.getClass();
        ((PrefDelegate) WaterPlanPrefs.startHourDelegate).setValue(prefs, WaterPlanPrefs.propertyDelegates[2], Integer.valueOf(value));
        int i2 = fragment.reminderStartTime;
        ((PrefDelegate) WaterPlanPrefs.startMinuteDelegate).setValue(prefs, WaterPlanPrefs.propertyDelegates[3], Integer.valueOf(i2));
        fragment.updateStartTimeText();
        DrinkModelCenter.DrinkModelCenterHolder centerHolder = DrinkModelCenter.holder;
        androidx.fragment.app.f_2 context = fragment.N();
        ArgChecks.requireNotNull(context);
        centerHolder.getInstance(context).getReminder().reschedule();
        EventTracker.log(fragment.rootView, "drink_set_start", fragment.reminderStartHour + ":" + fragment.reminderStartTime);
    }

    @Override
    public void onFeedbackRequested(String value) {
        DoActionFragment fragment = (DoActionFragment) owner;
        int flag = DoActionFragment.defaultFlag;
        ArgChecks.checkNotNullParam(fragment, com.google.gson.internal.g_2.c("", ""));
    }

    @Override
    public Object onTaskComplete(AsyncResult value) {
        switch (mode) {
            case 7: {
                ResultSource source = (ResultSource) owner;
                ExecutorService executor = TaskExecutors.EXECUTOR;
                if (value.isSuccessful()) {
                    source.succeed(value.getResult());
                } else if (value.getException() != null) {
                    source.fail(value.getException());
                }
                return null;
            }
            default: {
                ConfigOwner configOwner = (ConfigOwner) owner;
                Objects.requireNonNull(configOwner);
                boolean isSuccessful;
                if (value.isSuccessful()) {
                    ConfigSettings settings = configOwner.settings;
                    synchronized (settings) {
                        settings.cachedResult = AsyncResults.completed(null);
                    }
                    ConfigFileStore fileStore = settings.fileStore;
                    synchronized (fileStore) {
                        fileStore.context.deleteFile(fileStore.fileName);
                    }
                    if (value.getResult() != null) {
                        JSONArray experiments = ((ConfigSnapshot) value.getResult()).experiments;
                        if (configOwner.experimentTracker != null) {
                            try {
                                List<Map<String, String>> list = ConfigOwner.parseExperiments(experiments);
                                configOwner.experimentTracker.replaceExperiments(list);
                            } catch (JSONException e) {
                                Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                            } catch (ExperimentException e) {
                                Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e);
                            }
                        }
                    } else {
                        Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
                    }
                    isSuccessful = true;
                } else {
                    isSuccessful = false;
                }
                return Boolean.valueOf(isSuccessful);
            }
        }
    }
}
