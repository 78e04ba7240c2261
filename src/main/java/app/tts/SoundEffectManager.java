package app.tts;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import com.google.gson.internal.g_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SoundEffectManager implements AudioManager.OnAudioFocusChangeListener {
    public static SoundEffectManager instance;
    public ConcurrentHashMap<String, Integer> soundIds = new ConcurrentHashMap<>();
    public List<Integer> streamIds = new ArrayList<>();
    public Object lock;
    public ConcurrentHashMap<CancelableTask, Future<?>> pendingTasks;
    public SoundPool soundPool;

    public static synchronized SoundEffectManager getInstance(Context paramContext) {
          if (instance == null) {
            instance = new SoundEffectManager(paramContext);
          }
          return instance;
        }
    public SoundEffectManager(Context paramContext) {
          new MediaPlayer();
          Executors.newSingleThreadExecutor();
          lock = new Object();
          pendingTasks = new ConcurrentHashMap<>();
          Context context = paramContext.getApplicationContext();
        try {
          AudioManager audioManager = (AudioManager) context.getSystemService(g_2.c("", ""));
          soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        } catch (Exception ex) {
          ex.printStackTrace();
        } catch (Error err) {
          err.printStackTrace();
        }
    }
    public interface CancelableTask extends Runnable {
          void cancel();
        }
    //强制停止播放所有正在播放的音频，并清除相关状态。
    public void stopAll() {
          if (pendingTasks != null) {
            for (Map.Entry<CancelableTask, Future<?>> entry : pendingTasks.entrySet()) {
              entry.getKey().cancel();
              entry.getValue().cancel(true);
            }
            pendingTasks.clear();
          }
          synchronized (lock) {
            if (soundPool != null && streamIds != null && streamIds.size() > 0) {
              for (Integer i : streamIds) {
                soundPool.stop(i);
              }
              streamIds.clear();
            }
          }
        }
    //清理缓存的音频ID和流ID列表。
    public void clearSounds() {
          if (soundIds != null)
            soundIds.clear();
          synchronized (lock) {
            if (streamIds != null)
              streamIds.clear();
          }
        }
    @Override
    public void onAudioFocusChange(int flags) {
          Log.e(g_2.c("", ""), g_2.c("", "") + flags);
        }

}
