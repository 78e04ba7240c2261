package app.steps.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.format.Time;
import android.widget.TextView;

import analytics.Analytics;

import assets.AssetReader;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.data.AppSp;
import coach.leap.fitness.home.workout.training.model.UserPartData;

import com.zaldadex.pedometer.provider.MyFileProvider;

import kotlin.Pair;

import config.ConfigHolder;

import core.Provider;

import display.DensityUtils;

import errors.AppException;

import flags.ConfigConstants;
import flags.ConfigSource;
import flags.ConfigValueType;

import app.health.HealthPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Locale;

import prefs.PropertyReader;

import app.billing.FeatureFlags;

import text.StringUtils;

import dialog.AutoSizeRunnable;

import androidx.core.widget.AutoSizeableTextView;
import androidx.core.widget.TextViewCompat;

public class AppUtils implements Provider, ConfigSource {
    // Styleable attributes of the progress bar.
    public static final int[] PROGRESS_ATTRS = {R.attr.mpb_determinateCircularProgressStyle, R.attr.mpb_indeterminateTint,
            R.attr.mpb_indeterminateTintMode, R.attr.mpb_progressBackgroundTint, R.attr.mpb_progressBackgroundTintMode,
            R.attr.mpb_progressStyle, R.attr.mpb_progressTint, R.attr.mpb_progressTintMode,
            R.attr.mpb_secondaryProgressTint, R.attr.mpb_secondaryProgressTintMode, R.attr.mpb_setBothDrawables,
            R.attr.mpb_showProgressBackground, R.attr.mpb_useIntrinsicPadding};
    public static final AppUtils sharedInstance = new AppUtils();
    public static final AppUtils otherInstance = new AppUtils();


    public static AppUtils instance;
    public static boolean initialized;
    /** A workout screen is in the foreground (set by the workout screens on resume and pause). */
    public static boolean resumed;

    public static synchronized AppUtils getInstance() {
        if (null == instance) {
            instance = new AppUtils();
        }
        return instance;
    }


    public static int checkNonNegative(int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }

    public static Object requireNonNull(Object obj, Object message) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return obj;
    }

    public static final String colorToHex(int $this$colorToHex) {
        StringBuffer sb = new StringBuffer();
        String strR = Integer.toHexString(Color.red($this$colorToHex));
        String strG = Integer.toHexString(Color.green($this$colorToHex));
        String strB = Integer.toHexString(Color.blue($this$colorToHex));
        if (strR.length() == 1) {
            strR = "0" + strR;
        }
        if (strG.length() == 1) {
            strG = "0" + strG;
        }
        if (strB.length() == 1) {
            strB = "0" + strB;
        }
        String string = sb.append("#").append(strR).append(strG).append(strB).toString();
        return string;
    }

    public static final Intent buildIntent(Context activity, Class<?> clz, Pair<String, ?>... pairs) {
        Intent intent = new Intent(activity, clz);
        if (!(pairs.length == 0)) {
            for (Pair<String, ?> pair : pairs) {
                Object value = pair.getSecond();
                if (value == null) {
                    intent.putExtra(pair.getFirst(), (Serializable) null);
                } else if (value instanceof Integer) {
                    intent.putExtra(pair.getFirst(), ((Number) value).intValue());
                } else if (value instanceof Long) {
                    intent.putExtra(pair.getFirst(), ((Number) value).longValue());
                } else if (value instanceof CharSequence) {
                    intent.putExtra(pair.getFirst(), (CharSequence) value);
                } else if (value instanceof String) {
                    intent.putExtra(pair.getFirst(), (String) value);
                } else if (value instanceof Float) {
                    intent.putExtra(pair.getFirst(), ((Number) value).floatValue());
                } else if (value instanceof Double) {
                    intent.putExtra(pair.getFirst(), ((Number) value).doubleValue());
                } else if (value instanceof Character) {
                    intent.putExtra(pair.getFirst(), ((Character) value).charValue());
                } else if (value instanceof Short) {
                    intent.putExtra(pair.getFirst(), ((Number) value).shortValue());
                } else if (value instanceof Boolean) {
                    intent.putExtra(pair.getFirst(), ((Boolean) value).booleanValue());
                } else if (value instanceof Serializable) {
                    intent.putExtra(pair.getFirst(), (Serializable) value);
                } else if (value instanceof Bundle) {
                    intent.putExtra(pair.getFirst(), (Bundle) value);
                } else if (value instanceof Parcelable) {
                    intent.putExtra(pair.getFirst(), (Parcelable) value);
                } else if (value instanceof Object[]) {
                    Object[] objArr = (Object[]) value;
                    if (objArr instanceof CharSequence[]) {
                        intent.putExtra(pair.getFirst(), (Serializable) value);
                    } else if (objArr instanceof String[]) {
                        intent.putExtra(pair.getFirst(), (Serializable) value);
                    } else if (objArr instanceof Parcelable[]) {
                        intent.putExtra(pair.getFirst(), (Serializable) value);
                    } else {
                        throw new AppException("Intent extra " + pair.getFirst() + " has wrong type " + value.getClass().getName(), 4);
                    }
                } else if (value instanceof int[]) {
                    intent.putExtra(pair.getFirst(), (int[]) value);
                } else if (value instanceof long[]) {
                    intent.putExtra(pair.getFirst(), (long[]) value);
                } else if (value instanceof float[]) {
                    intent.putExtra(pair.getFirst(), (float[]) value);
                } else if (value instanceof double[]) {
                    intent.putExtra(pair.getFirst(), (double[]) value);
                } else if (value instanceof char[]) {
                    intent.putExtra(pair.getFirst(), (char[]) value);
                } else if (value instanceof short[]) {
                    intent.putExtra(pair.getFirst(), (short[]) value);
                } else if (value instanceof boolean[]) {
                    intent.putExtra(pair.getFirst(), (boolean[]) value);
                } else {
                    throw new AppException("Intent extra " + pair.getFirst() + " has wrong type " + value.getClass().getName(), 4);
                }
            }
        }
        return intent;
    }

    public static final void trackEvent(Context activity, String eventName, String[] keys, Object[] values) {
        com.google.gson.internal.g_2.c("", "");
        com.google.gson.internal.g_2.c("", "");
        com.google.gson.internal.g_2.c("", "");
        Analytics.logEvent(activity, eventName, keys, values);
    }

    public static final String getPartName(Context activity, int i2) {
        com.google.gson.internal.g_2.c("", "");
        if (FeatureFlags.isEnabled()) {
            switch (i2) {
                case 1:
                    return com.google.gson.internal.g_2.c("", "");
                case 4:
                    return com.google.gson.internal.g_2.c("", "");
                case 5:
                    return com.google.gson.internal.g_2.c("", "");
                case 6:
                    return com.google.gson.internal.g_2.c("", "");
                default:
                    return com.google.gson.internal.g_2.c("", "");
            }
        }
        if (i2 == 1) {
            return com.google.gson.internal.g_2.c("", "");
        }
        if (i2 == 2) {
            return com.google.gson.internal.g_2.c("", "");
        }
        if (i2 == 5) {
            return com.google.gson.internal.g_2.c("", "");
        }
        if (i2 != 6) {
            return com.google.gson.internal.g_2.c("", "");
        }
        return com.google.gson.internal.g_2.c("", "");
    }

    public static String getCrashDir(Context activity) {
        int mode = MyFileProvider.DEFAULT_FLAGS;
        Context contextG = activity;
        if (Build.VERSION.SDK_INT >= 24 && !activity.isDeviceProtectedStorage()) {
            contextG = activity.createDeviceProtectedStorageContext();
        }
        File crashFile = new File(contextG.getCacheDir().getAbsolutePath() + "/crash/");
        if (!crashFile.exists()) {
            crashFile.mkdirs();
            if (!crashFile.isDirectory()) {
                crashFile.mkdirs();
            }
        }
        String strCrashDir = crashFile.getAbsolutePath();
        return strCrashDir;
    }


    public static final void startActivity(Context activity, Class<?> cls, Pair<String, ?>... pairs) {
        activity.startActivity(buildIntent(activity, cls, pairs));
    }

    public static final void startActivityForResult(Activity $this$startActivityForResult, Class<?> cls, int request, Pair<String, ?>... pairs) {
        $this$startActivityForResult.startActivityForResult(buildIntent($this$startActivityForResult, cls, pairs), request);
    }

    // Shrinks the text until it fits the line limit and its longest word fits the width.
    public static final void fitTextToView(TextView $this$fitTextToView, int maxTextSize, int maxWidth, Layout.Alignment alignment, boolean appendSuffix, boolean allCap) {
        Context context = $this$fitTextToView.getContext();
        float minTextSize = (float) DensityUtils.dpToPx(context, 5.0f);
        TextPaint textPaint = $this$fitTextToView.getPaint();
        float currentTextSize = $this$fitTextToView.getContext().getResources().getDimension(maxTextSize);
        textPaint.setTextSize(currentTextSize);
        String text = appendSuffix
                ? $this$fitTextToView.getText() + com.google.gson.internal.g_2.c("", "")
                : $this$fitTextToView.getText().toString();
        if (allCap) {
            text = text.toUpperCase(Locale.ROOT);
        }
        StaticLayout layout = new StaticLayout(text, textPaint, maxWidth, alignment, 1.0f, 0.0f, false);
        while (layout.getLineCount() > $this$fitTextToView.getMaxLines() && currentTextSize > minTextSize) {
            Context context2 = $this$fitTextToView.getContext();
            currentTextSize -= (float) DensityUtils.dpToPx(context2, 1.0f);
            textPaint.setTextSize(currentTextSize);
            layout = new StaticLayout(text, textPaint, maxWidth, alignment, 1.0f, 0.0f, false);
        }
        String widest = "";
        for (String str : StringUtils.split(text, new String[]{" ", com.google.gson.internal.g_2.c("", "")}, false, 0, 6)) {
            if (str.length() > widest.length()) {
                widest = str;
            }
        }
        while (true) {
            float f2 = maxWidth;
            if (textPaint.measureText(widest) <= f2 || currentTextSize <= minTextSize) {
                break;
            }
            Context context2 = $this$fitTextToView.getContext();
            currentTextSize -= (float) DensityUtils.dpToPx(context2, 1.0f);
            textPaint.setTextSize(currentTextSize);
        }
        $this$fitTextToView.setTextSize(0, currentTextSize);
    }

    public static final void fixAutoSizeText(TextView $this$fixAutoSizeText) {
        com.google.gson.internal.g_2.c("", "");
        int maxSize = -1;
        if (Build.VERSION.SDK_INT >= 27) {
            maxSize = $this$fixAutoSizeText.getAutoSizeMaxTextSize();
        } else if ($this$fixAutoSizeText instanceof AutoSizeableTextView) {
            maxSize = ((AutoSizeableTextView) $this$fixAutoSizeText).getAutoSizeMaxTextSize();
        }
        int minSize = -1;
        if (Build.VERSION.SDK_INT >= 27) {
            minSize = $this$fixAutoSizeText.getAutoSizeMinTextSize();
        } else if ($this$fixAutoSizeText instanceof AutoSizeableTextView) {
            minSize = ((AutoSizeableTextView) $this$fixAutoSizeText).getAutoSizeMinTextSize();
        }
        if (maxSize > minSize) {
            TextViewCompat.setAutoSizeTextTypeWithDefaults($this$fixAutoSizeText, 0);
            $this$fixAutoSizeText.setTextSize(0, maxSize);
            $this$fixAutoSizeText.post(new AutoSizeRunnable($this$fixAutoSizeText, minSize, maxSize, 1));
        }
    }

    public static final boolean isInRange(long time) {
        return time >= 100000 && time < 400000;
    }

    public static final String buildDeviceInfo(Context activity) {
        StringBuilder stringBuilder = new StringBuilder();
        String strC = FeatureFlags.isEnabled() ? com.google.gson.internal.g_2.c("", "") : com.google.gson.internal.g_2.c("", "");
        StringBuilder stringBuilderAppend = stringBuilder.append(strC);
        String strC2 = com.google.gson.internal.g_2.c("", "");
        StringBuilder stringBuilderAppend2 = stringBuilderAppend.append(strC2).append(AssetReader.read(activity));
        String strC3 = com.google.gson.internal.g_2.c("", "");
        StringBuilder stringBuilderAppend3 = stringBuilderAppend2.append(strC3);
        com.google.gson.internal.g_2.c("", "");
        String name = "";
        UserPartData userPartData = AppSp.instance.getUserPartData();
        if (userPartData != null) {
            if (userPartData.getPartList() == null || userPartData.getPartList().isEmpty()) {
                name = getPartName(activity, 6);
            } else {
                StringBuffer sb = new StringBuffer();
                for (Integer part : userPartData.getPartList()) {
                    sb.append(getPartName(activity, part.intValue()));
                    sb.append(com.google.gson.internal.g_2.c("", ""));
                }
                String sb2 = sb.toString();
                String str = sb2;
                // Drop the trailing separator.
                if (StringUtils.endsWith(str, com.google.gson.internal.g_2.c("", ""), false, 2)) {
                    name = str.substring(0, str.length() - com.google.gson.internal.g_2.c("", "").length());
                }
            }
        }
        String strC4 = name;
        StringBuilder stringBuilderAppend4 = stringBuilderAppend3.append(strC4).append(com.google.gson.internal.g_2.c("", ""));
        com.google.gson.internal.g_2.c("", "");
        int guideGoal = AppSp.instance.getGuideGoal();
        String strC5 = FeatureFlags.isEnabled()
                ? guideGoal != 0
                ? guideGoal != 1 ? com.google.gson.internal.g_2.c("", "")
                : com.google.gson.internal.g_2.c("", "")
                : com.google.gson.internal.g_2.c("", "")
                : guideGoal != 0
                ? guideGoal != 2 ? com.google.gson.internal.g_2.c("", "")
                : com.google.gson.internal.g_2.c("", "")
                : com.google.gson.internal.g_2.c("", "");
        StringBuilder stringBuilderAppend5 = stringBuilderAppend4.append(strC5).append(com.google.gson.internal.g_2.c("", ""));
        float lwb = PropertyReader.readFloatProperty(HealthPreferences.INSTANCE) - HealthPreferences.getLastInputWeight();
        String strC6 = lwb < 0.0f ? com.google.gson.internal.g_2.c("", "") : com.google.gson.internal.g_2.c("", "");
        String string = stringBuilderAppend5.append(strC6).toString();
        return string;
    }

    public void ensureCrashLog(Context activity) throws IOException {
        File file = new File(getCrashDir(activity) + "/crash.log");
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            int size = fis.available();
            fis.close();
            // Start over once the file grows past about 1000 KB.
            if (size / 1024.0d > 1000.0d) {
                file.delete();
                file.createNewFile();
            }
        } else {
            file.createNewFile();
        }
    }

    public void ensureCrashFile(Context activity, String fileName) throws IOException {
        File file = new File(getCrashDir(activity) + "/" + fileName);
        if (file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            int size = fis.available();
            fis.close();
            if (size / 1024.0d > 1000.0d) {
                file.delete();
                file.createNewFile();
            }
        } else {
            file.createNewFile();
        }
    }

    public String getPreciseTime() {
        return getCurrentTime() + "." + System.currentTimeMillis() % 1000L;
    }

    public String getCurrentTime() {
        Time t = new Time();
        t.setToNow();
        return t.year + "-" + (t.month + 1) + "-" + t.monthDay + " " + t.hour + ":" + t.minute + ":" + t.second;
    }

    public File getCrashLogFile(Context activity) {
        try {
            ensureCrashLog(activity);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return new File(getCrashDir(activity) + "/crash.log");
    }

    public File getCrashFile(Context activity, String fileName) {
        try {
            ensureCrashFile(activity, fileName);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return new File(getCrashDir(activity) + "/" + fileName);
    }

    public synchronized void appendLog(Context activity, String logText) {
        try {
            File crashLogFile = getCrashLogFile(activity);
            String timeLine = "\r\n" + getCurrentTime() + "-->";
            FileOutputStream fos = new FileOutputStream(crashLogFile, true);
            fos.write(timeLine.getBytes());
            fos.write(logText.getBytes());
            fos.flush();
            fos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public Object getPayload() {
        ConfigValueType type = ConfigConstants.DEFAULT;
        return ConfigHolder.instance.getConfig().getValue();
    }

    public static final boolean isFeatureEnabled(Context activity) {
        com.google.gson.internal.g_2.c("", "");
        return false;
    }
}
