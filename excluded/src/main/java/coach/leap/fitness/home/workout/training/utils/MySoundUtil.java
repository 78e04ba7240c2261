/*
 * Holds one process-wide sound player that loads two short raw clips into a SoundPool under fixed
 * integer keys and plays them at the current music-stream volume. getInstance builds it on the
 * first call, using that caller's Context. The mute flag is read only while loading, so playSound
 * follows the setting as it was at that time. Any loading error is printed and leaves the fields
 * null, and playSound then returns without sound.
 */
package coach.leap.fitness.home.workout.training.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import coach.leap.fitness.home.workout.training.R;

import lib.sound.audio.settings.SoundSetting;

import java.util.HashMap;
import java.util.Map;

public class MySoundUtil {
    public static MySoundUtil instance = null;
    public static int soundCheerId = 4;
    public static int soundTickId = 5;
    public AudioManager audioManager;
    public boolean soundMuted;
    public SoundPool soundPool;
    public Map<Integer, Integer> soundIds;

    public MySoundUtil(Context context) {
        loadSounds(context);
    }

    public static synchronized MySoundUtil getInstance(Context context) {
        if (instance == null) {
            instance = new MySoundUtil(context);
        }
        return instance;
    }

    public void loadSounds(Context context) {
        try {
            this.soundMuted = SoundSetting.isMuted();
            // Up to five clips can play at once, on stream type 3 (the music stream); the last
            // argument is the sample-rate quality.
            this.soundPool = new SoundPool(5, 3, 0);
            this.soundIds = new HashMap();
            this.soundIds.put(Integer.valueOf(soundCheerId), Integer.valueOf(this.soundPool.load(context, R.raw.cheer, 1)));
            this.soundIds.put(Integer.valueOf(soundTickId), Integer.valueOf(this.soundPool.load(context, R.raw.td_di, 1)));
            this.audioManager = (AudioManager) context.getSystemService("audio");
            new SoundPool(1, 3, 0);
        } catch (Error e) {
            e.printStackTrace();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public void playSound(int soundId) {
        if (this.soundMuted) {
            return;
        }
        SoundPool soundPool;
        if (this.soundPool == null || (soundPool = this.soundPool) == null || this.soundIds == null || this.audioManager == null) {
            return;
        }
        // Both channels get the stream's volume as a fraction of its maximum: level 6 of 15 gives
        // 0.4.
        float volume = (float) this.audioManager.getStreamVolume(3) / this.audioManager.getStreamMaxVolume(3);
        soundPool.play(this.soundIds.get(Integer.valueOf(soundId)).intValue(), volume, volume, 1, 0, 1.0f);
    }
}
