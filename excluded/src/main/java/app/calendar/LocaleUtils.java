/*
 * Unrelated static helpers sit alongside thin implementations of several callback interfaces. The
 * helpers cover sRGB conversion and color blending, fixed millisecond offsets, locale codes,
 * logging and error reporting gated on WorkoutDataManager state, an app-op permission check,
 * string interleaving, retrying a binder call without the caller's identity, script function
 * dispatch and null-entry checks. The class has no instance fields, so the five shared instances
 * behave alike. parsePoint, createComponent, nullResult and getConfig depend only on their
 * arguments and on global holders.
 */
package app.calendar;

import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.PointF;
import android.os.Binder;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.widget.u0_2;

import coach.leap.fitness.home.workout.training.R;

import com.google.firebase.auth.FirebaseAuthRegistrar;

import parser.PointReader;
import parser.ScalarConverter;

import json.JsonParseException;
import json.JsonReader2;

import app.util3.ArgChecks;

import app.locale.Languages;

import java.util.List;
import java.util.Locale;

import explore.items.WorkoutDataManager;

import app.tracking.ErrorReporter;

import metrics.ValueProvider;
import metrics.Resettable;

import measurement.ArgumentChecks;
import measurement.BinderCall;
import measurement.FormFragment;
import measurement.ConfigHolder;
import measurement.PropertyContainer;
import measurement.ScriptFunction;
import measurement.ScriptValue;

import interpreter.ScriptScope;

import app.billing.FeatureFlags;

import components.ComponentCreator;
import components.Dependencies;

import config.ConfigSource;
import config.ConfigValueType;
import config.ConfigConstants;

import options.Settings;

import tasks.SuccessListener;
import tasks.Task2;

public class LocaleUtils implements ScalarConverter, ComponentCreator, ValueProvider, Resettable, SuccessListener, ConfigSource {
  public static final LocaleUtils DEFAULT;

  public static final LocaleUtils FIRST;

  public static final LocaleUtils SECOND;

  public static final LocaleUtils SHARED;

  public static final LocaleUtils THIRD;

  static {
      // Five separate instances of a class with no instance state, so any one can stand in for
      // another behaviourally.
      DEFAULT = new LocaleUtils();
      SHARED = new LocaleUtils();
      FIRST = new LocaleUtils();
      SECOND = new LocaleUtils();
      THIRD = new LocaleUtils();
  }

  public static String[] lookupNames;

  /**
   * OR-ing these with orFlags gives 2 | 1 | 4 | 8 = 15.
   */
  public static final int[] FLAG_BITS = new int[] {
      2,
      1,
      4,
      8
  };

  /**
   * Five corner-radius attribute ids: bottom corners first, then the uniform radius, then the top
   * corners.
   */
  public static final int[] BORDER_RADIUS_ATTRS =
      new int[] {
              R.attr.bottom_left_corner_radius, R.attr.bottom_right_corner_radius, R.attr.corner_radius,
              R.attr.top_left_corner_radius, R.attr.top_right_corner_radius
  };

  public LocaleUtils() {
  }

  public LocaleUtils(Settings settings) {
  }

  /**
   * Java's % keeps the sign of the dividend: 1234567 gives 34567, and -123456 gives -23456.
   */
  public static final long modulo100000(long l) {
    return l % 100000L;
  }

  /**
   * Standard sRGB decoding for a channel in 0..1: a linear segment up to 0.04045, a 2.4 power
   * curve above; e.g. 0.5 maps to about 0.214.
   */
  public static float srgbToLinear(float f) {
    return f <= 0.04045f ? f / 12.92f : (float) Math.pow((f + 0.055f) / 1.055f, 2.4f);
  }

  /**
   * Inverse of srgbToLinear, with a linear segment up to 0.0031308; e.g. 0.214 maps back to about
   * 0.5.
   */
  public static float linearToSrgb(float f) {
    return f <= 0.0031308f
        ? f * 12.92f
        : (float) (1.055f * Math.pow(f, 1.0f / 2.4f) - 0.055f);
  }

  /**
   * When bit 0 of i is set, z is ignored and FeatureFlags.isEnabled() chooses the offset instead.
   */
  public static long addDefaultOffset(long l, boolean z, int i) {
    boolean b = (i & 1) != 0 ? FeatureFlags.isEnabled() : z;

    return addOffsetMillis(l, b);
  }

  /**
   * true adds 100000 and false adds 200000; e.g. 5000 becomes 105000 or 205000.
   */
  public static final long addOffsetMillis(long l, boolean z) {
    long offset = z ? 100000L : 200000L;

    return l + offset;
  }

  /**
   * Only locales sharing a language with Languages.simplifiedChinese or Languages.indonesian get
   * language, underscore and country; all others get the bare language, e.g. Locale.FRANCE gives
   * fr. A matching locale with an empty country ends in a bare underscore.
   */
  public static final String localeCode(Locale locale) {
    ArgChecks.checkNotNullArg(locale, "$this$code");

    boolean lang = false;
    String zh = "_";

    // lang ends up true when the language matches neither of the two, which selects the bare
    // language below.
    if (!ArgChecks.equalsNullSafe(locale.getLanguage(), Languages.simplifiedChinese.locale.getLanguage()) &&
            !ArgChecks.equalsNullSafe(locale.getLanguage(), Languages.indonesian.locale.getLanguage()))
      lang = true;

    String string;
    if (!lang) {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append(locale.getLanguage());
      stringBuilder.append(zh);
      stringBuilder.append(locale.getCountry());

      string = stringBuilder.toString();
    } else {
      string = locale.getLanguage();
    }

    ArgChecks.requireNonNullExpression(string, "language");
    return string;
  }

  /**
   * Logs only once WorkoutDataManager.initialized is true; before that the call does nothing after
   * the argument check.
   */
  public static final void logError(String message, Throwable e) {
    ArgChecks.checkNotNullArg(message, "message");

    boolean enabled = WorkoutDataManager.initialized;
    if (enabled)
      Log.e("WorkoutDownloader", message, e);
  }

  public static void logErrorNoCause(String message, Throwable e, int i) {
    ArgChecks.checkNotNullArg(message, "message");

    boolean enabled = WorkoutDataManager.initialized;
    if (enabled)
      Log.e("WorkoutDownloader", message, null);
  }

  public static final void logInfo(String message) {
    ArgChecks.checkNotNullArg(message, "message");

    boolean enabled = WorkoutDataManager.initialized;
    if (enabled)
      Log.i("WorkoutDownloader", message);
  }

  /**
   * Forwards to the reporter in WorkoutDataManager.cacheConfig; with no reporter set the event is
   * dropped.
   */
  public static final void reportMessage(String title, String detail) {
    ArgChecks.checkNotNullArg(title, "title");
    ArgChecks.checkNotNullArg(detail, "detail");

    ErrorReporter reporter = WorkoutDataManager.cacheConfig;
    if (reporter != null)
      reporter.logEvent(title, detail);
  }

  /**
   * A null throwable and a missing reporter are both silent no-ops.
   */
  public static final void reportError(Throwable e) {
    if (e != null) {
      ErrorReporter reporter = WorkoutDataManager.cacheConfig;
      if (reporter != null)
        reporter.logException(e);
    }
  }

  // Blends the alpha directly and the color channels in linear space.
  public static int interpolateColor(float f, int startValue, int endValue) {
    // Equal colors return at once, skipping the round trip through linear space.
    if (startValue == endValue) {
      return startValue;
    }
    // Each channel is shifted down and masked to 0..255, so the sign of the int does not leak into
    // the alpha.
    float startA = ((startValue >> 24) & 0xff) / 255f;
    float startR = srgbToLinear(((startValue >> 16) & 0xff) / 255f);
    float startG = srgbToLinear(((startValue >> 8) & 0xff) / 255f);
    float startB = srgbToLinear(((startValue >> 0) & 0xff) / 255f);
    float endA = ((endValue >> 24) & 0xff) / 255f;
    float endR = srgbToLinear(((endValue >> 16) & 0xff) / 255f);
    float endG = srgbToLinear(((endValue >> 8) & 0xff) / 255f);
    float endB = srgbToLinear(((endValue >> 0) & 0xff) / 255f);

    float midA = u0_2.c(endA, startA, f, startA);
    float midR = u0_2.c(endR, startR, f, startR);
    float midG = u0_2.c(endG, startG, f, startG);
    float midB = u0_2.c(endB, startB, f, startB);

    // Alpha is rounded straight back to 0..255, while color channels go back to sRGB first; the
    // fields are OR-ed into one ARGB int, which is negative whenever alpha is 128 or more.
    return Math.round(midA * 255) << 24
        | Math.round(linearToSrgb(midR) * 255) << 16
        | Math.round(linearToSrgb(midG) * 255) << 8
        | Math.round(linearToSrgb(midB) * 255);
  }

  /**
   * Returns -1 when this process lacks the permission or no package can be found, 0 when it holds
   * it and no app op applies, and otherwise 0 or -2 depending on whether noting the op returns 0.
   */
  public static int checkAppOpPermission(Context context, String str) {
    AppOpsManager appOpsManager;
    String str2;
    int myPid = android.os.Process.myPid();
    int myUid = android.os.Process.myUid();
    String packageName = context.getPackageName();
    // -1 is the value of PackageManager.PERMISSION_DENIED.
    if (context.checkPermission(str, myPid, myUid) == -1) {
      return -1;
    }
    // Below API 23 there is no op name, so the method returns 0 before reaching the app-op code.
    if (Build.VERSION.SDK_INT >= 23) {
      str2 = AppOpsManager.permissionToOp(str);
    } else {
      str2 = null;
    }
    if (str2 == null) {
      return 0;
    }
    // Without a package name, the first package registered for this uid is used.
    if (packageName == null) {
      String[] sPackagesForUid = context.getPackageManager().getPackagesForUid(myUid);
      if (sPackagesForUid == null || sPackagesForUid.length <= 0) {
        return -1;
      }
      packageName = sPackagesForUid[0];
    }
    if (Build.VERSION.SDK_INT >= 23) {
      appOpsManager = context.getSystemService(AppOpsManager.class);
    } else {
      appOpsManager = null;
    }

    int n;
    if (Build.VERSION.SDK_INT >= 23)
      n = appOpsManager.noteProxyOpNoThrow(str2, packageName);
    else
      n = 1;

    return n != 0 ? -2 : 0;
  }


  /**
   * A null or empty array gives 0, and duplicates do not change the result; e.g. {2, 1, 4, 8}
   * gives 15.
   */
  public static int orFlags(int[] iArr) {
    if (iArr == null) {
      return 0;
    }
    int i = 0;
    for (int i2 : iArr) {
      i |= i2;
    }
    return i;
  }

  /**
   * Alternates characters, starting with s, which must be as long as s2 or one longer; e.g. abc
   * and xy give axbyc, two empty strings give an empty result, and ab with xyz throws.
   */
  public static String interleaveStrings(String s, String s2) {
    if (s.length() - s2.length() < 0 || s.length() - s2.length() > 1) {
      throw new IllegalArgumentException("Invalid input received");
    }
    StringBuilder sb = new StringBuilder(s.length() + s2.length());
    for (int i = 0; i < s.length(); i++) {
      sb.append(s.charAt(i));
      if (s2.length() > i) {
        sb.append(s2.charAt(i));
      }
    }
    return sb.toString();
  }

  /**
   * Tries the call under the current identity first; only on SecurityException does it retry once
   * with the calling identity cleared. The finally block restores that identity even if the retry
   * throws. A second SecurityException, or any other exception from the first call, reaches the
   * caller.
   */
  public static Object callWithoutIdentity(BinderCall binderCall) {
    try {
      return binderCall.call();
    } catch (SecurityException e) {
      long clearCallingIdentity = Binder.clearCallingIdentity();
      try {
        return binderCall.call();
      } finally {
        Binder.restoreCallingIdentity(clearCallingIdentity);
      }
    }
  }

  /**
   * value must be a FormFragment or the cast fails. A property of that name on the container wins
   * and must be a ScriptFunction. Otherwise only the built-in hasOwnProperty is accepted, and any
   * other name throws.
   */
  public static ScriptValue callFunction(PropertyContainer container, ScriptValue value, ScriptScope scope, List<ScriptValue> list) {
    FormFragment fragment = (FormFragment) value;
    if (container.hasProperty(fragment.name)) {
      ScriptValue property = container.getProperty(fragment.name);
      if (property instanceof ScriptFunction) {
        return ((ScriptFunction) property).invoke(scope, list);
      }
      throw new IllegalArgumentException(String.format("%s is not a function", fragment.name));
    } else if ("hasOwnProperty".equals(fragment.name)) {
      ArgumentChecks.requireCount("hasOwnProperty", 1, list);
      // The first argument is evaluated in scope and turned into a string before the lookup, and
      // the result is one of the shared TRUE or FALSE values.
      return container.hasProperty(scope.evaluate(list.get(0)).asString()) ? ScriptValue.TRUE : ScriptValue.FALSE;
    } else {
      throw new IllegalArgumentException(String.format("Object has no function %s", fragment.name));
    }
  }

  /**
   * The key is checked before the value, so when both are null the key message is thrown; e.g. key
   * a with a null value throws "null value in entry: a=null". The builder capacities only pre-size
   * the buffers.
   */
  public static void requireNonNullEntry(Object key, Object value) {
    if (key == null) {
      String valueStr = String.valueOf(value);
      StringBuilder sb = new StringBuilder(valueStr.length() + 26);
      sb.append("null key in entry: null=");
      sb.append(valueStr);
      throw new NullPointerException(sb.toString());
    } else if (value == null) {
      String keyStr = String.valueOf(key);
      StringBuilder sb = new StringBuilder(keyStr.length() + 28);
      sb.append("null value in entry: ");
      sb.append(keyStr);
      sb.append("=null");
      throw new NullPointerException(sb.toString());
    }
  }


  /**
   * Chooses a reading strategy from the next token code. Codes 1 and 3 go to
   * PointReader.readPoint, and code 7 reads two numbers inline. Every other code throws.
   */
  @Override
  public Object parsePoint(JsonReader2 jsonReader, float scale) throws JsonParseException {
    int type = jsonReader.peekToken();

    PointF point = null;

    switch (type) {
      case 1:
        point = PointReader.readPoint(jsonReader, scale);
        break;
      case 3:
        point = PointReader.readPoint(jsonReader, scale);
        break;
      case 7:
        point =
            new PointF(
                (float) jsonReader.nextDouble() * scale,
                (float) jsonReader.nextDouble() * scale);
        // Any values after the first two are skipped; with scale 2, numbers 3 and 4 give the point
        // (6, 8).
        while (jsonReader.hasNext()) {
          jsonReader.skipValue();
        }
        break;
      default:
        throw new IllegalArgumentException(
            "Cannot convert json to point. Next token is " + androidx.activity.result.d.f(type));
    }

    return point;
  }

  /**
   * Delegates entirely to FirebaseAuthRegistrar with the given dependencies.
   */
  @Override
  public Object createComponent(Dependencies container) {
    return FirebaseAuthRegistrar._lambda$getComponents$0(container);
  }

  /**
   * Ignores the task and always yields null.
   */
  @Override
  public Object nullResult(Task2 task) {
    return null;
  }

  /**
   * Reads the value currently held by ConfigHolder.INSTANCE each time it is called.
   */
  @Override
  public Object getConfig() {
    ConfigValueType type = ConfigConstants.TYPE;
    ConfigHolder holder = ConfigHolder.INSTANCE;
    Object value = holder.get().getValue();
    return value;
  }
}
