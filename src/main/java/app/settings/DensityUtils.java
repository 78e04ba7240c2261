package app.settings;

import android.content.Context;
import android.content.SharedPreferences;

import core.AppContextHolder;

/**
 * The voice (TTS) settings store, filed by the shrinker under a density-helper name: the chosen
 * engine, the voice language, the offline-voice flag and the download path, kept in the "tts_sp"
 * preferences; general sound settings are kept in "tts_settings_sp".
 */
public class DensityUtils {
    public static final DensityUtils instance = new DensityUtils();

    private static final String PREFS_NAME = "tts_sp";
    private static final String SETTINGS_PREFS_NAME = "tts_settings_sp";
    private static final String KEY_ENGINE_NAME = "engine_name";
    private static final String KEY_ENGINE_LABEL = "engine_label";
    private static final String KEY_ENGINE_KEY = "engine_key";
    private static final String KEY_ENGINE_FOUND = "engine_found";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_OFFLINE_VOICE = "offline_voice";
    private static final String KEY_DOWNLOAD_PATH = "download_path";

    private DensityUtils() {
    }

    /**
     * This is null until AppContextHolder.context is set. Until then, reads return defaults and
     * writes do nothing.
     */
    private static Context context() {
        return AppContextHolder.context;
    }

    /** The voice preferences, or null before the app context is set. */
    public SharedPreferences getPreferences() {
        Context context = context();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** The sound settings preferences, or null before the app context is set. */
    public SharedPreferences getSettingsPreferences() {
        Context context = context();
        return context == null ? null : context.getSharedPreferences(SETTINGS_PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A null sp is skipped, so callers may pass getPreferences() before the context exists. apply
     * writes in the background.
     */
    public void putBoolean(SharedPreferences sp, String key, boolean value) {
        if (sp != null) {
            sp.edit().putBoolean(key, value).apply();
        }
    }

    public void putFloat(SharedPreferences sp, String key, float value) {
        if (sp != null) {
            sp.edit().putFloat(key, value).apply();
        }
    }

    /**
     * Returns def while the preferences are not available.
     */
    private String getString(String key, String def) {
        SharedPreferences sp = getPreferences();
        return sp == null ? def : sp.getString(key, def);
    }

    /**
     * A null value removes the key, since SharedPreferences treats it as a remove; later reads
     * then give the default.
     */
    private void putString(String key, String value) {
        SharedPreferences sp = getPreferences();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    /** Package name of the chosen TTS engine; "" when none is chosen yet. */
    public String getEngineName() {
        return getString(KEY_ENGINE_NAME, "");
    }

    public void setEngineName(String name) {
        putString(KEY_ENGINE_NAME, name);
    }

    public String getEngineLabel() {
        return getString(KEY_ENGINE_LABEL, "");
    }

    public void setEngineLabel(String label) {
        putString(KEY_ENGINE_LABEL, label);
    }

    public void setEngineKey(String key) {
        putString(KEY_ENGINE_KEY, key);
    }

    public void setEngineFound(boolean found) {
        putBoolean(getPreferences(), KEY_ENGINE_FOUND, found);
    }

    /** The voice language tag (for example "en" or "pt_BR"); the device language when none is set. */
    public String getLanguage() {
        // A missing key and a stored "" both fall back to the device language. It is read on every
        // call, so a locale change shows up.
        String language = getString(KEY_LANGUAGE, "");
        return language.isEmpty() ? java.util.Locale.getDefault().getLanguage() : language;
    }

    public void setOfflineVoice(boolean offline) {
        putBoolean(getPreferences(), KEY_OFFLINE_VOICE, offline);
    }

    public void setDownloadPath(String path) {
        putString(KEY_DOWNLOAD_PATH, path);
    }
}
