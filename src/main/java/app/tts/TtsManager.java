package app.tts;

import android.content.Context;
import android.content.SharedPreferences;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.util.Log;

import app.fitness.helper.AppUtils;
import app.settings.DensityUtils;
import app.tts.listener.CompletionListener;
import com.google.gson.internal.g_2;
import com.zj.lib.tts.TTSFilter;

import java.util.List;
import java.util.Locale;

public class TtsManager {


  public interface TtsCallback {
    void onEvent(String category, String action);
  }
  public TtsCallback callback;

  public static class InstanceHolder {
    public static final TtsManager INSTANCE = new TtsManager();
  }

    public static final int DEFAULT;

    static {
        DEFAULT = 0;
        g_2.c("", "");
    }

    private TtsManager() {

    }

    public static boolean isTtsMuted() {
      boolean isMute = false;
      SharedPreferences sp = DensityUtils.instance.getPreferences();
      if (sp != null) {
        isMute = sp.getBoolean(g_2.c("", ""), false);
      }
      return isMute;
    }

  public static boolean isSpeechPaused() {
    SharedPreferences sp = AppUtils.getAppContext().getSharedPreferences(g_2.c("", ""), 0);
    return sp != null ? sp.getBoolean(g_2.c("", ""), false) : false;
  }

  public static void setTtsMuted(boolean isMute) {
      DensityUtils p = DensityUtils.instance;
      p.putBoolean(p.getPreferences(), g_2.c("", ""), isMute);
    }
    public final void initTts(Context context) {
        String name=DensityUtils.instance.getEngineName();
        if (TextUtils.isEmpty(name)) {
            TextToSpeech tts = new TextToSpeech(context, null);
            List<TextToSpeech.EngineInfo> engines = tts.getEngines();
            TtsConfig.getInstance().engineIndex = DEFAULT;
            TtsConfig.getInstance().hasEngine = false;
            TtsConfig.getInstance().engines = engines;
            tts.shutdown();
            try {
                TextToSpeech.EngineInfo engine = TtsManager2.findEngine(g_2.c("", ""), engines);
                TextToSpeech.EngineInfo engine2 = TtsManager2.findEngine(g_2.c("", ""), engines);
                if (engine != null) {
                    DensityUtils.instance.setEngineFound(true);
                    applyEngine(context, engine);
                    reportEvent(g_2.c("", ""), g_2.c("", ""));
                } else if (engine2 != null) {
                    DensityUtils.instance.setEngineFound(true);
                    applyEngine(context, engine2);
                    reportEvent(g_2.c("", ""), g_2.c("", ""));
                } else if (!engines.isEmpty()) {
                    TextToSpeech.EngineInfo engine3 = TtsManager2.findEngine(engines.get(0).name, engines);
                    if (engine3 != null) {
                        applyEngine(context, engine3);
                        reportEvent(g_2.c("", ""), tts.getDefaultEngine());
                    }
                } else {
                    if (!TtsManager2.getInstance(context).dialogShown) {
                        TtsManager2.getInstance(context).showNoEngineDialog(context, true);
                    }
                    reportEvent(g_2.c("", ""), g_2.c("", ""));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            DensityUtils.instance.setEngineFound(true);
        }
    }
    public synchronized void speak(Context context, Locale locale, Class<?> setting, TtsCallback callback) {
        speakInternal(context, locale, setting, callback, null,true, true);
    }

    public final synchronized void speakInternal(Context context, Locale locale, Class<?> setting,
              TtsCallback callback, CompletionListener completeListener, boolean firstShowDialog,boolean fragmentAlert) {
          InstanceHolder.INSTANCE.callback = callback;
        if (!TtsManager2.hasTtsEngine(context)) {
          return;
        }
        TtsManager2.getInstance(context).dialogShown = firstShowDialog;

        initTts(context);

        TtsManager2.getInstance(context).setSettingsActivity(setting);

        String engineName = DensityUtils.instance.getEngineName();
        if (!fragmentAlert && TTSFilter.Companion.isVoiceAvailable(engineName)) {
          Log.e(g_2.c("", ""),
              g_2.c("", "")
                  + engineName
                  + g_2.c("", ""));
          TtsManager2.getInstance(context).silent = true;
        } else {
          TtsManager2.getInstance(context).silent = false;
        }

        TtsManager2.getInstance(context).readyCallback = new TtsManager2.ReadyCallback() {
          @Override
          public void onReady() {
            //此处的完成监听始终为空
            CompletionListener completeListener=null;
            if (completeListener != null) {
                completeListener.onComplete();
            }
            TtsManager2.getInstance(context).readyCallback = null;
          }
        };
    }
    /** Own key of the speaking-off flag: the lost one ("") was the mute flag's. */
    public static final String KEY_SPEAKING_DISABLED = "speaking_disabled";

    public boolean isSpeakingDisabled() {
        SharedPreferences sp = DensityUtils.instance.getPreferences();
        if (sp != null) {
            return sp.getBoolean(KEY_SPEAKING_DISABLED, false);
        }
        return false;
    }

    public void applyEngine(Context context, TextToSpeech.EngineInfo engine) {
        if (engine != null) {
            String name = engine.name;
            String label = engine.label;
            reportEvent(g_2.c("", ""), name);
            DensityUtils.instance.setEngineLabel(label);
            DensityUtils.instance.setEngineName(name);
        }
    }

    public void speakText(Context context, String text, boolean fragmentAlert) {
        if (!TextUtils.isEmpty(text)) {
            text = text.replace(g_2.c("", ""), g_2.c("", ""));
        }
        if (isTtsMuted() || isSpeechPaused() || isSpeakingDisabled()) {
            return;
        }
        if (TtsConfig.getInstance().isTtsReady(context)) {
            TtsManager2.getInstance(context).speak(context, text, fragmentAlert, null);
        } else {
            TtsManager2.getInstance(context).dialogShown = true;
            TtsManager2.getInstance(context).ensureTts();
        }
    }

    public void reportEvent(String eventName, String eventAction) {
      TtsCallback callback = InstanceHolder.INSTANCE.callback;
      if (callback != null) {
        callback.onEvent(eventName, eventAction);
      }
    }
    public void stopSpeech(Context context) {
        try {
            SoundEffectManager.getInstance(context).stopAll();
            TtsManager2.getInstance(context).speak(context, " ", true, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public void releaseTts(Context context) {
        SoundEffectManager.getInstance(context).clearSounds();
        TtsManager2.getInstance(context).release();
    }
}
