package app.tts;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.callback.MatchCallback;

import coach.leap.fitness.home.workout.training.R;

import com.google.gson.internal.g_2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import app.settings.DensityUtils;
import androidx.appcompat.ui.base.BaseActivity;
import app.iap.util.AppUtils;

public class TtsManager2 implements AudioManager.OnAudioFocusChangeListener {
    public static final String logTag = g_2.c("", "");
    public static TtsManager2 instance;
    public static final String tagPrefix = g_2.c("", "");
    public static float volume;
    /**
     * Own keys of the voice volume and of the tip and engine-choice flags: the lost ones ("") were
     * all the mute flag's key, so a volume or a shown tip broke or muted the voice.
     */
    public static final String KEY_VOLUME = "tts_volume";
    public static final String KEY_ENGINE_CHOSEN = "engine_chosen";
    public static final String KEY_NO_ENGINE_TIP_SHOWN = "no_engine_tip_shown";
    public static final String KEY_DOWNLOAD_TIP_SHOWN = "download_tip_shown";

    static {
        DensityUtils prefs = DensityUtils.instance;
        SharedPreferences sharedPreferences = prefs.getPreferences();
        volume = sharedPreferences == null ? 1.0f : sharedPreferences.getFloat(KEY_VOLUME, 1.0f);
    }

    public AudioManager audioManager;
    public Context appContext;
    public WeakReference<Activity> activityRef = null;
    public int errorCount = 0;
    public AlertDialog alertDialog;
    public Class<?> settingsActivity = null;
    public TextToSpeech tts;
    public Object lock = new Object();
    public ProgressDialog loadingDialog;
    public volatile boolean dialogShown = false;
    public boolean hasAudioFocus = false;
    public boolean silent;
    public Thread progressThread;
    public ProgressTask progressRunnable;
    public long startTime;
    public ReadyCallback readyCallback;
    private final HashMap<String, LinkedList<MatchCallback>> pendingCallbacks = new HashMap<>();
    private final UtteranceProgressListener utteranceListener = new UtteranceProgressListener() {
        @Override
        public void onDone(String str2) {
            TtsManager2.updateAudioFocus(TtsManager2.this, false);
            MatchCallback callback = takeCallback(str2);
            if (callback != null) {
                callback.onResult(str2);
            }
        }

        @Override
        public void onError(String str2) {
            TtsManager2.updateAudioFocus(TtsManager2.this, false);
            MatchCallback callback = takeCallback(str2);
            if (callback != null) {
                callback.onResult(str2);
            }
        }

        @Override
        public void onStart(String str2) {
            TtsManager2.updateAudioFocus(TtsManager2.this, true);
        }
    };

    public TtsManager2(Context context) {
        Locale.getDefault();
        this.silent = false;
        setContext(context);
        try {
            this.audioManager = (AudioManager) this.appContext.getSystemService(g_2.c("", ""));
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e2) {
            e2.printStackTrace();
        }
    }

    public static void postProgress(TtsManager2 manager, int progress) {
        Activity activity = manager.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ProgressUpdateTask(manager, progress));
        }
    }

    public static void updateAudioFocus(TtsManager2 manager, boolean gain) {
        DensityUtils prefs = DensityUtils.instance;
        SharedPreferences sharedPreferences = prefs.getPreferences();
        if (sharedPreferences != null && sharedPreferences.getBoolean(g_2.c("", ""), false)) {
            if (gain && !manager.hasAudioFocus) {
                manager.hasAudioFocus = manager.audioManager.requestAudioFocus(manager, 3, 3) == 1;
            } else if (!gain && manager.hasAudioFocus) {
                manager.audioManager.abandonAudioFocus(manager);
                manager.hasAudioFocus = false;
            }
        }
    }

    public static boolean hasTtsEngine(Context context) {
        TextToSpeech textToSpeech = new TextToSpeech(context, null);
        List<TextToSpeech.EngineInfo> engines = textToSpeech.getEngines();
        boolean hasEngine = false;
        if (engines != null && engines.size() != 0) {
            hasEngine = true;
        }
        textToSpeech.shutdown();
        return hasEngine;
    }

    public static void openTtsSettings(Context context) {
        try {
            Intent intent = new Intent();
            intent.setAction(g_2.c("", ""));
            DensityUtils prefs = DensityUtils.instance;
            intent.setPackage(prefs.getEngineName());
            intent.setFlags(268435456);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static TextToSpeech.EngineInfo findEngine(String str, List<TextToSpeech.EngineInfo> list) {
        if (TextUtils.isEmpty(str) || list.size() < 1) {
            return null;
        }
        for (TextToSpeech.EngineInfo engineInfo : list) {
            if (!TextUtils.isEmpty(engineInfo.name) && str.equals(engineInfo.name)) {
                return engineInfo;
            }
        }
        return null;
    }

    public static synchronized TtsManager2 getInstance(Context context) {
        TtsManager2 ttsManager2;
        synchronized (TtsManager2.class) {
            if (instance == null) {
                instance = new TtsManager2(context);
            }
            ttsManager2 = instance;
            ttsManager2.setContext(context);
        }
        return ttsManager2;
    }

    public static String getSelectedEngine() {
        DensityUtils prefs = DensityUtils.instance;
        return prefs.getEngineName();
    }

    public static void setVolume(float f) {
        volume = f;
        DensityUtils prefs = DensityUtils.instance;
        prefs.putFloat(prefs.getPreferences(), KEY_VOLUME, f);
    }

    public synchronized TextToSpeech ensureTts() {
        if (this.tts == null) {
            int i = TtsManager.DEFAULT;
            TtsManager.InstanceHolder.INSTANCE.reportEvent(g_2.c("", ""), g_2.c("", ""));
            this.startTime = System.currentTimeMillis();
            TtsConfig.getInstance().setSpeechEnabled(false);
            DensityUtils prefs = DensityUtils.instance;
            String engineName = prefs.getEngineName();
            if (!TextUtils.isEmpty(engineName)) {
                if (!this.dialogShown) {
                    Activity activity = getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new ShowDialogTask(this, activity));
                    }
                    this.progressRunnable = new ProgressTask();
                    this.progressThread = new Thread(this.progressRunnable);
                    this.progressThread.start();
                }
                this.tts = new TextToSpeech(this.appContext, new InitListener(), engineName);
                AppUtils.parseLocale(prefs.getLanguage());
            }
        }
        dismissLoading();
        return this.tts;
    }

    public final Activity getActivity() {
        WeakReference<Activity> weakReference = this.activityRef;
        if (weakReference == null || weakReference.get() == null) {
            return null;
        }
        return this.activityRef.get();
    }

    public void dismissLoading() {
        try {
            Log.v(g_2.c("", ""), g_2.c("", "") + (this.loadingDialog != null));
            if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                Log.v(g_2.c("", ""), g_2.c("", "") + this.loadingDialog.isShowing());
                this.loadingDialog.dismiss();
                this.loadingDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSettingsActivity(Class<?> cls) {
        DensityUtils prefs = DensityUtils.instance;
        String engineName = prefs.getEngineName();
        this.settingsActivity = cls;
        showLoading();
        Log.e(g_2.c("", ""), g_2.c("", "") + engineName);
        if (this.dialogShown || !TextUtils.isEmpty(engineName)) {
            ensureTts();
        } else {
            showEngineChooser(this.appContext);
        }
    }

    public final void showHelpDialog(final RetryCallback retryCallback) {
        try {
            TtsDialogFragment ttsDialogFragment = new TtsDialogFragment();
            ttsDialogFragment.downloadClickHook = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = TtsManager.DEFAULT;
                    TtsManager.InstanceHolder.INSTANCE.reportEvent(g_2.c("", ""), g_2.c("", ""));
                    Context context = TtsManager2.this.appContext;
                    try {
                        Intent intent = new Intent();
                        intent.setAction(g_2.c("", ""));
                        intent.setData(Uri.parse(g_2.c("", "")));
                        intent.setFlags(268435456);
                        intent.setPackage(g_2.c("", ""));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            Intent intent2 = new Intent();
                            intent2.setAction(g_2.c("", ""));
                            intent2.setData(Uri.parse(g_2.c("", "")));
                            intent2.setFlags(268435456);
                            context.startActivity(intent2);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            };
            ttsDialogFragment.selectClickHook = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = TtsManager.DEFAULT;
                    TtsManager.InstanceHolder.INSTANCE.reportEvent(g_2.c("", ""), g_2.c("", ""));
                    if (retryCallback == null) {
                        TtsManager2 ttsManager2 = TtsManager2.this;
                        ttsManager2.showEngineChooser(ttsManager2.appContext);
                        return;
                    }
                    retryCallback.onRetry();
                }
            };
            Activity activity = getActivity();
            if (activity != null && (activity instanceof BaseActivity)) {
                ttsDialogFragment.show(((BaseActivity) activity).getSupportFragmentManager(), g_2.c("", ""));
            }
        } catch (Exception unused) {
        }
    }

    public void showEngineChooser(final Context context) {
        getInstance(context).dialogShown = true;
        TextToSpeech textToSpeech = new TextToSpeech(context, null);
        final List<TextToSpeech.EngineInfo> engines = textToSpeech.getEngines();
        int size = engines.size();
        if (size > 0) {
            String[] labels = new String[size];
            for (int i = 0; i < size; i++) {
                labels[i] = engines.get(i).label;
            }
            final Activity activity = getActivity();
            if (activity != null) {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle(R.string.ttslib_tts_engine_list_title);
                    DialogInterface.OnClickListener engineClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            TextToSpeech.EngineInfo engineInfo = engines.get(i);
                            DensityUtils prefs = DensityUtils.instance;
                            String engineName = prefs.getEngineName();
                            int defaultValue = TtsManager.DEFAULT;
                            TtsManager reporter = TtsManager.InstanceHolder.INSTANCE;
                            reporter.reportEvent(g_2.c("", ""), g_2.c("", "") + engineName + g_2.c("", "") + engineInfo.name);
                            TtsManager2.this.release();
                            SoundEffectManager.getInstance(context).clearSounds();
                            prefs.setEngineKey("");
                            prefs.setEngineLabel(engineInfo.label);
                            prefs.setEngineName(engineInfo.name);
                            prefs.putBoolean(prefs.getPreferences(), KEY_ENGINE_CHOSEN, true);
                            reporter.reportEvent(g_2.c("", ""), engineInfo.name);
                            TtsManager2.this.showLoading();
                            TtsManager2 ttsManager2 = TtsManager2.this;
                            ttsManager2.checkVoiceData(activity, engineInfo.name, ttsManager2.dialogShown, false);
                            dialogInterface.dismiss();
                        }
                    };
                    builder.setSingleChoiceItems(labels, -1, engineClickListener);
                    builder.create();
                    builder.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        textToSpeech.shutdown();
        dismissLoading();
    }

    public void setContext(Context context) {
        if (context instanceof Activity) {
            this.activityRef = new WeakReference<>((Activity) context);
        }
        this.appContext = context.getApplicationContext();
    }

    public void showLoading() {
        dismissLoading();
        if (this.dialogShown) {
            return;
        }
        try {
            Activity activity = getActivity();
            if (activity != null) {
                if (activity.isFinishing()) {
                    return;
                }
                Log.v(g_2.c("", ""), g_2.c("", "") + activity.toString());
                this.loadingDialog = new ProgressDialog(activity);
                this.loadingDialog.setMessage(this.appContext.getString(R.string.ttslib_loading));
                this.loadingDialog.setCancelable(true);
                this.loadingDialog.setIndeterminate(true);
                this.loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showNoEngineDialog(final Context context, boolean showSettingsButton) {
        DensityUtils prefs = DensityUtils.instance;
        SharedPreferences sharedPreferences = prefs.getPreferences();
        if (sharedPreferences != null && sharedPreferences.getBoolean(KEY_NO_ENGINE_TIP_SHOWN, false)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.ttslib_tip);
        builder.setMessage(R.string.ttslib_no_tts_engine);
        builder.setPositiveButton(showSettingsButton ? R.string.ttslib_setting : R.string.ttslib_OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                DensityUtils prefs = DensityUtils.instance;
                prefs.putBoolean(prefs.getPreferences(), KEY_NO_ENGINE_TIP_SHOWN, true);
                if (TtsManager2.this.settingsActivity != null) {
                    try {
                        Intent intent = new Intent(context, TtsManager2.this.settingsActivity);
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        Context context2 = context;
                        Toast.makeText(context2, context2.getString(R.string.ttslib_no_tts_engine), 1).show();
                    }
                }
            }
        });
        builder.setNegativeButton(R.string.ttslib_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                DensityUtils prefs = DensityUtils.instance;
                prefs.putBoolean(prefs.getPreferences(), KEY_NO_ENGINE_TIP_SHOWN, true);
            }
        });
        builder.create();
        builder.show();
    }

    public final void showDownloadDialog(final String str) {
        DensityUtils prefs = DensityUtils.instance;
        SharedPreferences sharedPreferences = prefs.getPreferences();
        if (sharedPreferences != null && sharedPreferences.getBoolean(KEY_DOWNLOAD_TIP_SHOWN, false)) {
            return;
        }
        DensityUtils store = DensityUtils.instance;
        store.putBoolean(store.getPreferences(), KEY_DOWNLOAD_TIP_SHOWN, true);
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(R.string.ttslib_download_audio_file);
                    builder.setPositiveButton(R.string.ttslib_download, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            TtsManager2.openTtsSettings(activity);
                            if (TextUtils.equals(str, g_2.c("", ""))) {
                                DensityUtils downloadPrefs = DensityUtils.instance;
                                downloadPrefs.setDownloadPath("");
                            }
                        }
                    });
                    builder.setNegativeButton(R.string.ttslib_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    builder.create();
                    try {
                        builder.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void release() {
        TtsConfig.getInstance().setSpeechEnabled(false);
        if (this.progressRunnable != null) {
            this.progressRunnable.cancelled = true;
            this.progressRunnable = null;
        }
        if (this.progressThread != null) {
            this.progressThread.interrupt();
            this.progressThread = null;
        }
        synchronized (this.lock) {
            try {
                if (this.tts != null) {
                    this.tts.stop();
                    this.tts.shutdown();
                    this.tts = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void speak(Context context, String str, final boolean flush, final MatchCallback matchCallback) {
        if (this.silent) {
            matchCallback.onResult(str);
            return;
        }
        if (!TextUtils.isEmpty(str)) {
            str = str.toLowerCase();
        } else {
            str = "";
        }
        TextToSpeech ensureTts = ensureTts();
        if (ensureTts == null || !TtsConfig.getInstance().isTtsReady(context)) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            bundle.putFloat(g_2.c("", ""), volume);
            synchronized (this.pendingCallbacks) {
                if (flush) {
                    this.pendingCallbacks.clear();
                }
                LinkedList<MatchCallback> pending = this.pendingCallbacks.get(str);
                if (pending == null) {
                    pending = new LinkedList<>();
                    this.pendingCallbacks.put(str, pending);
                }
                pending.add(matchCallback);
            }
            ensureTts.setOnUtteranceProgressListener(this.utteranceListener);
            final int speak = ensureTts.speak(str, !flush ? 1 : 0, bundle, str);
            if (speak != 0) {
                synchronized (this.pendingCallbacks) {
                    LinkedList<MatchCallback> pending = this.pendingCallbacks.get(str);
                    if (pending != null) {
                        pending.removeLastOccurrence(matchCallback);
                        if (pending.isEmpty()) {
                            this.pendingCallbacks.remove(str);
                        }
                    }
                }
                if (this.errorCount < 1) {
                    int i = TtsManager.DEFAULT;
                    TtsManager.InstanceHolder.INSTANCE.releaseTts(context);
                    ensureTts();
                    this.errorCount++;
                }
                int i = TtsManager.DEFAULT;
                TtsManager.InstanceHolder.INSTANCE.reportEvent(g_2.c("", ""), speak + "");
            } else {
                this.errorCount = 0;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            int i = TtsManager.DEFAULT;
            TtsManager.InstanceHolder.INSTANCE.reportEvent(g_2.c("", ""), e.getClass() + " " + e.getMessage());
        }
    }

    public void checkVoiceData(Activity activity, String str, boolean chooserShown, boolean useRequestCode1002) {
        try {
            Intent intent = new Intent();
            intent.setAction(g_2.c("", ""));
            if (!str.equals("")) {
                intent.setPackage(str);
            } else {
                TextToSpeech textToSpeech = new TextToSpeech(activity, null);
                if (textToSpeech.getEngines().size() >= 1) {
                    intent.setPackage(textToSpeech.getEngines().get(0).name);
                }
                textToSpeech.shutdown();
            }
            if (useRequestCode1002) {
                activity.startActivityForResult(intent, 1002);
            } else {
                activity.startActivityForResult(intent, 1003);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (chooserShown) {
                return;
            }
            showNoEngineDialog(activity, false);
        }
    }

    @Override
    public void onAudioFocusChange(int i) {
    }

    private MatchCallback takeCallback(String id) {
        synchronized (this.pendingCallbacks) {
            LinkedList<MatchCallback> pending = this.pendingCallbacks.get(id);
            if (pending == null || pending.isEmpty()) {
                return null;
            }
            MatchCallback callback = pending.removeFirst();
            if (pending.isEmpty()) {
                this.pendingCallbacks.remove(id);
            }
            return callback;
        }
    }

    public class InitListener implements TextToSpeech.OnInitListener {
        public InitListener() {
        }

        @Override
        public void onInit(final int i) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (TtsManager2.this.progressRunnable != null) {
                        TtsManager2.this.progressRunnable.cancelled = true;
                    }
                    if (i == 0) {
                        try {
                            if (TtsManager2.this.tts != null) {
                                DensityUtils prefs = DensityUtils.instance;
                                String language = prefs.getLanguage();
                                Locale parseLocale = AppUtils.parseLocale(language);
                                synchronized (TtsManager2.this.lock) {
                                    int isLanguageAvailable = TtsManager2.this.tts.isLanguageAvailable(parseLocale);
                                    if (isLanguageAvailable == 0 || isLanguageAvailable == 1 || isLanguageAvailable == 2) {
                                        TtsManager2.this.tts.setLanguage(parseLocale);
                                        TtsManager2.this.tts.setSpeechRate(0.9f);
                                        TtsManager2.this.tts.setPitch(1.0f);
                                        TtsConfig.getInstance().setSpeechEnabled(true);
                                        String selectedEngine = TtsManager2.getSelectedEngine();
                                        Context context = TtsManager2.this.appContext;
                                        if (TextUtils.equals(selectedEngine, g_2.c("", ""))) {
                                            prefs.setOfflineVoice(false);
                                        }
                                    } else {
                                        int isLanguageAvailable2 = TtsManager2.this.tts.isLanguageAvailable(Locale.ENGLISH);
                                        if (isLanguageAvailable2 == 0 || isLanguageAvailable2 == 1 || isLanguageAvailable2 == 2) {
                                            TtsManager2.this.tts.setLanguage(Locale.ENGLISH);
                                            TtsManager2.this.tts.setSpeechRate(0.9f);
                                            TtsManager2.this.tts.setPitch(1.0f);
                                            TtsConfig.getInstance().setSpeechEnabled(true);
                                        }
                                        String selectedEngine2 = TtsManager2.getSelectedEngine();
                                        Context context2 = TtsManager2.this.appContext;
                                        if (TextUtils.equals(selectedEngine2, g_2.c("", ""))) {
                                            prefs.setOfflineVoice(true);
                                        }
                                    }
                                }
                                Log.v(g_2.c("", ""), g_2.c("", "") + System.currentTimeMillis());
                                int defaultValue = TtsManager.DEFAULT;
                                TtsManager.InstanceHolder.INSTANCE.reportEvent(g_2.c("", ""), g_2.c("", ""));
                                TtsManager.InstanceHolder.INSTANCE.reportEvent(g_2.c("", ""), (System.currentTimeMillis() - TtsManager2.this.startTime) / 1000 + "");
                            } else {
                                int defaultValue = TtsManager.DEFAULT;
                                TtsManager.InstanceHolder.INSTANCE.reportEvent(g_2.c("", ""), g_2.c("", ""));
                            }
                            Context context3 = TtsManager2.this.appContext;
                            if (TextUtils.equals(TtsManager2.getSelectedEngine(), g_2.c("", "")) && TtsManager2.this.tts != null) {
                                Voice voice = TtsManager2.this.tts.getVoice();
                                if (voice != null) {
                                    Set<String> features = voice.getFeatures();
                                    if (features != null) {
                                        int found = 0;
                                        Iterator<String> it = features.iterator();
                                        while (true) {
                                            if (!it.hasNext()) {
                                                break;
                                            }
                                            String next = it.next();
                                            String c = g_2.c("", "");
                                            if (next != null && next.contains(c)) {
                                                found = 1;
                                                break;
                                            }
                                        }
                                        if (found != 0) {
                                            DensityUtils.instance.setOfflineVoice(true);
                                        } else {
                                            DensityUtils.instance.setOfflineVoice(false);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            int defaultValue = TtsManager.DEFAULT;
                            TtsManager.InstanceHolder.INSTANCE.reportEvent(g_2.c("", ""), e.getClass() + " " + e.getMessage());
                        }
                    } else {
                        int defaultValue = TtsManager.DEFAULT;
                        TtsManager.InstanceHolder.INSTANCE.reportEvent(g_2.c("", ""), g_2.c("", "") + i);
                    }
                    Activity activity = TtsManager2.this.getActivity();
                    if (activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!TtsManager2.this.dialogShown && TtsManager2.this.progressRunnable != null) {
                                    TtsManager2.this.progressRunnable.cancelled = true;
                                }
                                if (TtsManager2.this.readyCallback != null) {
                                    TtsManager2.this.readyCallback.onReady();
                                }
                            }
                        });
                    }
                }
            }).start();
        }
    }

    public class ProgressTask implements Runnable {
        public int progress = 0;
        public volatile boolean cancelled = false;
        public int lastProgress = 0;

        public ProgressTask() {
        }

        @Override
        public void run() {
            try {
                if (!Thread.currentThread().isInterrupted()) {
                    while (this.progress < 80 && !this.cancelled) {
                        this.progress++;
                        final int i = this.progress;
                        if (i < 20) {
                            Thread.sleep(1000);
                        } else if (i >= 20 && i < 40) {
                            Thread.sleep(1500);
                        } else if (i < 40 || i >= 60) {
                            Thread.sleep(2500);
                        } else {
                            Thread.sleep(2000);
                        }
                        Activity activity = TtsManager2.this.getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    TtsManager2.postProgress(ProgressTask.this.getOuter(), ProgressTask.this.progress);
                                }
                            });
                        }
                        this.lastProgress = this.progress;
                    }
                    if (this.cancelled) {
                        for (int step = 0; step < 4; step++) {
                            if (step < 3) {
                                this.progress += (100 - this.lastProgress) / 4;
                            } else {
                                this.progress = 100;
                            }
                            Activity activity2 = TtsManager2.this.getActivity();
                            if (activity2 != null) {
                                activity2.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        TtsManager2.postProgress(ProgressTask.this.getOuter(), ProgressTask.this.progress);
                                    }
                                });
                            }
                            Thread.sleep(100);
                        }
                    }
                    g_2.c("", "");
                    Objects.toString(TtsManager2.this.appContext);
                    int defaultValue = TtsConstants.DEFAULT_VALUE;
                    synchronized (TtsConstants.class) {
                    }
                    TtsManager2.postProgress(TtsManager2.this, 100);
                    Activity activity3 = TtsManager2.this.getActivity();
                    if (activity3 != null) {
                        activity3.runOnUiThread(new DismissDialogTask(TtsManager2.this));
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }

        final TtsManager2 getOuter() {
            return TtsManager2.this;
        }
    }

    public interface RetryCallback {
        void onRetry();
    }

    public interface ReadyCallback {
        void onReady();
    }

    public class SpeechTestTask extends AsyncTask<String, Void, Void> {
        public boolean showResult = true;
        public RetryCallback callback;

        public SpeechTestTask(RetryCallback retryCallback, boolean showResult) {
            this.callback = retryCallback;
            this.showResult = showResult;
        }

        @Override
        public void onPreExecute() {
            Log.v(g_2.c("", ""), g_2.c("", ""));
            if (this.showResult) {
                TtsManager2.this.showLoading();
            }
        }

        @Override
        public Void doInBackground(String... texts) {
            if (texts != null && texts.length >= 1) {
                Log.v(g_2.c("", ""), g_2.c("", "") + System.currentTimeMillis());
                TextToSpeech ensureTts = TtsManager2.this.ensureTts();
                if (ensureTts == null || !TtsConfig.getInstance().isTtsReady(TtsManager2.this.appContext)) {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    HashMap params = new HashMap();
                    params.put(g_2.c("", ""), TtsManager2.volume + "");
                    params.put(g_2.c("", ""), texts[0]);
                    if (ensureTts != null) {
                        ensureTts.speak(texts[0], 0, params);
                    }
                } else {
                    HashMap params = new HashMap();
                    params.put(g_2.c("", ""), TtsManager2.volume + "");
                    params.put(g_2.c("", ""), texts[0]);
                    ensureTts.speak(texts[0], 0, params);
                    Log.v(g_2.c("", ""), g_2.c("", "") + texts[0]);
                }
            }
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
            Log.v(g_2.c("", ""), g_2.c("", "") + System.currentTimeMillis());
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            if (this.showResult) {
                TtsManager2.this.dismissLoading();
                TtsManager2 manager = TtsManager2.this;
                RetryCallback retryCallback = this.callback;
                try {
                    Activity activity = manager.getActivity();
                    if (activity != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(R.string.ttslib_test_result_tip);
                        builder.setPositiveButton(R.string.ttslib_yes, new TestResultYesListener(manager));
                        builder.setNegativeButton(R.string.ttslib_no, new TestResultNoListener(manager, retryCallback));
                        builder.create();
                        builder.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.v(g_2.c("", ""), g_2.c("", ""));
        }
    }
}
