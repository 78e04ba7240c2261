package app.workout;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import analytics.Analytics;

import app.content.ExerciseVo;
import app.content.LabelOption;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import coach.leap.fitness.home.workout.training.R;
import coach.leap.fitness.home.workout.training.data.AppSp;
import coach.leap.fitness.home.workout.training.model.AppData;

import com.google.gson.Gson;
import com.google.gson.internal.g_2;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;
import com.cylalor.workouthelper.vo.ActionFrame;
import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.DayVo;

import app.action.ActionLoader;
import app.util3.ArgChecks;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.reflect.KClass;

import locale.LocaleUtils;

import com.google.firebase.auth.MultiFactorInfo;
import com.google.firebase.auth.PhoneMultiFactorInfo;
import com.google.firebase.auth.TotpMultiFactorInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import parser.DayParser;
import parser.DefaultDayParser;
import parser.RuleDayParser;

import r9.ad_2;
import r9.bd_2;
import r9.c6_2;
import r9.e6_2;
import r9.n0_2;
import r9.oa_2;
import r9.r0_2;
import r9.r5_2;
import r9.yc_2;

import storage.ArchiveHelper;
import storage.WorkoutRepository;

import t9.f5_2;

import workout.data.IntPair;
import workout.data.WorkoutPlan;

public class WorkoutUtils implements ObjectConstructor, ArchiveHelper.Transformer, oa_2, f5_2 {
    public static final int[] ROUND_PROGRESS_ATTRS = {R.attr.innerImage, R.attr.innerImagePadding, R.attr.max, R.attr.progressStyle, R.attr.roundColor, R.attr.roundProgressColor, R.attr.roundWidth, R.attr.style, R.attr.textColor, R.attr.textFont, R.attr.textIsDisplayable, R.attr.textSize};
    public static final WorkoutUtils instance = new WorkoutUtils();
    public static int lineNumber;
    public static String methodName;
    public static String when;
    public static final WorkoutUtils sharedInstance = new WorkoutUtils();
    public static final ArgChecks argChecks = new ArgChecks();
    public static final WorkoutUtils defaultInstance = new WorkoutUtils();

    public WorkoutUtils() {
    }

    public WorkoutUtils(ConstructorConstructor constructors) {
        this();
    }

    public static final void addSuppressed(Throwable th, Throwable th2) {
        ArgChecks.checkNotNullParameter(th, "<this>");
        ArgChecks.checkNotNullParameter(th2, "exception");
        if (th != th2) {
            th.addSuppressed(th2);
        }
    }

    public static boolean containsAllIds(String[] names, Map map) {
        if (names == null || map == null) {
            return false;
        }

        // Add all assets to the set.
        Set<String> assetsSet = new HashSet<>();
        for (String assetName : names) {
            assetsSet.add(assetName);
        }

        Iterator<Integer> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            Integer id = iterator.next();
            if (!assetsSet.contains("" + id)) {
                return false;
            }
        }

        return true;
    }

    public static final void appendElement(Appendable appendable, Object obj, Function1 transform) throws IOException {
        if (transform != null) {
            appendable.append((CharSequence) transform.invoke(obj));
        } else if (obj == null || obj instanceof CharSequence) {
            appendable.append((CharSequence) obj);
        } else if (obj instanceof Character) {
            appendable.append(((Character) obj).charValue());
        } else {
            appendable.append(String.valueOf(obj));
        }
    }

    public static void log(String message) {
        Objects.requireNonNull(ActionLoader.getInstance());
        ActionLoader.LogSwitch logSwitch = ActionLoader.instance.logSwitch;
        if (logSwitch == null || !logSwitch.isEnabled()) {
            return;
        }
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        when = stackTrace[1].getFileName();
        methodName = stackTrace[1].getMethodName();
        lineNumber = stackTrace[1].getLineNumber();
        Log.e("workoutHelper:", methodName + "(" + when + ":" + lineNumber + ")" + message);
    }

    public static final Continuation createCoroutineUnintercepted(Function2 block, Object receiver, Continuation completion) {
        ArgChecks.checkNotNullParameter(block, "<this>");
        ArgChecks.checkNotNullParameter(completion, "completion");
        Continuation continuation;
        if (block instanceof BaseContinuationImpl) {
            continuation = ((BaseContinuationImpl) block).create(receiver, completion);
        } else {
            continuation = IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
        }
        return continuation;
    }

    public static boolean isAssetPath(String url) {
        return (!TextUtils.isEmpty(url)) && (url.indexOf("file:///android_asset/") >= 0);
    }

    public static String[] listFiles(Context context, String path) throws IOException {
        if (context != null && isAssetPath(path)) {
            return context.getAssets().list(path.substring(path.indexOf("file:///android_asset/") + 22));
        }
        return new File(path).list();
    }

    public static final int getLevelActionId(long workoutId) {
        Pair[] pairs = new Pair[]{
                new Pair<>(1L, 561),
                new Pair<>(2L, 551),
                new Pair<>(3L, 594),
                new Pair<>(4L, 583),
                new Pair<>(5L, 539),
                new Pair<>(6L, 605),
                new Pair<>(7L, 539),
                new Pair<>(8L, 540),
                new Pair<>(9L, 545),
                new Pair<>(10L, 547),
                new Pair<>(11L, 541),
                new Pair<>(12L, 516),
                new Pair<>(13L, 550),
                new Pair<>(14L, 639)
        };
        LinkedHashMap redirectedExerciseIds = new LinkedHashMap<>(MapsKt.mapCapacity(14));
        MapsKt.putAll(redirectedExerciseIds, pairs);
        Integer actionId = (Integer) redirectedExerciseIds.get(workoutId);
        return actionId != null ? actionId.intValue() : 561;
    }

    public static final WorkoutPlan loadWorkoutData(Context context, long workoutId) {
        WorkoutRepository repository = WorkoutRepository.INSTANCE;
        return WorkoutRepository.load(context, workoutId);
    }

    public static final int getCooldownActionId(Context context, long workoutId, boolean pro) {
        g_2.c("", "");
        WorkoutPlan plan = loadWorkoutData(context, LocaleUtils.getWorkoutId(workoutId, pro));
        int id = -1000;
        if (plan != null) {
            List<IntPair> cooldown = plan.getCooldowns();
            int position = AppSp.instance.getGuideLevel();
            if (position >= 0 && position < cooldown.size()) {
                id = cooldown.get(position).getFirst();
            }
        }
        return id;
    }

    public static final Map getExerciseTimes(Context context, long workoutId, boolean pro) {
        WorkoutPlan plan = loadWorkoutData(context, LocaleUtils.getWorkoutId(workoutId, pro));
        Map times = new LinkedHashMap<>();
        if (plan != null) {
            Iterable exercises = plan.getWarmups();
            if (exercises != null) {
                for (IntPair pair : (Iterable<IntPair>) exercises) {
                    times.put(pair.getFirst(), (long) pair.getSecond());
                }
            }
        }
        if (times.size() > 1) {
            return times;
        }
        return new LinkedHashMap<>();
    }

    public static ArrayList parseDays(String json, boolean ignoreRule) throws JSONException {
        JSONObject exerciseJson;
        ArrayList days = new ArrayList();
        JSONArray dayArray = new JSONArray(json);

        Objects.requireNonNull(ActionLoader.getInstance());
        boolean enableOddRest = ActionLoader.instance.enableOddRest;
        for (int i = 0; i < dayArray.length(); i++) {
            JSONObject dayJson = dayArray.getJSONObject(i);

            DayVo dayVo = new DayVo();

            dayVo.name = dayJson.getString("name");
            JSONArray exerciseArray = dayJson.getJSONArray("exercise");

            DayParser parser;

            if (ignoreRule) {
                parser = new DefaultDayParser();

            } else {
                if (!dayJson.has("rule")) {
                    parser = new DefaultDayParser();

                } else {
                    parser = null;

                    try {
                        JSONObject ruleJson = dayJson.getJSONObject("rule");
                        if (ruleJson.getInt("type") == 1) {
                            parser = new RuleDayParser(ruleJson.getInt("value"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Any other rule, or an unreadable one, falls back to the default parser.
                    if (parser == null) {
                        parser = new DefaultDayParser();
                    }
                }
            }


            ArrayList actions = new ArrayList();
            for (int i2 = 0; i2 < exerciseArray.length(); i2++) {
                ActionListVo actionListVo = new ActionListVo();
                exerciseJson = exerciseArray.getJSONObject(i2);
                actionListVo.srcActionId = actionListVo.actionId = exerciseJson.getInt("actionId");
                actionListVo.time = exerciseJson.getInt("time");


                int time;

                if (exerciseJson.has("unit")) {
                    actionListVo.unit = exerciseJson.getString("unit");
                }

                if (exerciseJson.has("rest")) {
                    actionListVo.rest = exerciseJson.getInt("rest");
                }

                // Odd times are rounded up to the next even value.
                if (enableOddRest && (time = actionListVo.time) % 2 == 1) {
                    actionListVo.time = time + 1;
                }

                actions.add(actionListVo);
            }

            dayVo.dayList = parser.parse(actions);

            days.add(dayVo);

        }
        return days;
    }

    public static void rethrowFatal(Throwable throwable) {
        if (throwable instanceof VirtualMachineError) {
            throw ((VirtualMachineError) throwable);
        } else if (throwable instanceof ThreadDeath) {
            throw ((ThreadDeath) throwable);
        } else if (throwable instanceof LinkageError) {
            throw ((LinkageError) throwable);
        }
    }

    public static final Class getJavaObjectType(KClass kClass) {
        ArgChecks.checkNotNullParameter(kClass, "<this>");
        Class globalClass = ((ClassBasedDeclarationContainer) kClass).getJClass();
        if (!globalClass.isPrimitive()) {
            return globalClass;
        }

        switch (globalClass.getName()) {
            case "void":
                return Void.class;
            case "long":
                return Long.class;
            case "boolean":
                return Boolean.class;
            case "int":
                return Integer.class;
            case "byte":
                return Byte.class;
            case "char":
                return Character.class;
            case "double":
                return Double.class;
            case "short":
                return Short.class;
            case "float":
                return Float.class;
            default:
                return globalClass;
        }
    }

    public static final String formatRoundSpan(long workoutId) {
        if (workoutId == 1L || (3L <= workoutId && workoutId < 7L)) {
            return g_2.c("", "");
        }
        if (9L <= workoutId && workoutId < 13L) {
            return g_2.c("", "");
        }
        return g_2.c("", "");
    }

    public static void sendEvent(Context context, String key, String value) {
        Analytics.logEvent(context, g_2.c("", ""), new String[]{key}, new Object[]{value});

    }

    public static bd_2 buildKeyset(e6_2 handle) {
        ArrayList arrayList = new ArrayList();
        yc_2 emptyAnnotations = yc_2.b;
        yc_2 annotations = handle.e;
        Iterator iterator = handle.a().iterator();
        while (iterator.hasNext()) {
            for (c6_2 key : (List<c6_2>) iterator.next()) {
                int status = key.h - 2;
                r5_2 keyStatus;
                if (status != 1) {
                    if (status != 2) {
                        if (status != 3) {
                            throw new IllegalStateException("Unknown key status");
                        }
                        keyStatus = r5_2.d;
                    } else {
                        keyStatus = r5_2.c;
                    }
                } else {
                    keyStatus = r5_2.b;
                }
                int keyId = key.e;
                String typeUrl = key.f;
                if (typeUrl.startsWith("type.googleapis.com/google.crypto.")) {
                    typeUrl = typeUrl.substring(34);
                }
                arrayList.add(new ad_2(keyStatus, keyId, typeUrl, key.d.name()));
            }
        }
        Integer primaryId = null;
        c6_2 primaryKey = handle.c;
        if (primaryKey != null) {
            primaryId = primaryKey.e;
        }
        try {
            if (primaryId != null) {
                int intValue = primaryId;
                boolean found = false;
                int size = arrayList.size();
                int i = 0;
                while (true) {
                    if (i >= size) {
                        break;
                    }
                    if (((ad_2) arrayList.get(i)).b == intValue) {
                        found = true;
                        break;
                    }
                    i++;
                }
                if (!found) {
                    throw new GeneralSecurityException("primary key ID is not present in entries");
                }
            }
            return new bd_2(annotations, Collections.unmodifiableList(arrayList), primaryId);
        } catch (GeneralSecurityException e2) {
            throw new IllegalStateException(e2);
        }
    }

    @Override
    public Object zza_2() {
        throw new IllegalStateException();
    }

    @Override
    public Object construct() {
        return new ConcurrentSkipListMap();
    }

    @Override
    public String transeArchive(String saveString) {
        ArgChecks.checkNotNullParameter(saveString, g_2.c("", ""));
        AppData appData = new AppData();
        AppData appData2 = new Gson().fromJson(saveString, AppData.class);
        if (appData2 == null) {
            return new Gson().toJson(appData);
        }
        appData.setLastProjectIdInfo(ArchiveHelper.merge(appData.getLastProjectIdInfo(), appData2.getLastProjectIdInfo()));
        appData.setHasShowFirstReminderDialogInfo(ArchiveHelper.merge(appData.getHasShowFirstReminderDialogInfo(), appData2.getHasShowFirstReminderDialogInfo()));
        appData.setLikeData(ArchiveHelper.merge(appData.getLikeData(), appData2.getLikeData()));
        appData.setLevelStartData(ArchiveHelper.merge(appData.getLevelStartData(), appData2.getLevelStartData()));
        appData.setHasOpenStep(ArchiveHelper.merge(appData.getHasOpenStep(), appData2.getHasOpenStep()));
        appData.setStepGoal(ArchiveHelper.merge(appData.getStepGoal(), appData2.getStepGoal()));
        appData.setEnableDrink(ArchiveHelper.merge(appData.getEnableDrink(), appData2.getEnableDrink()));
        return new Gson().toJson(appData);
    }


    public static final Continuation intercepted(Continuation continuation) {
        ArgChecks.checkNotNullParameter(continuation, "<this>");
        ContinuationImpl impl;
        if (continuation instanceof ContinuationImpl) {
            impl = (ContinuationImpl) continuation;
        } else {
            impl = null;
        }
        if (impl != null) {
            Continuation result = impl.intercepted();
            if (result != null) {
                continuation = result;
            }
        }
        return continuation;
    }

    public static Map getActionFrames(Context context, boolean isMale, String manPath, String womanPath, Map actions, boolean checkAssets) {
        return buildActionFrames(context, isMale, manPath, womanPath, actions, checkAssets, false);
    }

    public static Map buildActionFrames(Context context, boolean isMale, String manPath, String womanPath, Map actions, boolean checkAssets, boolean fromDownload) {
        HashMap result = new HashMap<>();
        if (actions == null) {
            return result;
        }

        if (checkAssets) {
            String assets = isMale ? manPath : womanPath;
            boolean filesMatch = false;

            // Check whether the chosen folder holds every action id.
            try {
                filesMatch = containsAllIds(listFiles(context, assets), actions);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Otherwise try the other gender's folder.
            if (!filesMatch) {
                isMale = !isMale;

                try {
                    filesMatch = containsAllIds(listFiles(context, isMale ? manPath : womanPath), actions);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Neither folder matches: keep the first choice.
                if (!filesMatch) {
                    isMale = !isMale;
                }
            }
        }

        String assets = isMale ? manPath : womanPath;


        for (Integer actId : (Set<Integer>) actions.keySet()) {
            ExerciseVo actInfo = (ExerciseVo) actions.get(actId);
            if (actInfo == null) {
                continue;
            }

            // Man.
            List<LabelOption> images = null;
            if (isMale) {
                images = actInfo.manImages;
            } else {
                images = actInfo.reportImages;
            }

            // If its empty, replace it with the other gender.
            if (images == null || images.size() <= 0) {
                if (!isMale) {
                    images = actInfo.manImages;
                } else {
                    images = actInfo.reportImages;
                }
            }

            // If it's still empty, go back to the first choice.
            if (images == null || images.size() <= 0) {
                if (isMale) {
                    images = actInfo.manImages;
                } else {
                    images = actInfo.reportImages;
                }
            }

            if (images == null) {
                continue;
            }

            ArrayList<ActionFrame> frames = new ArrayList<>();
            for (LabelOption image : images) {
                if (image == null) {
                    continue;
                }
                ActionFrame actionFrame = new ActionFrame(assets + actId + File.separator + image.fileName, image.rate);
                frames.add(actionFrame);
            }

            ActionFrames actionFrames = new ActionFrames(frames);
            actionFrames.setMan(isMale);
            actionFrames.setManPath(manPath);
            actionFrames.setWomanPath(womanPath);
            actionFrames.setActionId(actId);
            actionFrames.setFromDownload(fromDownload);
            result.put(actId, actionFrames);
        }

        return result;
    }

    public static List buildList(List items) {
        if (items != null && !items.isEmpty()) {
            ArrayList list = new ArrayList();
            for (n0_2 item : (List<n0_2>) items) {
                MultiFactorInfo info = null;
                if (item != null) {
                    if (!TextUtils.isEmpty(item.a)) {
                        String uid = item.b;
                        String displayName = item.c;
                        long enrollmentTime = item.d;
                        String downloadLink = item.a;
                        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(downloadLink);
                        info = new PhoneMultiFactorInfo(uid, displayName, enrollmentTime, downloadLink);
                    } else {
                        r0_2 resource = item.e;
                        if (resource != null) {
                            String uid = item.b;
                            String displayName = item.c;
                            long enrollmentTime = item.d;
                            info = new TotpMultiFactorInfo(uid, displayName, enrollmentTime, resource);
                        }
                    }
                }
                if (info != null) {
                    list.add(info);
                }
            }
            return list;
        }
        return new ArrayList();
    }

    public static final int roundFloatToInt(float f) {
        if (!Float.isNaN(f)) {
            return Math.round(f);
        }
        throw new IllegalArgumentException("Cannot round NaN value.");
    }

    public static final int roundToInt(double d) {
        if (!Double.isNaN(d)) {
            if (d > 2.147483647E9d) {
                return Integer.MAX_VALUE;
            }
            if (d < -2.147483648E9d) {
                return Integer.MIN_VALUE;
            }
            return (int) Math.round(d);
        }
        throw new IllegalArgumentException("Cannot round NaN value.");
    }
}
