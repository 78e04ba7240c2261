package app.tts;

import android.content.Context;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import app.settings.DensityUtils;
import com.google.gson.internal.g_2;

public class TtsConfig {
    public List<TextToSpeech.EngineInfo> engines;
    public int engineIndex;
    public boolean hasEngine;
    public static TtsConfig instance;
    public String selectedEngine;
    public JSONArray sortedEngineArr;
    /**
     * Set once the engine has started with a usable language. Held here: its lost preference key
     * ("") was the mute flag's, so a ready engine muted the voice.
     */
    public boolean speechEnabled;

    public static TtsConfig getInstance() {
        if (instance == null) {
            instance = new TtsConfig();
        }
        return instance;
    }

    public TtsConfig() {
        engines = new ArrayList<TextToSpeech.EngineInfo>();
    }

    public boolean isTtsReady(Context context) {
        return speechEnabled && TtsManager2.getInstance(context).tts != null;
    }

    public void setSpeechEnabled(boolean e) {
        speechEnabled = e;
    }
}
