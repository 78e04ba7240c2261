/*
 * Tracks per-workout config versions: local ones are parsed once from the stored workout config
 * into a cached map, remote ones from a JSON object of workout-id-to-version pairs. fetchConfig
 * picks a build-specific key, reads its string from the activated remote config cache, then the
 * defaults, and when that is empty downloads the config from the config server on a new thread.
 * The given listener, such as RemoteConfigCallback, receives the string and can pass it through
 * resolveVersions to fill remoteVersions.
 */
package app.workout.config;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import api.ApiConfig;

import billing.PurchaseState;

import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;

import common.CrashReporter;

import configvalues.ParameterReader;

import dispatch.TaskContinuations;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import remoteconfig.ConfigOwner;
import remoteconfig.ConsentRequest;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import app.training.WorkoutLogger;
import app.training.WorkoutPrefs;

import app.workout.WorkoutUtils;

/**
 * 各训练的配置版本号：本地版本号保存在 WorkoutPrefs 中，
 * 远程版本号来自 firebase 远程配置，为空时从服务器获取。
 */
public class WorkoutRemoteConfig {
    /**
     * Stays null until assigned, for example by RemoteConfigCallback with a resolveVersions
     * result.
     */
    public static Map<Long, Integer> remoteVersions;
    /**
     * Filled lazily by getLocalVersions; null means the stored config has not been parsed yet.
     */
    public static Map<Long, Integer> localVersions;
    /**
     * Created during class initialization, so the class must first be used on a thread with a
     * Looper, or the Handler constructor throws.
     */
    public static Handler handler = new Handler();

    /**
     * Answers from the cached local map, parsing the stored config on first use.
     */
    public static boolean hasVersion(Context context, long workoutID) {
        Map<Long, Integer> lv = getLocalVersions(context);
        return lv.containsKey(workoutID);
    }

    /**
     * Replaces the whole stored workout config with the given map, writing ids and versions as
     * strings, e.g. {101=4} becomes {"101":"4"}, which parseLocalVersions reads back; the cached
     * localVersions map is left unchanged.
     */
    public static synchronized void saveVersions(Context context, Map<Long, Integer> versions) {
        JSONObject joV = new JSONObject();
        for (Long key : versions.keySet()) {
            try {
                joV.put("" + key, "" + versions.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        WorkoutPrefs.saveWorkoutConfig(context, joV.toString());
    }

    /**
     * Parses once, then returns the same map while localVersions stays set; synchronized so
     * concurrent first calls parse only once.
     */
    public static synchronized Map<Long, Integer> getLocalVersions(Context context) {
        if (localVersions == null) {
            localVersions = parseLocalVersions(context);
        }
        return localVersions;
    }

    public static Map<Long, Integer> parseLocalVersions(Context context) {
        ConcurrentHashMap<Long, Integer> map = new ConcurrentHashMap<Long, Integer>();
        String whole = WorkoutPrefs.getWorkoutConfig(context);
        // An empty or invalid stored string is caught and yields an empty map.
        try {
            JSONObject v = new JSONObject(whole);
            Iterator<String> iterator = v.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = v.getString(key);
                try {
                    // An entry whose key is not a long or whose value is not an integer is skipped
                    // alone, e.g. {"101":"4","x":"2"} gives {101=4}.
                    map.put(Long.valueOf(key), Integer.valueOf(value));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    // parse remote config to map<Long id,Integer version>
    public synchronized static Map<Long, Integer> resolveVersions(Context context, String whole) {
        // A non-empty parse is stored as the new remote config string; an empty one (blank,
        // invalid, or without usable entries) is replaced by parsing the string stored under the
        // variant-suffixed key, read while holding the WorkoutPrefs class lock. With a null
        // context neither happens and the direct parse is returned.
        Map<Long, Integer> map = parseVersions(whole);
        if (context != null) {
            if (map.size() > 0) {
                WorkoutPrefs.saveRemoteConfig(context, whole);
            } else {
                String firstConfig;
                synchronized (WorkoutPrefs.class) {
                    firstConfig = WorkoutPrefs.getString2(context, WorkoutPrefs.withVariantSuffix("service_workout_remoteconfig"), "");
                }
                map = parseVersions(firstConfig);
            }
        }
        return map;
    }

    public static Map<Long, Integer> parseVersions(String whole) {
        ConcurrentHashMap<Long, Integer> map = new ConcurrentHashMap<Long, Integer>();
        if (!TextUtils.isEmpty(whole)) {
            try {
                JSONObject json = new JSONObject(whole);
                Iterator<String> iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    try {
                        // getString also accepts numeric JSON values, so both 4 and "4" give
                        // version 4; any other bad entry is skipped on its own.
                        map.put(Long.valueOf(key), Integer.valueOf(json.getString(key)));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    /**
     * Hands listener a config string by one of three routes: the Firebase value directly on the
     * calling thread, the server response (empty on failure) from a new thread, or an empty string
     * if anything here throws.
     */
    public static void fetchConfig(final Context context, boolean fireFetch, final OnSuccessListener listener) {
        String firebase;
        try {

            // 是否强制firebase更新
            OnCompleteListener<Void> completeListener = new OnCompleteListener<Void>() {
                @Override
                public void onComplete(Task<Void> arg0) {
                    // Runs after the forced fetch: the fetch time (-1 when unknown) and status are
                    // read under the metadata lock only for logging, then activate() is called.
                    ConfigMetadataClient metadataClient = ConfigOwner.getInstance().metadataClient;
                    long fetchTime;
                    int LastFetchStatus;
                    synchronized (metadataClient.frcInfoLock) {
                        fetchTime = metadataClient.frcMetadata.getLong("last_fetch_time_in_millis", -1L);
                        LastFetchStatus = metadataClient.frcMetadata.getInt("last_fetch_status", 0);
                        ConsentRequest.ConsentRequestBuilder settingsBuilder = new ConsentRequest.ConsentRequestBuilder();
                        settingsBuilder.setFetchTimeout(metadataClient.frcMetadata.getLong("fetch_timeout_in_seconds", 60L));
                        settingsBuilder.setMinimumFetchInterval(metadataClient.frcMetadata.getLong(
                                "minimum_fetch_interval_in_seconds",
                                ConfigFetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS));
                        settingsBuilder.build();
                    }
                    WorkoutUtils.log("workout fetchTimeMillis:" + fetchTime);
                    WorkoutUtils.log("workout LastFetchStatus:" + LastFetchStatus);

                    ConfigOwner.getInstance().activate();
                }
            };

            // The fetch is not awaited, so the read below uses values activated earlier; this
            // fetch's values only reach later calls.
            if (fireFetch) {
                // if Parameter is 0, frequency will be equal to 0
                ConfigOwner.getInstance().fetchHandler.fetch(0L)
                        .onSuccessTask(PurchaseState.INSTANCE, TaskContinuations.AFTER_FETCH)
                        .addOnCompleteListener(completeListener);
            }

            ConfigOwner configOwner = ConfigOwner.getInstance();

            String key = "workout_config";

            // The first matching build check wins, e.g. a live-action build uses
            // workout_config_liveaction even if is3d is also true.
            if (CrashReporter.isLiveAction()) {
                key = "workout_config_liveaction";
            } else if (CrashReporter.is3d()) {
                key = "workout_config_3d";
            } else if (CrashReporter.isLottie()) {
                key = "workout_config_lottie";
            }

            // 先读已激活的配置，没有时读默认配置
            ParameterReader parameterReader = configOwner.parameterReader;
            firebase = ParameterReader.getString(parameterReader.activatedCache, key);
            // Only a value from the activated cache is reported to the reader's listeners; a value
            // missing from both caches is logged and becomes empty, which triggers the server
            // fetch.
            if (firebase != null) {
                parameterReader.notifyListeners(key, ParameterReader.getConfigs(parameterReader.activatedCache));
            } else {
                firebase = ParameterReader.getString(parameterReader.defaultsCache, key);
                if (firebase == null) {
                    ParameterReader.logMissingValue(key, "String");
                    firebase = "";
                }
            }
            if (TextUtils.isEmpty(firebase)) {
                WorkoutLogger.logUpdateFbConfigFailed("fireBase config is empty, fetch it from server!");
                WorkoutUtils.log("fireBase config is empty, fetch it from server!");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // fetch from server
                        String result = "";
                        String url = ApiConfig.getConfigServerUrl() + "?pkg=" + context.getPackageName() + "&filetype=2";
                        HttpURLConnection http = null;
                        InputStreamReader isr = null;
                        try {
                            URL url_ = new URL(url);
                            if (url.startsWith("https")) {
                                http = (HttpsURLConnection) url_.openConnection();
                            } else {
                                http = (HttpURLConnection) url_.openConnection();
                            }
                            http.setDoOutput(true);
                            http.setDoInput(true);
                            http.setConnectTimeout(10000);
                            http.setReadTimeout(10000);
                            http.setRequestMethod("GET");
                            http.setRequestProperty("Content-Type", "application/json");
                            http.setRequestProperty("Charset", "utf-8");

                            int statusCode = http.getResponseCode();
                            // Only a 200 body is read, in 8 KB chunks until end of stream; any
                            // other status leaves result empty and the listener is still called.
                            if (HttpURLConnection.HTTP_OK == statusCode) { // 成功
                                isr = new InputStreamReader(http.getInputStream());
                                char[] buffer = new char[8 * 1024];
                                int len = 0;
                                StringBuffer sb = new StringBuffer();
                                while ((len = isr.read(buffer)) != -1) {
                                    sb.append(buffer, 0, len);
                                }
                                result = sb.toString();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WorkoutLogger
                                    .logUpdateServerConfigFailed("fetch server config error(1):" + e.getMessage());
                        } catch (Error e) {
                            e.printStackTrace();
                            WorkoutLogger
                                    .logUpdateServerConfigFailed("fetch server config error(2):" + e.getMessage());
                        } finally {
                            // The reader and connection are closed on every path, and a close
                            // failure is only logged.
                            try {
                                if (isr != null) {
                                    isr.close();
                                }
                                if (http != null) {
                                    http.disconnect();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                WorkoutLogger
                                        .logUpdateServerConfigFailed("fetch server config error(3):" + e.getMessage());
                            }
                        }
                        if (result == null) {
                            result = "";
                        }
                        final String returnResult = result;
                        WorkoutUtils.log("fetched config from server!");
                        // Runs on this worker thread, so the listener cannot assume the main
                        // thread.
                        listener.onSuccess(returnResult);
                    }
                }).start();
            } else {
                listener.onSuccess(firebase);
            }
        } catch (Throwable e) {
            // Any failure above is logged and reported as an empty string, so the caller still
            // receives a result.
            e.printStackTrace();
            WorkoutLogger.logUpdateFbConfigFailed("fetch fireBase config error" + e.getMessage());
            listener.onSuccess("");
        }

    }

}
