package app.util3;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import app.base.NumberFormatter;
import app.locale.Languages;
import app.util.AppUtils;
import timeutil.CalendarUtils;
import workout.data2.AdManager;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.data.AppSp;
import coach.leap.fitness.home.workout.training.model.UserPartData;

import com.zaldadex.adjustdifficult.utils.LanroNiaUtil;
import com.google.android.gms.common.api.Status;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Mac;

import kotlin.NoWhenBranchMatchedException;
import core.ByteData;
import core.Callback;
import core.Component;
import core.Resettable;
import crypto.EngineFactory;
import app.billing.FeatureFlags;
import kotlin.KotlinNullPointerException;
import kotlin.UninitializedPropertyAccessException;
import logging.LogPrinter;

import measurement.AnalyticsHolder;
import measurement.EncodedBytes;
import measurement.MeasurementFlags;

import period.DayRange;
import week.WeekStart;
import workout.WorkoutCategory;

import config.ConfigSource;
import config.ConfigValueType;
import config.ConfigConstants;

public class ArgChecks implements ActionHandler, Callback, LogPrinter, EngineFactory, Resettable, Component, ConfigSource {

    public static int count;
    public static final ArgChecks DEFAULT = new ArgChecks();
    public static final ArgChecks SHARED = new ArgChecks();
    public static final ArgChecks INSTANCE = new ArgChecks();


    public static final int[] RIV_ATTRS =
            {
                    android.R.attr.scaleType,
                    R.attr.riv_border_color,
                    R.attr.riv_border_width,
                    R.attr.riv_corner_radius,
                    R.attr.riv_corner_radius_bottom_left,
                    R.attr.riv_corner_radius_bottom_right,
                    R.attr.riv_corner_radius_top_left,
                    R.attr.riv_corner_radius_top_right,
                    R.attr.riv_mutate_background,
                    R.attr.riv_oval,
                    R.attr.riv_tile_mode,
                    R.attr.riv_tile_mode_x,
                    R.attr.riv_tile_mode_y
            };

    public static final ArgChecks HELPER = new ArgChecks();
    public static final String[] RESERVED_USER_PROPERTIES = new String[]{
            "firebase_last_notification",
            "first_open_time",
            "first_visit_time",
            "last_deep_link_referrer",
            "user_id",
            "last_advertising_id_reset",
            "first_open_after_install",
            "lifetime_user_engagement",
            "session_user_engagement",
            "non_personalized_ads",
            "ga_session_number",
            "ga_session_id",
            "last_gclid",
            "session_number",
            "session_id"
    };
    public static final String[] RESERVED_PARAM_NAMES = new String[]{
            "_ln",
            "_fot",
            "_fvt",
            "_ldl",
            "_id",
            "_lair",
            "_fi",
            "_lte",
            "_se",
            "_npa",
            "_sno",
            "_sid",
            "_lgclid",
            "_sno",
            "_sid"

    };

    public ArgChecks() {
    }

    public ArgChecks(android.app.Activity activity) {
    }

    public static final void hide(final View $this$hide) {
        if ($this$hide != null) {
            $this$hide.setVisibility(View.GONE);
        }
    }

    public static final int hoursSince(
            final long $this$hoursSince
    ) {
        return (int) ((System.currentTimeMillis() - $this$hoursSince) / 1000 / 60 / 60);
    }

    public static final int getMonth(
            long $this$month
    ) {
        final Calendar calendar$iv = Calendar.getInstance();

        Calendar calendar = calendar$iv;
        calendar.setTimeInMillis($this$month);
        return calendar.get(2) + 1;
    }

    public static final String formatMonthDay(final long $this$formatMonthDay) {
        final Calendar calendar$iv = Calendar.getInstance();

        Calendar calendar = calendar$iv;
        calendar.setTimeInMillis($this$formatMonthDay);
        Date time = calendar.getTime();
        Locale locale = Languages.currentLocale;
        String pattern = "MMM d";
        String result = "d. MMM";
        try {
            String language = locale.getLanguage();
            if (equalsNullSafe(language, "en")) {
                pattern = "MMM d";
            }
            if (equalsNullSafe(language, "fr")) {
                pattern = "d MMM";
            }
            if (equalsNullSafe(language, "it")) {
                pattern = "d MMM";
            }
            if (equalsNullSafe(language, "de")) {
                pattern = "d. MMM";
            }
            if (equalsNullSafe(language, "es")) {
                pattern = "d MMM";
            }
            if (equalsNullSafe(language, "ko")) {
                pattern = "M\uc6d4 d\uc77c";
            }
            if (equalsNullSafe(language, "ja")) {
                pattern = "M\u6708d\u65e5";
            }
            if (equalsNullSafe(language, "th")) {
                pattern = "d MMM";
            }
            if (equalsNullSafe(language, "zh")) {
                pattern = "M\u6708d\u65e5";
            }
            if (equalsNullSafe(language, "ar")) {
                pattern = "d MMM";
            }
            if (equalsNullSafe(language, "ru")) {
                pattern = "d MMM";
            }
            if (equalsNullSafe(language, "in")) {
                pattern = "d MMM";
            }
            if (equalsNullSafe(language, "tr")) {
                pattern = "d MMM";
            }
            if (equalsNullSafe(language, "pt")) {
                pattern = equalsNullSafe("" + locale.getCountry(), "PT") ? "d/MM" : "d 'de' MMM";
            }
            if (equalsNullSafe(language, "el")) {
                pattern = "d MMM";
            }
            if (equalsNullSafe(language, "sr")) {
                pattern = "d. MMM";
            }
            if (equalsNullSafe(language, "bg")) {
                pattern = "d.MM";
            }
            if (equalsNullSafe(language, "uk")) {
                pattern = "d MMM";
            }
            if (equalsNullSafe(language, "fa")) {
                pattern = "d MMM";
            }
            if (equalsNullSafe(language, "nl")) {
                pattern = "d MMM";
            }
            if (equalsNullSafe(language, "pl")) {
                pattern = "d.MM";
            }
            if (equalsNullSafe(language, "sk")) {
                pattern = "d. M";
            }
            if (equalsNullSafe(language, "da")) {
                pattern = "d. MMM";
            }
            if (equalsNullSafe(language, "hu")) {
                pattern = "MMM d.";
            }
            if (equalsNullSafe(language, "ro")) {
                pattern = "d MMM";
            }
            if (equalsNullSafe(language, "my")) {
                pattern = "d MMM";
            }
            if (equalsNullSafe(language, "sq")) {
                pattern = "d MMM";
            }
            if (equalsNullSafe(language, "vi")) {
                pattern = "d MMM";
            }
            if (equalsNullSafe(language, "mk")) {
                pattern = "d MMM";
            }
            if (equalsNullSafe(language, "hr")) {
                pattern = "d. MMM";
            }
            if (equalsNullSafe(language, "hi")) {
                pattern = "d MMM";
            }
            if (equalsNullSafe(language, "iw")) {
                pattern = "d MMM";
            }
            if (equalsNullSafe(language, "ur")) {
                pattern = "d MMM";
            }
            if (equalsNullSafe(language, "sv")) {
                pattern = "d MMM";
            }
            if (equalsNullSafe(language, "cs")) {
                pattern = "d. M.";
            }
            if (equalsNullSafe(language, "nb")) {
                pattern = "d. MMM";
            }
            // Finnish keeps the initial "d. MMM" pattern
            if (!equalsNullSafe(language, "fi")) {
                result = pattern;
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = pattern;
        }
        return AppUtils.formatDate(time, result);
    }



    public static final long startOfMonth(
            final long $this$startOfMonth
    ) {
        final Calendar calendar$iv = Calendar.getInstance();


        final Calendar calendar = calendar$iv;
        calendar.setTimeInMillis($this$startOfMonth);
        calendar.set(5, calendar.getActualMinimum(5));
        calendar.set(11, 0);
        calendar.set(12, 0);


        return CalendarUtils.setTimeOfDay(calendar, 13, 0, 14, 0);
    }

    public static long addDays(
            final long $this$addDays,
            final int day,
            final int mask
    ) {
        int currentDay = day;
        if ((mask & 1) != 0) {
            currentDay = 1;
        }

        final Calendar calendar$iv = Calendar.getInstance();

        Calendar calendar = calendar$iv;
        calendar.setTimeInMillis($this$addDays);
        calendar.add(Calendar.DAY_OF_WEEK, currentDay);


        return calendar.getTimeInMillis();
    }

    public static void playTogether(AnimatorSet set, List list) {
        int size = list.size();
        long totalDuration = 0L;
        for (int i = 0; i < size; i++) {
            Animator animator = (Animator) list.get(i);
            long startDelay = animator.getStartDelay();
            totalDuration = Math.max(totalDuration, animator.getDuration() + startDelay);
        }
        // an empty animator as long as the longest child keeps the set running until all children end
        Animator placeholder = ValueAnimator.ofInt(0, 0);
        placeholder.setDuration(totalDuration);
        list.add(0, placeholder);
        set.playTogether(list);
    }



    public static final long subtractDays(
            final long $this$subtractDays,
            final int day
    ) {
        final Calendar calendar$iv = Calendar.getInstance();

        Calendar calendar = calendar$iv;
        calendar.setTimeInMillis($this$subtractDays);
        calendar.add(Calendar.DAY_OF_WEEK, -day);


        return calendar.getTimeInMillis();
    }

    public static long subtractDaysOrOne(
            final long $this$subtractDaysOrOne,
            final int day,
            final int mask) {
        return subtractDays($this$subtractDaysOrOne, (mask & 1) != 0 ? 1 : day);
    }

    public static long subtractHours(
            final long $this$subtractHours,
            final int hour,
            final int mask) {
        int currentHour = hour;
        if ((mask & 1) != 0) {
            currentHour = 1;
        }

        final Calendar calendar$iv = Calendar.getInstance();

        Calendar calendar = calendar$iv;
        calendar.setTimeInMillis($this$subtractHours);
        calendar.add(Calendar.HOUR_OF_DAY, -currentHour);


        return calendar.getTimeInMillis();
    }

    public static final long endOfWeekBefore(
            final long $this$endOfWeekBefore,
            final int week
    ) {
        final Calendar calendar$iv = Calendar.getInstance();


        final Calendar calendar = calendar$iv;
        calendar.setTimeInMillis(endOfWeek($this$endOfWeekBefore));
        calendar.add(3, -week);
        calendar.set(11, 23);
        calendar.set(12, 59);


        return CalendarUtils.setTimeOfDay(calendar, 13, 59, 14, 999);
    }

    public static final long startOfWeekBefore(
            final long $this$startOfWeekBefore,
            final int week
    ) {
        final Calendar calendar$iv = Calendar.getInstance();


        final Calendar calendar = calendar$iv;
        calendar.setTimeInMillis(startOfWeek($this$startOfWeekBefore));
        calendar.add(3, -week);
        calendar.set(11, 0);
        calendar.set(12, 0);


        return CalendarUtils.setTimeOfDay(calendar, 13, 0, 14, 0);
    }

    public static Throwable trimStackTrace(Throwable thr, String omitClass) {
        StackTraceElement[] stackTrace = thr.getStackTrace();
        int size = stackTrace.length;

        int lastIntrinsic = -1;
        for (int i = 0; i < size; i++) {
            if (omitClass.equals(stackTrace[i].getClassName())) {
                lastIntrinsic = i;
            }
        }

        thr.setStackTrace(Arrays.copyOfRange(stackTrace, lastIntrinsic + 1, size));
        return thr;
    }

    public static final void logAdjustShow(android.content.Context $this$logAdjustShow, int adjust) {
        ArgChecks.INSTANCE.logEvent($this$logAdjustShow,
                "endadj_adjust1_show", formatNumber(adjust) + "->" +
                        formatLanroNia(INSTANCE, $this$logAdjustShow, adjust, 0, 4));
    }

    public static final void logAdjustDone(android.content.Context $this$logAdjustDone, int step1a, int step1b, int step2) {
        ArgChecks.INSTANCE.logEvent($this$logAdjustDone,
                "endadj_adjust2_done", formatNumber(step1a) + "->" +
                        INSTANCE.getCodeLabel(step1b) + "->" + formatLanroNia(INSTANCE, $this$logAdjustDone, step2, 0, 4));
    }

    public static String concat(java.lang.String $this$plus, java.lang.Object other) {
        return $this$plus + other;
    }
    public static void throwNullValue() {
        KotlinNullPointerException exception = new KotlinNullPointerException();
        ArgChecks.trimStackTrace(exception, ArgChecks.class.getName());
        throw exception;
    }

    public static void throwUninitialized(String variableName) {
        String msg = "lateinit property " + variableName + " has not been initialized";
        UninitializedPropertyAccessException exception = new UninitializedPropertyAccessException(msg);
        ArgChecks.trimStackTrace(exception, ArgChecks.class.getName());
        throw exception;
    }

    public static final float toMinutes(int seconds) {
        return seconds / 60.0F;
    }

    public static final void show(final View $this$show) {
        if ($this$show != null) {
            $this$show.setVisibility(View.VISIBLE);
        }
    }

    public static final void setVisibilityOrHide(final View v, final boolean visible, final boolean hide) {
        if (v != null) {
            int visibility = View.INVISIBLE;
            if (visible) {
                visibility = View.VISIBLE;
            } else if (hide) {
                visibility = View.GONE;
            }

            v.setVisibility(visibility);
        }
    }

    public static void setVisibilityOrHideOrDefault(View $this$visibilityOrHide, boolean visible, boolean hide, int mask) {
        if ((mask & 2) != 0) {
            hide = true;
        }

        setVisibilityOrHide($this$visibilityOrHide, visible, hide);
    }

    public static final DayRange[] getWeekRanges(long dayInMillis) {
        DayRange[] weekRanges = new DayRange[7];
        long start = ArgChecks.startOfWeek(dayInMillis);
        Calendar calendar$iv = Calendar.getInstance();

        Calendar calendar = calendar$iv;
        calendar.setTimeInMillis(start);
        calendar.set(11, 23);
        calendar.set(12, 59);
        long end = CalendarUtils.setTimeOfDay(calendar, 13, 59, 14, 999);

        for (int i = 0; i < 7; ++i) {
            if (i > 0) {
                start = ArgChecks.addDays(start, 0, 1);
                end = ArgChecks.addDays(end, 0, 1);
            }

            weekRanges[i] = new DayRange(start, end);
        }

        return weekRanges;
    }

    public static final long endOfWeek(final long $this$endOfWeek) {
        final Calendar calendar$iv = Calendar.getInstance();


        final Calendar calendar = calendar$iv;
        calendar.setTimeInMillis($this$endOfWeek);
        final int lastDayOffset = 7 - calendar.get(7);
        calendar.get(7);
        final WeekStart firstDayOfWeek = WeekStart.DEFAULT;
        calendar.add(5, lastDayOffset + 0);
        calendar.set(11, 23);
        calendar.set(12, 59);
        return CalendarUtils.setTimeOfDay(calendar, 13, 59, 14, 999);
    }

    public static final String formatWeekRange(final long $this$formatWeekRange) {
        final String s = "%s - %s";
        final Object[] array$iv = {formatMonthDay(startOfWeek($this$formatWeekRange)),
                formatMonthDay(endOfWeek($this$formatWeekRange))};
        final Object[] original = array$iv;
        final String string = String.format(s, Arrays.copyOf(original, 2));
        return string;
    }

    public static final long startOfWeek(final long $this$startOfWeek) {
        final Calendar calendar$iv = Calendar.getInstance();


        final Calendar calendar = calendar$iv;
        calendar.setTimeInMillis($this$startOfWeek);
        final int firstDayOffset = 1 - calendar.get(7);
        calendar.get(7);
        final WeekStart firstDayOfWeek = WeekStart.DEFAULT;
        calendar.add(5, firstDayOffset + 0);
        calendar.set(11, 0);
        calendar.set(12, 0);

        return CalendarUtils.setTimeOfDay(calendar, 13, 0, 14, 0);
    }

    public static final int getYear(final long $this$year) {
        final Calendar calendar$iv = Calendar.getInstance();

        final Calendar c = calendar$iv;
        c.setTimeInMillis($this$year);
        return c.get(1);
    }

    public static boolean equalsNullSafe(Object original, Object other) {
        return original == null ? other == null : original.equals(other);
    }

    public static String formatDateFull(long $this$formatDateFull, boolean withoutYear, int varargOverloadSuffix) {
        if ((varargOverloadSuffix & 1) != 0) {
            withoutYear = false;
        }

        final Calendar calendar$iv = Calendar.getInstance();

        Calendar calendar = calendar$iv;
        calendar.setTimeInMillis($this$formatDateFull);
        return AppUtils.formatDate(calendar.getTime(),
                com.google.gson.internal.g_2.e(Languages.currentLocale, withoutYear));
    }

    public static final String formatDateDefault(long $this$formatDateDefault) {
        return formatDateFull($this$formatDateDefault, false, 1);
    }


    public static final long startOfDay(final long $this$startOfDay) {
        final Date $receiver$iv = new Date($this$startOfDay);
        final Calendar calendar$iv = Calendar.getInstance();

        final Calendar calendar = calendar$iv;
        calendar.setTime($receiver$iv);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        return calendar.getTime().getTime();
    }

    public static void requireNonNullExpression(Object thing, String message) {
        if (thing == null) {
            IllegalStateException exception = new IllegalStateException(text.StringUtils.concat(message, " must not be null"));
            ArgChecks.trimStackTrace(exception, ArgChecks.class.getName());
            throw exception;
        }
    }

    public static int toCalendarDayOfWeek(int dayIndex) {
        switch (dayIndex) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            default:
                return 0;
        }
    }

    public static void requireNotNull(Object obj) {
        if (obj == null) {
            NullPointerException exception = new NullPointerException();
            ArgChecks.trimStackTrace(exception, ArgChecks.class.getName());
            throw exception;
        }
    }

    public static String getLocaleDescription() {
        Locale defaultLocale = Locale.getDefault();
        String defaultLocaleString;
        StringBuilder sb = new StringBuilder();
        appendLocale(sb, defaultLocale);
        Locale usLocale = Locale.US;
        if (!defaultLocale.equals(usLocale)) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            appendLocale(sb, usLocale);
        }
        defaultLocaleString = sb.toString();
        return defaultLocaleString;
    }

    public static void checkNotNullWithMessage(Object obj, String message) {
        if (obj == null) {
            NullPointerException exception = new NullPointerException(message);
            ArgChecks.trimStackTrace(exception, ArgChecks.class.getName());
            throw exception;
        }
    }


    public static String escapeBytes(ByteData aThis) {
        StringBuilder builder = new StringBuilder(aThis.size());
        for (int i = 0; i < aThis.size(); ++i) {
            final byte b = aThis.byteAt(i);
            switch (b) {
                case '\007':
                    builder.append("\\a");
                    break;
                case '\b':
                    builder.append("\\b");
                    break;
                case '\f':
                    builder.append("\\f");
                    break;
                case '\n':
                    builder.append("\\n");
                    break;
                case '\r':
                    builder.append("\\r");
                    break;
                case '\t':
                    builder.append("\\t");
                    break;
                case '\013':
                    builder.append("\\v");
                    break;
                case '\\':
                    builder.append("\\\\");
                    break;
                case '\'':
                    builder.append("\\'");
                    break;
                case '"':
                    builder.append("\\\"");
                    break;
                default: {
                    if (b >= 32 && b <= 126) {
                        builder.append((char) b);
                        break;
                    }
                    builder.append('\\');
                    builder.append((char) ('0' + ((b >>> 6) & 3)));
                    builder.append((char) ('0' + ((b >>> 3) & 7)));
                    builder.append((char) ('0' + (b & 7)));
                    break;
                }
            }
        }
        return builder.toString();
    }

    public static void checkNotNullNamed(Object obj, String name) {
        if (obj == null) {
            NullPointerException exception = new NullPointerException(text.StringUtils.concat(name, " must not be null"));
            ArgChecks.trimStackTrace(exception, ArgChecks.class.getName());
            throw exception;
        }
    }


    public static String escapeByteString(final EncodedBytes obj) {
        final StringBuilder sb = new StringBuilder(obj.size());
        for (int i = 0; i < obj.size(); ++i) {
            final byte b = obj.byteAt(i);
            switch (b) {
                case 34: {
                    sb.append("\\\"");
                    break;
                }
                case 39: {
                    sb.append("\\'");
                    break;
                }
                case 92: {
                    sb.append("\\\\");
                    break;
                }
                case 7: {
                    sb.append("\\a");
                    break;
                }
                case 8: {
                    sb.append("\\b");
                    break;
                }
                case 12: {
                    sb.append("\\f");
                    break;
                }
                case 10: {
                    sb.append("\\n");
                    break;
                }
                case 13: {
                    sb.append("\\r");
                    break;
                }
                case 9: {
                    sb.append("\\t");
                    break;
                }
                case 11: {
                    sb.append("\\v");
                    break;
                }
                default:
                    if (b >= 32 && b <= 126) {
                        sb.append((char) b);
                        break;
                    }
                    sb.append('\\');
                    sb.append((char) (48 + ((b >>> 6 & 0x3)) & 0xFF));
                    sb.append((char) (48 + ((b >>> 3 & 0x7)) & 0xFF));
                    sb.append((char) (48 + (b & 0x7) & 0xFF));
                    break;
            }
        }
        return sb.toString();
    }

    public static void checkNotNullParam(Object obj, String paramName) {
        if (obj == null) {
            NullPointerException exception = new NullPointerException(buildNullParamMessage(paramName));
            ArgChecks.trimStackTrace(exception, ArgChecks.class.getName());
            throw exception;
        }
    }

    public static final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void checkNotNullArg(Object obj, String paramName) {
        if (obj == null) {
            IllegalArgumentException exception = new IllegalArgumentException(buildNullParamMessage(paramName));
            ArgChecks.trimStackTrace(exception, ArgChecks.class.getName());
            throw exception;
        }
    }

    // MurmurHash3 mixing step for a single 32-bit block
    public static int mixHash(int original) {
        int h = original;
        h *= 0xcc9e2d51;
        h = Integer.rotateLeft(h, 15);
        h *= 0x1b873593;
        return h;
    }

    public static String buildNullParamMessage(String paramName) {
        final StackTraceElement element = Thread.currentThread().getStackTrace()[4];

        final StringBuilder message = new StringBuilder();
        message.append("Parameter specified as non-null is null: method ");
        message.append(element.getClassName());
        message.append(".");
        message.append(element.getMethodName());
        message.append(", parameter ");
        message.append(paramName);
        return message.toString();
    }

    public static void appendLocale(StringBuilder sb, Locale locale) {
        String language = locale.getLanguage();
        if (language != null) {
            sb.append(language);
            String country = locale.getCountry();
            if (country != null) {
                sb.append("-");
                sb.append(country);
            }
        }
    }

    public static final int getDayOfMonth(final long $this$dayOfMonth) {
        final Calendar calendar$iv = Calendar.getInstance();

        final Calendar c = calendar$iv;
        c.setTimeInMillis($this$dayOfMonth);
        return c.get(5);
    }

    public static final int getDayOfWeek(final long $this$dayOfWeek) {
        final Calendar calendar$iv = Calendar.getInstance();

        final Calendar c = calendar$iv;
        c.setTimeInMillis($this$dayOfWeek);
        final int dayValue = c.get(7);
        c.get(7);
        final WeekStart firstDayOfWeek = WeekStart.DEFAULT;
        return dayValue + 0;
    }

    public static String formatShortDate(long dateMillis, String separator, boolean alwaysWithYear, int mask) {
        String s;
        if ((mask & 1) != 0) {
            s = "-";
        } else {
            s = separator;
        }

        boolean format = (mask & 2) != 0 ? false : alwaysWithYear;
        checkNotNullArg(s, "split");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateMillis);
        if (format) {
            return AppUtils.formatDate(calendar.getTime(), "yyyy" + s + "MM" + s + "dd");
        } else {
            if (calendar.get(Calendar.YEAR) != Calendar.getInstance().get(Calendar.YEAR)) {
                return AppUtils.formatDate(calendar.getTime(), "yyyy" + s + "MM" + s + "dd");
            } else {
                return AppUtils.formatDate(calendar.getTime(), "MM" + s + "dd");
            }
        }
    }

    public static ApiException toApiResult(Status status) {
        if ((status.getResolution() != null ? 1 : 0) != 0) {
            return new ResolvableApiException(status);
        }
        return new ApiException(status);
    }

    public static final String getCategoryTitle(WorkoutCategory category, Context context) {
        com.google.gson.internal.g_2.c("", "");
        com.google.gson.internal.g_2.c("", "");
        switch (category.ordinal()) {
            case 0:
                String string = context.getString(R.string.build_muscle);
                String str = com.google.gson.internal.g_2.c("", "");
                checkNotNullNamed(string, str);
                return string;
            case 1:
                String string2 = context.getString(R.string.fat_burning);
                String str2 = com.google.gson.internal.g_2.c("", "");
                checkNotNullNamed(string2, str2);
                return string2;
            case 2:
                String string3 = context.getString(R.string.Get_fit);
                String str3 = com.google.gson.internal.g_2.c("", "");
                checkNotNullNamed(string3, str3);
                return string3;
            case 3:
                String string4 = context.getString(R.string.beginner);
                String str4 = com.google.gson.internal.g_2.c("", "");
                checkNotNullNamed(string4, str4);
                return string4;
            case 4:
                String string5 = context.getString(R.string.killer_challenge);
                String str5 = com.google.gson.internal.g_2.c("", "");
                checkNotNullNamed(string5, str5);
                return string5;
            case 5:
                String string6 = context.getString(R.string.stretch);
                String str6 = com.google.gson.internal.g_2.c("", "");
                checkNotNullNamed(string6, str6);
                return string6;
            case 6:
                String string7 = context.getString(R.string.get_toned);
                String str7 = com.google.gson.internal.g_2.c("", "");
                checkNotNullNamed(string7, str7);
                return string7;
            case 7:
                String string8 = context.getString(R.string.arm);
                String str8 = com.google.gson.internal.g_2.c("", "");
                checkNotNullNamed(string8, str8);
                return string8;
            case 8:
                String string9 = context.getString(R.string.butt_leg);
                String str9 = com.google.gson.internal.g_2.c("", "");
                checkNotNullNamed(string9, str9);
                return string9;
            case 9:
                String string10 = context.getString(R.string.chest);
                String str10 = com.google.gson.internal.g_2.c("", "");
                checkNotNullNamed(string10, str10);
                return string10;
            case 10:
                String string11 = context.getString(R.string.core);
                String str11 = com.google.gson.internal.g_2.c("", "");
                checkNotNullNamed(string11, str11);
                return string11;
            case 11:
                String string12 = context.getString(R.string.full_body);
                String str12 = com.google.gson.internal.g_2.c("", "");
                checkNotNullNamed(string12, str12);
                return string12;
            case 12:
                String string13 = context.getString(R.string.kegel);
                String str13 = com.google.gson.internal.g_2.c("", "");
                checkNotNullNamed(string13, str13);
                return string13;
            case 13:
                String string14 = context.getString(R.string.lower_body);
                String str14 = com.google.gson.internal.g_2.c("", "");
                checkNotNullNamed(string14, str14);
                return string14;
            case 14:
                String string15 = context.getString(R.string.shoulder_back);
                String str15 = com.google.gson.internal.g_2.c("", "");
                checkNotNullNamed(string15, str15);
                return string15;
            case 15:
                String string16 = context.getString(R.string.upper_body);
                String str16 = com.google.gson.internal.g_2.c("", "");
                checkNotNullNamed(string16, str16);
                return string16;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }


    public static String formatLanroNia(ArgChecks receiver, Context context, int adjust, int diffOverride, int mask) {
        if ((mask & 4) != 0) {
            diffOverride = -100;
        }

        String stringBuilder;
        if (AnalyticsHolder.adjustLogEnabled) {
            int diff;
            StringBuilder sb;
            if (diffOverride == -100) {
                diff = LanroNiaUtil.Companion.getLanroNia(adjust);
            } else {
                diff = diffOverride;
            }

            if (diff > 0) {
                sb = new StringBuilder();
                sb.append("(+");
                sb.append(diff);
                sb.append(')');
                stringBuilder = sb.toString();
            } else {
                sb = new StringBuilder();
                sb.append('(');
                sb.append(diff);
                sb.append(')');
                stringBuilder = sb.toString();
            }
        } else {
            stringBuilder = "(null)";
        }
        return stringBuilder;
    }

    public static final String formatMinutesSeconds(int seconds) {
        Locale defaultLocale = Locale.getDefault();
        Locale.setDefault(Locale.US);
        DecimalFormat decimalFormat = new DecimalFormat("00");
        String mSec = decimalFormat.format(seconds / 60);
        String sSec = new DecimalFormat("00").format(seconds % 60);
        Locale.setDefault(defaultLocale);
        return mSec + ":" + sSec;
    }
    public static final int daysBetween(long startTime, long endTime) {
        long days = Math.round((ArgChecks.startOfDay(endTime) -
                ArgChecks.startOfDay(startTime)) / (1000.0 * 60 * 60 * 24));
        return (int) days;
    }

    public static final String getBodyPartName(Context $this$bodyPartName, int category) {
        com.google.gson.internal.g_2.c("", "");
        String bodyPartName;
        if (FeatureFlags.isEnabled()) {
            if (category == 1) {
                String string = $this$bodyPartName.getString(R.string.arm);
                bodyPartName = string;
            } else if (category == 4) {
                String string2 = $this$bodyPartName.getString(R.string.chest);
                bodyPartName = string2;
            } else if (category == 5) {
                String string3 = $this$bodyPartName.getString(R.string.abs);
                bodyPartName = string3;
            } else if (category != 6) {
                String string4 = $this$bodyPartName.getString(R.string.leg);
                bodyPartName = string4;
            } else {
                String string5 = $this$bodyPartName.getString(R.string.full_body);
                bodyPartName = string5;
            }
            checkNotNullNamed(bodyPartName, com.google.gson.internal.g_2.c("", ""));
        } else {
            if (category == 1) {
                String string1 = $this$bodyPartName.getString(R.string.arm);
                bodyPartName = string1;
            } else if (category == 2) {
                String string2 = $this$bodyPartName.getString(R.string.butt);
                bodyPartName = string2;
            } else if (category == 5) {
                String string3 = $this$bodyPartName.getString(R.string.core);
                bodyPartName = string3;
            } else if (category != 6) {
                String string4 = $this$bodyPartName.getString(R.string.leg);
                bodyPartName = string4;
            } else {
                String string5 = $this$bodyPartName.getString(R.string.full_body);
                bodyPartName = string5;
            }
            checkNotNullNamed(bodyPartName, com.google.gson.internal.g_2.c("", ""));
        }


        return bodyPartName;
    }

    public static Class getRawType2(Type type) {
        if (type instanceof Class) {

            return (Class) type;

        } else if (type instanceof ParameterizedType) {

            Type rawType = ((ParameterizedType) type).getRawType();
            if (rawType instanceof Class) {
                return (Class) rawType;
            }
            throw new IllegalArgumentException();
        } else if (type instanceof GenericArrayType) {
            Type componentType = ((GenericArrayType) type).getGenericComponentType();
            return Array.newInstance(getRawType2(componentType), 0).getClass();


        } else if (type instanceof TypeVariable) {

            return Object.class;

        } else if (type instanceof WildcardType) {
            return getRawType2(((WildcardType) type).getUpperBounds()[0]);

        } else {
            String className = type.getClass().getName();
            throw new IllegalArgumentException("Expected a Class, ParameterizedType, or "
                    + "GenericArrayType, but <" + type + "> is of type " + className);
        }

    }

    public static final String formatDuration(int seconds, Context context) {

        checkNotNullArg(context, "context");

        int minutes = seconds / 60;
        int remainder = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (minutes >= 1) {
            sb.append(minutes);
            sb.append(' ');
            String string = context.getString(R.string.min);
            sb.append(string);
        } else {
            sb.append(remainder);
            sb.append(' ');
            String string2 = context.getString(R.string.secs);
            sb.append(string2);
        }

        return sb.toString();
    }


    public static final String getPartListText(Context context) {
        com.google.gson.internal.g_2.c("", "");
        UserPartData userPartData = AppSp.instance.getUserPartData();
        if (userPartData == null) {
            return "";
        }

        List<Integer> list = userPartData.getPartList();
        String string = "";
        if (list == null || list.isEmpty()) {
            return ArgChecks.getBodyPartName(context, 6);
        }

        StringBuffer sb = new StringBuffer();
        for (Integer partId : userPartData.getPartList()) {
            sb.append(ArgChecks.getBodyPartName(context, partId));
            sb.append(com.google.gson.internal.g_2.c("", ""));
        }

        String sb2 = sb.toString();
        String str = com.google.gson.internal.g_2.c("", "");
        checkNotNullNamed(sb2, str);


        if (text.StringUtils.endsWith(sb2, com.google.gson.internal.g_2.c("", ""), false, 2)) {
            string = sb2.substring(0, sb2.length() - 2);
            checkNotNullNamed(string, com.google.gson.internal.g_2.c("", ""));
        }
        return string;
    }

    public static final String formatNumber(int x) {
        return NumberFormatter.format("", x);
    }


    public void logEvent(Context context, String eventName, String value) {
        if (eventName.length() == 0) {
            return;
        }
        AdManager adManager = AnalyticsHolder.adManager;
        if (adManager != null) {
            adManager.showMessage(eventName, value == null ? "" : value);
        }
    }

    @Override
    public void println(int priority, String tag, String message) {
        if (tag == null) {
            tag = "NO_TAG";
        }
        Log.println(priority, tag, message);
    }

    @Override
    public void dismiss(Action action) {
    }


    @Override
    public void perform(Action action) {
        action.run();
    }

    @Override
    public Object getInstance(String algorithm, Provider provider) throws NoSuchAlgorithmException {
        return provider == null ? Mac.getInstance(algorithm) : Mac.getInstance(algorithm, provider);
    }


    @Override
    public Object get() {

        ConfigValueType configValueType = ConfigConstants.DEFAULT;
        return (int) MeasurementFlags.INSTANCE.get().getValue();
    }

    public String getCodeLabel(int level) {
        if (level != -2) {
            if (level != -1) {
                if (level != 0) {
                    if (level != 1) {
                        if (level != 2) {
                            return "";
                        } else {
                            return "H2";
                        }
                    } else {
                        return "H1";
                    }
                } else {
                    return "N";
                }
            }
            return "E1";
        }
        return "E2";
    }

    // Kotlin Intrinsics under the names the callers use.

    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            NullPointerException exception = new NullPointerException(buildNullParamMessage(paramName));
            ArgChecks.trimStackTrace(exception, ArgChecks.class.getName());
            throw exception;
        }
    }

    public static void checkParameter(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void checkValueNotNull(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    public static void checkParameterIsNotNull(Object value, String paramName) {
        if (value == null) {
            IllegalArgumentException exception = new IllegalArgumentException(buildNullParamMessage(paramName));
            ArgChecks.trimStackTrace(exception, ArgChecks.class.getName());
            throw exception;
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        checkNotNullNamed(value, expression);
    }

    public static void checkNotNullValue(Object value, String expression) {
        checkNotNullNamed(value, expression);
    }

    public static void checkNotNullExpression(Object value, String expression) {
        checkNotNullNamed(value, expression);
    }

    public static void checkExpression(Object value, String expression) {
        checkNotNullNamed(value, expression);
    }

    public static void checkValue(Object value, String expression) {
        checkNotNullNamed(value, expression);
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        requireNonNullExpression(value, expression);
    }

    public static void checkNotNull(Object value) {
        requireNotNull(value);
    }

    public static void checkNotNull(Object value, String message) {
        checkNotNullWithMessage(value, message);
    }

    public static void throwUninitializedProperty(String propertyName) {
        throwUninitialized(propertyName);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        throwUninitialized(propertyName);
    }

    public static void throwNotInitialized(String propertyName) {
        throwUninitialized(propertyName);
    }

    public static boolean areEqual(Object first, Object second) {
        return equalsNullSafe(first, second);
    }

    // Date, time and view helpers under the names the callers use.

    /** Month and day of the time, in the current language. */
    public static String formatDate(java.util.Date date, String pattern) {
        return new java.text.SimpleDateFormat(pattern, Languages.currentLocale).format(date);
    }

    public static String formatDate(long time) {
        return formatMonthDay(time);
    }

    public static String formatDate(long time, boolean withoutYear, int mask) {
        return formatDateFull(time, withoutYear, mask);
    }

    public static String formatYearMonth(long time, boolean withoutYear, int mask) {
        return formatDateFull(time, withoutYear, mask);
    }

    public static String formatMonthTitle(long time, boolean withoutYear, int mask) {
        return formatDateFull(time, withoutYear, mask);
    }

    public static String formatWeekLabel(long time, boolean withoutYear, int mask) {
        return formatDateFull(time, withoutYear, mask);
    }

    public static String formatDateShort(long time) {
        return formatDateDefault(time);
    }

    /** The day of a workout in the history list: weekday, month and day, e.g. "Tue, Mar 5". */
    public static String formatDayTime(long time) {
        return new java.text.SimpleDateFormat("EEE, MMM d", java.util.Locale.getDefault()).format(new java.util.Date(time));
    }

    public static long dayOf(long time) {
        return startOfDay(time);
    }

    public static long roundToDay(long time) {
        return startOfDay(time);
    }

    public static long endOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        return CalendarUtils.setTimeOfDay(calendar, Calendar.SECOND, 59, Calendar.MILLISECOND, 999);
    }

    /** Start of the day before the time's day. */
    public static long startOfPreviousDay(long time) {
        return startOfDaysAgo(time, 1);
    }

    /** Start of the day after the time's day. */
    public static long startOfNextDay(long time) {
        return startOfDay(addDays(time, 1));
    }

    /** Last millisecond of the time's month. */
    public static long endOfMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startOfMonth(time));
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    /** Start of the day the given number of days before the time's day. */
    public static long startOfDaysAgo(long time, int days) {
        return startOfDay(subtractDays(time, days));
    }

    public static long minusDays(long time, int days) {
        return subtractDays(time, days);
    }

    public static long addDays(long time, int days) {
        return addDays(time, days, 0);
    }

    public static int hoursAgo(long time) {
        return hoursSince(time);
    }

    /** 1-based day of the week (Sunday 1), the week being the one startOfWeek begins. */
    public static int getDayInWeek(long time) {
        return getDayOfWeek(time);
    }

    public static long getWeekStartTime(long time) {
        return startOfWeek(time);
    }

    public static long getWeekEndTime(long time) {
        return endOfWeek(time);
    }

    public static String getWeekRangeText(long time) {
        return formatWeekRange(time);
    }

    /** The seven days of the time's week, each as a range from its start to its end. */
    public static List<kotlin.ranges.LongRange> getRanges(long time) {
        List<kotlin.ranges.LongRange> ranges = new java.util.ArrayList<>();
        for (DayRange day : getWeekRanges(time)) {
            ranges.add(new kotlin.ranges.LongRange(day.getStart(), day.getEnd()));
        }
        return ranges;
    }

    /** Seconds as mm:ss. */
    public static String formatTime(int seconds) {
        return formatMinutesSeconds(seconds);
    }

    public static String formatSeconds(int seconds) {
        return formatMinutesSeconds(seconds);
    }

    public static String getTimerStringWithFix(long seconds) {
        return formatMinutesSeconds((int) seconds);
    }

    public static void hideView(View view) {
        hide(view);
    }

    public static void setVisible(View view, boolean visible, boolean hide) {
        setVisibilityOrHide(view, visible, hide);
    }

}
