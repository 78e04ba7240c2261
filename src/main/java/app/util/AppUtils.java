package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.callback.MatchCallback;

import app.fitness.helper.FitnessHelper;
import app.health.HealthPreferences;
import app.locale.Languages;
import app.tracking.LogSink;
import app.tts.TtsConfig;
import app.tts.TtsManager;
import app.tts.TtsManager2;

import coach.leap.fitness.home.workout.training.R;

import com.zaldadex.pedometer.model.HourInfo;

import androidx.core.content.ContextCompat;

import urls.UrlBuilder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

import codec.ChunkReader;
import codec.TextCodec;

import kotlin.jvm.internal.Ref;

import org.json.JSONException;
import org.json.JSONObject;

import speech.SpeechHandler;

import stream.DecodingInputStream;

import config.ConfigHolder;

import record.TimestampHourInfo;
import record.WeightHourInfo;

import config.ConfigConstants;
import config.ConfigSource;
import config.ConfigValueType;

import util.CoroutineUtils;
import app.util3.ArgChecks;

public class AppUtils implements com.google.gson.internal.ObjectConstructor, SpeechHandler, SuccessContinuation, ConfigSource {
    public static final int[] bmiTextFontAttrs = new int[]{
            R.attr.bmiValueAccuracy,
            R.attr.textFont
    };
    public static final char[] HEX_DIGITS_UPPER =
            new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                    'A', 'B', 'C', 'D', 'E', 'F'};
    public static final char[] HEX_DIGITS_LOWER =
            new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                    'a', 'b', 'c', 'd', 'e', 'f'};
    public static final AppUtils INSTANCE = new AppUtils();
    public static final int[] flowLayoutAttrs = new int[]{
            android.R.attr.gravity,
            R.attr.flChildSpacing,
            R.attr.flChildSpacingForLastRow,
            R.attr.flFlow,
            R.attr.flMaxRows,
            R.attr.flMinChildSpacing,
            R.attr.flRowSpacing,
            R.attr.flRowVerticalGravity,
            R.attr.flRtl,
            R.attr.itemSpacing,
            R.attr.lineSpacing
    };

    public AppUtils() {
    }

    public AppUtils(Object obj) {
    }

    public static String toHexString(byte[] data, boolean removeTrailingZero) {
        int length = data.length;
        StringBuilder r = new StringBuilder(length + length);

        for (int i = 0; i < length; ++i) {
            if (removeTrailingZero
                    && i == length - 1
                    && (data[i] & 0xFF) == 0) {
                break;
            }

            r.append(HEX_DIGITS_UPPER[(data[i] & 0xF0) >>> 4]);
            r.append(HEX_DIGITS_UPPER[data[i] & 0x0F]);
        }

        return r.toString();
    }

    public static final boolean isDownloadComplete(File downloadFile) {
        ArgChecks.checkNotNullParameter(downloadFile, "downloadFile");
        return downloadFile.exists() && downloadFile.length() > 0L;
    }

    
    public static final String formatDate(Date date, String pattern) {
        ArgChecks.checkNotNullParameter(pattern, "pattern");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Languages.currentLocale);
        String format = simpleDateFormat.format(date);
        ArgChecks.checkNotNullExpressionValue(format, "simpleDateFormat.format(this)");
        return format;
    }

    
    public static final File copyFileToStorage(Context context, File file) {
        com.google.gson.internal.g_2.c("", "");
        com.google.gson.internal.g_2.c("", "");
        TextCodec.Companion companion = TextCodec.Companion;
        String name = file.getName();
        ArgChecks.checkNotNullExpressionValue(name, com.google.gson.internal.g_2.c("", ""));
        Objects.requireNonNull(companion);
        com.google.gson.internal.g_2.c("", "");
        com.google.gson.internal.g_2.c("", "");
        String downloadDir = companion.ensureDir(companion.getBaseDir(context) + File.separator + com.google.gson.internal.g_2.c("", ""));
        File destFile = new File(downloadDir, UrlBuilder.build("HW1HMw==", "8637tJzz", android.support.v4.media.c_2.a(name)));
        FitnessHelper.prepareFile(destFile);
        Ref.ObjectRef r = new Ref.ObjectRef();
        r.element = null;
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            r.element = new BufferedInputStream(new DecodingInputStream(fileInputStream));
            fileOutputStream = new FileOutputStream(destFile);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            byte[] bytes = new byte[5120];
            Ref.IntRef intRef = new Ref.IntRef();
            intRef.element = 0;
            while (true) {
                int length = ((Number) new ChunkReader(intRef, r, bytes).invoke()).intValue();
                if (length == -1) {
                    break;
                }
                bufferedOutputStream.write(bytes, 0, intRef.element);
            }
            bufferedOutputStream.flush();
        } catch (Exception r9) {
            r9.printStackTrace();
        } finally {
            try {
                BufferedInputStream inputStream = (BufferedInputStream) r.element;
                if (inputStream != null) {
                    inputStream.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            } catch (Exception r92) {
                r92.printStackTrace();
            }
        }
        return destFile;
    }

    public static File copyFile(String oldPath, String newPath) {
        File destFile = new File(newPath);
        BufferedInputStream input = null;
        BufferedOutputStream output = null;

        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(new File(oldPath));
            input = new BufferedInputStream(new DecodingInputStream(fis));
            fos = new FileOutputStream(destFile);
            output = new BufferedOutputStream(fos);

            byte[] buffer = new byte[5120];
            int length;
            while ((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
            }
            output.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
                if (fos != null) {
                    fos.close();
                }
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return destFile;
    }

    public static final int loadLanguageIndex(Context context) {
        ArgChecks.checkNotNullParameter(context, "context");
        int langIndex = -1;
        SharedPreferences sp = null;
        try {
            sp = context.getSharedPreferences("language_sp", Context.MODE_PRIVATE);
        } catch (Exception ignored) {
        }
        try {
            int storedIndex = sp != null ? sp.getInt("language_index", -1) : -1;
            if (storedIndex < 0 || storedIndex >= Languages.selectedLanguages.size()) {
                Languages.setCurrentLocale(CoroutineUtils.getDefaultLocale());
            } else {
                Languages.setCurrentLocale(Languages.selectedLanguages.get(storedIndex).getLocale());
            }
            langIndex = storedIndex;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return langIndex;
    }

    // Negative hour values mark special records: -11 holds a weight, -10 only a timestamp.
    public static HourInfo parseHourInfo(JSONObject jsonObject) {
        try {
            int hour = jsonObject.getInt("hour");
            if (hour >= 0) {
                HourInfo hourInfo = new HourInfo(jsonObject);
                return hourInfo;
            } else if (hour != -11) {
                if (hour == -10) {
                    try {
                        int version = jsonObject.getInt("version");
                        if ((version & 0x100) != 0 && (version & (~0x100)) == 1) {
                            int hourIdx = jsonObject.getInt("hour");
                            long stamp = jsonObject.getLong("stamp");
                            TimestampHourInfo timestampHourInfo = new TimestampHourInfo();
                            timestampHourInfo.hourIdx = hourIdx;
                            timestampHourInfo.timeStamp = stamp;
                            return timestampHourInfo;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    return null;
                }
            } else {
                try {
                    int version = jsonObject.getInt("version");
                    if ((version & 0x200) != 0 && (version & (~0x200)) == 1) {
                        int hourIdx = jsonObject.getInt("hour");
                        long stamp = jsonObject.getLong("stamp");
                        double weight = jsonObject.getDouble("weight");
                        WeightHourInfo weightHourInfo = new WeightHourInfo();
                        weightHourInfo.hourIdx = hourIdx;
                        weightHourInfo.timeStamp = stamp;
                        weightHourInfo.weight = (float) weight;
                        return weightHourInfo;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    
    public static final float readFloatProperty(HealthPreferences healthPreferences) {
        ArgChecks.checkParameterIsNotNull(healthPreferences, "<this>");
        return HealthPreferences.getWeightGoal();
    }

    
    public static final LogSink[] getListenersForKey(String key, Map realListenerMap) {
        ArgChecks.checkNotNullParameter(realListenerMap, "realListenerMap");
        ArrayList<LogSink> list = (ArrayList<LogSink>) realListenerMap.get(key);
        if (list != null && list.size() > 0) {
            LogSink[] listeners = new LogSink[list.size()];
            list.toArray(listeners);
            return listeners;
        }
        return null;
    }

    public static final String crashLogDirectory(Context context) {
        File file = new File(context.getFilesDir().getAbsolutePath() + "/crash/");
        if (!file.exists()) {
            file.mkdirs();
            if (!file.isDirectory()) {
                file.mkdirs();
            }
        }
        String absolutePath = file.getAbsolutePath();
        ArgChecks.checkExpressionValueIsNotNull(absolutePath, "file.absolutePath");
        return absolutePath;
    }

    
    public static final String crashLogDirectoryPreferExternal(Context context) {
        ArgChecks.checkParameterIsNotNull(context, "context");
        File file;
        boolean isAllowed = ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
        if (!isAllowed || !ArgChecks.areEqual(Environment.getExternalStorageState(), "mounted")) {
            file = new File(context.getCacheDir().getAbsolutePath() + "/crash/");
        } else {
            file = new File(Environment.getExternalStorageDirectory().toString() + "/WorkoutForWomen/crash/");
        }

        if (!file.exists()) {
            file.mkdirs();
            if (!file.isDirectory()) {
                file.mkdirs();
            }
        }
        String absolutePath = file.getAbsolutePath();
        return absolutePath;
    }

    public static boolean isEqualNullSafe(Object obj1, Object obj2) {
        return (obj1 == obj2) || (obj1 != null && obj1.equals(obj2));
    }

    public static boolean isEqualNullNullSafeAlt(Object obj1, Object obj2) {
        return (obj1 == obj2) || (obj1 != null && obj1.equals(obj2));
    }

    public static final boolean isNotEmpty(Collection collection) {
        return !(collection == null || collection.isEmpty());
    }

    public static final boolean isMapEmpty(Map map) {
        return (map == null || map.isEmpty());
    }

    
    public static final void setWeight(HealthPreferences healthPreferences, float weight) {
        ArgChecks.checkParameterIsNotNull(healthPreferences, "<this>");
        HealthPreferences.setWeightGoal(weight);
    }

    @Override
    public boolean canShowAd(Context context, String str, boolean z) {
        return !TtsManager.isTtsMuted() &&
                (z || !TtsManager.InstanceHolder.INSTANCE.isSpeakingDisabled()) &&
                !(str == null);
    }

    @Override
    public boolean isFeatureEnabled(Context context) {
        ArgChecks.checkNotNullParameter(context, "context");
        return TtsManager.InstanceHolder.INSTANCE.isSpeakingDisabled();
    }

    @Override
    public void initialize(Context context) {
        TtsManager.InstanceHolder.INSTANCE.releaseTts(context);
    }

    @Override
    public void showAd(Context context, String str, boolean z, MatchCallback matchCallback, boolean z2) {
        TtsManager instance = TtsManager.InstanceHolder.INSTANCE;

        if (TtsManager.isTtsMuted() || TtsManager.isSpeechPaused()) {
            return;
        }
        if (z2 || !instance.isSpeakingDisabled()) {
            TtsConfig ttsConfig = TtsConfig.getInstance();
            if (ttsConfig.isTtsReady(context)) {
                TtsManager2.getInstance(context).speak(context, str, z, matchCallback);
            } else {
                TtsManager2.getInstance(context).dialogShown = true;
                TtsManager2.getInstance(context).ensureTts();
            }
            return;
        }
    }

    @Override
    public Task then(Object obj) {
        return Tasks.forResult(Boolean.TRUE);
    }

    @Override
    public Object construct() {
        return new com.google.gson.internal.LinkedTreeMap<>();
    }

    @Override
    public Object get() {
        ConfigValueType type = ConfigConstants.DEFAULT_TYPE;
        return ConfigHolder.instance.getConfig().getValue();
    }

    @Override
    public boolean isSupported() {
        return true;
    }

}
