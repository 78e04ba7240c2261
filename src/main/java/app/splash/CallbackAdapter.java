/*
 * One adapter class serves many unrelated callback interfaces. Each method casts target to the
 * type it expects, so a method called on an adapter built around a different type throws
 * ClassCastException. kind matters only in then(Object): 5 runs the two-source config fetch, and
 * any other value adds an installations auth header to a connection. The other methods log
 * analytics events, pass session results on, record the outcome of a report upload, create
 * settings rows, save the capacity unit and read a value source.
 */
package app.splash;

import android.util.Log;

import analytics.Analytics;

import app.drink.DrinkSettingFragment;
import app.prefs.WaterPlanPrefs;
import app.tts.TtsManager;

import widget.ChoiceDialog;

import coach.leap.fitness.home.workout.training.ui.SplashActivity;

import com.zaldadex.workout.framework.feature.me.WorkoutSettingsActivity;
import com.cytevex.widget.setting.view.GroupSettings;

import remoteconfig.ConfigOwner;


import fetch.ContinuationTask;
import fetch.ValueSource;

import installations.InstallationToken;

import java.io.File;
import java.net.HttpURLConnection;

import logging.CrashLogger;

import me.settings.PurchaseEvent;
import me.settings.PurchaseView;

import picker.PickerDialog;

import remoteconfig.ConfigValue;

import reports.ReportFile;

import com.cytevex.widget.setting.base.BaseRowView;
import rowbase.BaseRowItem;

import session.SessionController;
import session.SessionListener;
import session.SessionLogger;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Callback implementing several listener interfaces. The type of the target
 * depends on the place that creates it; kind selects the branch in buildAuthTask.
 */
public final class CallbackAdapter implements TtsManager.TtsCallback, GroupSettings.RowViewFactory, ChoiceDialog.ChoiceListener, PickerDialog.PickerListener, SuccessContinuation, Continuation, SessionListener.Callback {

    /**
     * Read only by then(Object); SplashDismissRunnable passes 0.
     */
    public final int kind;
    public final Object target;

    /**
     * @param cb the object to delegate to
     * @param mode 5 = remote config fetch, otherwise as the call site needs
     */
    public CallbackAdapter(Object cb, int mode) {
        this.kind = mode;
        this.target = cb;
    }

    @Override
    public void onEvent(String event, String value) {
        SplashActivity activity = (SplashActivity) this.target;
        // Forwards the event and its value to Analytics, with the splash activity as context.
        Analytics.logEvent(activity, event, value);
    }

    @Override
    public void applyResult(Object listener, Object value) {
        SessionController controller = (SessionController) this.target;
        OnSuccessListener onSuccess = (OnSuccessListener) listener;
        SessionController.SessionResult result = (SessionController.SessionResult) value;
        // The controller is logged before the result is handed to the success listener.
        SessionLogger.instance.log(controller);
        onSuccess.onSuccess(result);
    }

    @Override
    public Task then(Object authResult) {
        switch (this.kind) {
            case 5: {
                ConfigOwner client = (ConfigOwner) this.target;
                // Both loads start before any waiting. continueWithTask then runs ContinuationTask
                // on the client's executor whether whenAll succeeded or failed, and hands it both
                // load tasks.
                Task<ConfigValue> firstFetch = client.firstSource.load();
                Task<ConfigValue> secondFetch = client.secondSource.load();
                return Tasks.whenAll(firstFetch, secondFetch).continueWithTask(client.executor, new ContinuationTask(client, firstFetch, secondFetch));
            }
            default: {
                HttpURLConnection connection = (HttpURLConnection) this.target;
                InstallationToken token = (InstallationToken) authResult;
                // Adds the installation token as a request header; the connection must not be
                // connected yet, and the returned task carries no value.
                connection.setRequestProperty("X-Goog-Firebase-Installations-Auth", token.getToken());
                return Tasks.forResult(null);
            }
        }
    }

    @Override
    public Object then(Task dataTransport) {
        // On success the report file is deleted once it has been enqueued; on failure the file is
        // kept and only a warning is logged. The returned Boolean mirrors success.
        boolean success = dataTransport.isSuccessful();
        if (success) {
            ReportFile report = (ReportFile) dataTransport.getResult();
            CrashLogger logger = CrashLogger.instance;
            logger.log("Crashlytics report successfully enqueued to DataTransport: " + report.getIdentifier());
            File reportFile = report.getFile();
            boolean deleted = reportFile.delete();
            if (deleted) {
                logger.log("Deleted report file: " + reportFile.getPath());
            } else {
                logger.logError("Crashlytics could not delete report file: " + reportFile.getPath());
            }
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", dataTransport.getException());
        }
        return Boolean.valueOf(success);
    }

    @Override
    public BaseRowView<BaseRowItem> create(BaseRowItem row) {
        WorkoutSettingsActivity activity = (WorkoutSettingsActivity) this.target;
        // Only PurchaseEvent rows get a custom view; every other row gets null.
        if (row instanceof PurchaseEvent) {
            return new PurchaseView(activity, null, 0);
        }
        return null;
    }

    @Override
    public void onClick(int index) {
        DrinkSettingFragment fragment = (DrinkSettingFragment) this.target;
        // The label reflects the fragment's unit before the change: 0 logs ml, any other value fl
        // oz. The clicked index is then saved as the new capacity unit, and the fragment
        // refreshes.
        String label = fragment.unit == 0 ? "ml" : "fl oz";
        Analytics.logEvent(fragment.getContext(), "drink_set_units_click", label);
        int selectedIndex = index;
        WaterPlanPrefs.INSTANCE.setCapacityUnit(selectedIndex);
        fragment.updateUnitAndTarget();
    }

    @Override
    public Object getResult() {
        return ((ValueSource) this.target).getValue();
    }
}
