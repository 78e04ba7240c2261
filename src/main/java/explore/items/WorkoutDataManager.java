/*
 * Gathers static helpers used around workout content: a lazily built default size, a text-item
 * factory, recursive file deletion, and paths for per-workout data stored under the app files
 * directory with a suffix picked by the current resource mode. It also checks whether a workout's
 * language folder holds its expected entries, runs an action against a fragment manager whose
 * saved state is set, and merges local and cloud difficulty and data-version maps before saving
 * them. The instance side implements several interfaces, among them a gson ObjectConstructor that
 * builds lists and a parser for serialized XChaCha20Poly1305 keys.
 */
package explore.items;

import android.content.Context;

import androidx.fragment.app.l_2;

import app.tracking.ErrorReporter;
import common.CrashReporter;

import com.zaldadex.adjustdifficult.model.WorkoutDiff;
import com.zaldadex.adjustdifficult.model.WorkoutDiffMap;
import com.zaldadex.adjustdifficult.utils.LanroNiaUtil;
import com.zaldadex.adjustdifficult.utils.DiffDataVersion;
import com.zaldadex.adjustdifficult.utils.DiffDataVersionMap;
import com.zaldadex.adjustdifficult.utils.DiffDataVersionUtil;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;

import kotlinx.coroutines.internal.Symbol;

import org.json.JSONObject;

import r9.ab_2;
import r9.b4_2;
import r9.c4_2;
import r9.c8_2;
import r9.eb_2;
import r9.g8_2;
import r9.i8_2;
import r9.ka_2;
import r9.ob_2;
import r9.pb_2;
import r9.pg_2;
import r9.qb_2;
import r9.s2_2;
import r9.tg_2;
import r9.y1_2;

import t9.z9_2;

import y9.d2_2;
import y9.e2_2;
import y9.f2_2;

public class WorkoutDataManager implements ObjectConstructor, ab_2, ka_2, y9.e_2, d2_2 {

    /**
     * Built lazily by getDefaultConfig and shared by every caller, so changes to it are seen
     * everywhere.
     */
    public static SizedItem cachedConfig;
    public static boolean initialized;
    public static ErrorReporter cacheConfig;
    public static int cacheVersion;
    public static final Iterator emptyIterator = new b4_2();
    public static final Iterable emptyIterable = new c4_2();
    public static final WorkoutDataManager instance = new WorkoutDataManager();
    public static final WorkoutDataManager sharedInstance = new WorkoutDataManager();
    public static final WorkoutDataManager defaultInstance = new WorkoutDataManager();
    public static final Symbol removedTask = new Symbol("REMOVED_TASK");
    public static final Symbol closedEmpty = new Symbol("CLOSED_EMPTY");
    public static final Object conditionFalse = new Symbol("CONDITION_FALSE");
    public static final WorkoutDataManager commonInstance = new WorkoutDataManager();
    public static final WorkoutDataManager baseInstance = new WorkoutDataManager();

    public WorkoutDataManager() {}

    public WorkoutDataManager(ConstructorConstructor constructors) {}

    /**
     * Synchronized so two threads cannot each build a config; the first call sets 15 by 30, and
     * later calls return that same object.
     */
    public static synchronized SizedItem getDefaultConfig() {
        if (cachedConfig == null) {
            cachedConfig = new SizedItem();
            cachedConfig.width = 15;
            cachedConfig.height = 30;
        }
        return cachedConfig;
    }

    public static ExploreTextItem fromJson(JSONObject json) {
        // A null object yields an item with empty text, so callers always get a non-null item.
        return json != null ? new ExploreTextItem(json) : new ExploreTextItem("");
    }

    public static boolean deletePath(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return deleteSingleFile(path);
        } else {
            return deleteDirectory(path);
        }
    }

    public static boolean deleteDirectory(String dirPath) {
        if (!dirPath.endsWith(File.separator))
            dirPath = dirPath + File.separator;

        File dirFile = new File(dirPath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }

        boolean flag = true;

        File[] files = dirFile.listFiles();

        // Children are deleted depth first, and the loop stops at the first failure, leaving the
        // directory and any remaining entries in place and returning false.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteSingleFile(files[i].getAbsolutePath());
                if (!flag) break;
            } else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }

        if (!flag) return false;

        // Only reached when every child was removed, since a non-empty directory cannot be
        // deleted.
        return dirFile.delete();
    }

    public static boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        // False when the path is missing or is a directory, without attempting a delete.
        return file.exists() && file.isFile() && file.delete();
    }

    public static String getWorkoutDataDir(Context context) {
        String dirName = "workouts_data";
        // The checks run in order, so live action wins over 3d and 3d over lottie; with none set,
        // the folder is plain workouts_data.
        if (CrashReporter.isLiveAction()) {
            dirName = dirName + "_liveaction";
        } else if (CrashReporter.is3d()) {
            dirName = dirName + "_3d";
        } else if (CrashReporter.isLottie()) {
            dirName = dirName + "_lottie";
        }
        return context.getFilesDir() + File.separator + dirName;
    }

    /**
     * Builds data dir/workoutId/langId/pet.zip, creating each missing folder and an empty zip file
     * if none exists, and returns the file whether or not it was new.
     */
    public static File getPetZipFile(Context context, long workoutId, int langId) {
        final File worksDir = new File(getWorkoutDataDir(context));
        if (!worksDir.exists()) {
            worksDir.mkdirs();
            if (!worksDir.isDirectory()) {
                worksDir.mkdirs();
            }
        }
        final File workoutDir = new File(worksDir + File.separator
                + workoutId);
        if (!workoutDir.exists()) {
            workoutDir.mkdirs();
            if (!workoutDir.isDirectory()) {
                workoutDir.mkdirs();
            }
        }

        final File workoutLangDir = new File(workoutDir
                + File.separator + langId);
        if (!workoutLangDir.exists()) {
            workoutLangDir.mkdirs();
            if (!workoutLangDir.isDirectory()) {
                workoutLangDir.mkdirs();
            }
        }
        File file = new File(workoutLangDir + File.separator + "pet.zip");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                // The IOException escapes unchecked through sneakyThrow, so callers need no throws
                // clause.
                throw sneakyThrow(e);
            }
        }
        return file;
    }

    /**
     * With no mode flag set, id 12 and language 3 give public_data/workouts/12_3.zip, a relative
     * path joined with forward slashes.
     */
    public static String getPublicZipPath(long id, int defaultLanguage) {
        StringBuilder builder = new StringBuilder();
        builder.append("public_data").append("/");

        String dirName = "workouts";
        if (CrashReporter.isLiveAction()) {
            dirName = dirName + "_liveaction";
        } else if (CrashReporter.is3d()) {
            dirName = dirName + "_3d";
        } else if (CrashReporter.isLottie()) {
            dirName = dirName + "_lottie";
        }
        builder.append(dirName);

        builder.append("/").append(id);
        builder.append("_").append(defaultLanguage);
        builder.append('.').append("zip");
        return builder.toString();
    }

    /**
     * Both this and getWorkoutLangDir end with a separator, so file names can be appended
     * directly.
     */
    public static String getWorkoutDir(Context context, long id) {
        return getWorkoutDataDir(context) + File.separator + id + File.separator;
    }

    public static String getWorkoutLangDir(Context context, long id, int langId) {
        StringBuilder builder = new StringBuilder();
        builder.append(getWorkoutDir(context, id));
        builder.append(langId).append(File.separator);
        return builder.toString();
    }

    public static void runSafely(androidx.fragment.app.k_2 fm, final Runnable target) {
        // Runs target only when fm is an l_2; any other manager drops the action without running
        // it.
        if (!(fm instanceof l_2)) {
            return;
        }
        final l_2 f = ((l_2) fm);
        if (isStateSaved(fm)) {
            // clear the saved-state flags while the action runs, then put them back
            boolean state = f.H;
            boolean ds = f.I;
            f.H = false;
            f.I = false;
            target.run();
            f.I = ds;
            f.H = state;
            return;
        }
        // When the state is not saved, the action runs with the fields untouched.
        target.run();
    }

    public static boolean isStateSaved(androidx.fragment.app.k_2 fm) {
        // False for any other manager type and when the j0 call throws.
        boolean b = false;
        if (fm instanceof l_2) {
            try {
                b = ((l_2) fm).j0();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return b;
    }

    public static boolean isWorkoutDownloaded(Context context, long workoutId, int language) {
        boolean hasDownload = false;
        // Resource type 0 expects workout, language, wimages and mimages; other types expect man
        // and woman in place of the image folders.
        if (CrashReporter.getResourceType() == 0) {
            File workLangDir = new File(getWorkoutLangDir(context, workoutId, language));
            HashMap<String, String> map = new HashMap<>();
            map.put("workout", "");
            map.put("language", "");
            map.put("wimages", "");
            map.put("mimages", "");
            try {
                // Each name present in the folder is struck from the expected set, so what remains
                // is what is missing; extra files are ignored.
                for (String name : workLangDir.list()) {
                    map.remove(name);
                }
                // Downloaded when nothing is missing or only one image folder is: a folder with
                // workout, language and wimages passes, while one lacking language does not. A
                // missing folder makes list return null, the loop throws, and the result stays
                // false.
                if (map.size() == 0
                        || (map.size() == 1
                        && (map.containsKey("wimages") || map.containsKey("mimages")))) {
                    hasDownload = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            File workLangDir = new File(getWorkoutLangDir(context, workoutId, language));
            HashMap<String, String> map = new HashMap<>();
            map.put("workout", "");
            map.put("language", "");
            map.put("man", "");
            map.put("woman", "");

            try {
                for (String name : workLangDir.list()) {
                    map.remove(name);
                }
                if (map.size() == 0
                        || (map.size() == 1
                        && (map.containsKey("man") || map.containsKey("woman")))) {
                    hasDownload = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return hasDownload;
    }

    /**
     * Converts milliseconds to nanoseconds and returns 0 for zero or negative input. 9223372036854
     * is Long.MAX_VALUE divided by one million, so 5 gives 5000000, while anything from that bound
     * up saturates to Long.MAX_VALUE instead of overflowing.
     */
    public static final long nanos(long millis) {
        long value = millis;
        if (value <= 0L) return 0L;
        return value < 9223372036854L ? (1000000L * value) : Long.MAX_VALUE;
    }

    public static final WorkoutDiffMap mergeDiffMaps(WorkoutDiffMap localMap, WorkoutDiffMap cloudMap) {
        WorkoutDiffMap result = new WorkoutDiffMap(new LinkedHashMap<>());

        try {
            // With no cloud map but a usable local one, local is returned unchanged and is not
            // saved.
            if ((cloudMap != null ? cloudMap.getDiffMap() : null) == null && localMap != null && localMap.getDiffMap() != null) {
                return localMap;
            }
            // Any null side at this point gives a fresh empty map that is not saved.
            if (cloudMap == null || localMap == null) {
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }

        try {
            Map<Long, WorkoutDiff> cloudDiffs = cloudMap.getDiffMap();
            // A null inner map is replaced by an empty one on the owning object, so the loop below
            // never sees null maps.
            if (cloudDiffs == null) {
                cloudDiffs = new LinkedHashMap<>();
                cloudMap.setDiffMap(cloudDiffs);
            }
            Map<Long, WorkoutDiff> localDiffs = localMap.getDiffMap();
            if (localDiffs == null) {
                localDiffs = new LinkedHashMap<>();
                localMap.setDiffMap(localDiffs);
            }

            for (Map.Entry<Long, WorkoutDiff> entry : cloudDiffs.entrySet()) {
                long workoutId = entry.getKey();
                WorkoutDiff cloudDiff = entry.getValue();
                WorkoutDiff localDiff = localDiffs.get(workoutId);
                if (localDiffs.containsKey(workoutId)) {
                    // The cloud entry wins only when it is strictly newer: local at 100 and cloud
                    // at 200 take the cloud time and diff, and equal times keep local. A key
                    // mapped to null compares against 0, but nothing is copied.
                    if (cloudDiff.getUpdateTime() > (localDiff != null ? localDiff.getUpdateTime() : 0L)) {

                        if (localDiff != null) {
                            localDiff.setUpdateTime(cloudDiff.getUpdateTime());
                        }

                        if (localDiff != null) {
                            localDiff.setDiff(cloudDiff.getDiff());
                        }
                    }
                } else {
                    // Cloud-only workouts are added as the same WorkoutDiff object, not a copy.
                    localMap.getDiffMap().put(workoutId, cloudDiff);
                }
            }

            LanroNiaUtil.LanroNiaSp.INSTANCE.setWorkoutDiffMap(localMap);
            return localMap;
        } catch (Exception e) {
            // An exception in the merge prints its trace and returns the local map as far as it
            // got, skipping the save.
            e.printStackTrace();
            return localMap;
        }
    }

    public static final DiffDataVersionMap mergeVersionMaps(DiffDataVersionMap localMap, DiffDataVersionMap cloudMap) {
        DiffDataVersionMap result = new DiffDataVersionMap(new LinkedHashMap<>());

        try {
            if ((cloudMap != null ? cloudMap.getMap() : null) == null && localMap != null && localMap.getMap() != null) {
                return localMap;
            }
            if (cloudMap == null || localMap == null) {
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }

        try {
            Map<Integer, DiffDataVersion> cloudDiffDataVersionMap = cloudMap.getMap();
            if (cloudDiffDataVersionMap == null) {
                cloudDiffDataVersionMap = new LinkedHashMap<>();
                cloudMap.setMap(cloudDiffDataVersionMap);
            }
            Map<Integer, DiffDataVersion> localDiffDataVersionMap = localMap.getMap();
            if (localDiffDataVersionMap == null) {
                localDiffDataVersionMap = new LinkedHashMap<>();
                localMap.setMap(localDiffDataVersionMap);
            }

            for (Map.Entry<Integer, DiffDataVersion> entry : cloudDiffDataVersionMap
                    .entrySet()) {
                int id = entry.getKey();
                DiffDataVersion value = entry.getValue();

                DiffDataVersion local = localDiffDataVersionMap.get(id);
                if (localDiffDataVersionMap.containsKey(id)) {
                    // A local entry is updated only when the cloud version is strictly higher,
                    // with a null local entry treated as version 1. Cloud 3 over local 2 sets
                    // needUpdate and version 3, while equal versions are left alone.
                    if (value.getVersion() > (local != null ? local.getVersion() : 1)) {
                        if (local != null) {
                            local.setNeedUpdate(true);
                        }

                        if (local != null) {
                            local.setVersion(value.getVersion());
                        }
                    }
                } else if (value.getVersion() > 1) {
                    value.setNeedUpdate(true);
                    Map<Integer, DiffDataVersion> versions = localMap.getMap();
                    if (versions != null) {
                        versions.put(id, value);
                    }
                }
            }

            DiffDataVersionUtil.DiffDataVersionSp.INSTANCE.setDiffDataVersionMap(localMap);
            // needUpdate is set before the save call and is cleared on every entry of the returned
            // map right after it.
            Map<Integer, DiffDataVersion> savedMap = localMap.getMap();
            if (savedMap != null) {
                ArrayList<Unit> results = new ArrayList<>(savedMap.size());
                for (Map.Entry<Integer, DiffDataVersion> entry : savedMap.entrySet()) {
                    entry.getValue().setNeedUpdate(false);
                    results.add(Unit.INSTANCE);
                }
            }

            return localMap;
        } catch (Exception e) {
            e.printStackTrace();
            return localMap;
        }
    }

    @Override
    public pb_2 a(qb_2 serialization, CrashReporter access) throws GeneralSecurityException {
        eb_2 registration = i8_2.a;
        // Only serializations whose type URL names an XChaCha20Poly1305 key are accepted; anything
        // else fails before parsing.
        if (!((ob_2) serialization).n.equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
            throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
        }
        try {
            // lets the compiler accept the catch below when the parser declares no checked exception
            if (false) {
                throw (s2_2) null;
            }
            // Parses the key bytes, and key protos with a version other than 0 are rejected.
            tg_2 keyProto = tg_2.x(((ob_2) serialization).p, y1_2.b);
            if (keyProto.u() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            pg_2 prefixType = ((ob_2) serialization).r;
            g8_2 variant;
            // Ordinals 1 to 4 pick a variant, with 2 and 4 giving the same one; any other ordinal
            // throws.
            switch (prefixType.ordinal()) {
                case 1:
                    variant = g8_2.b;
                    break;
                case 2:
                    variant = g8_2.c;
                    break;
                case 3:
                    variant = g8_2.d;
                    break;
                case 4:
                    variant = g8_2.c;
                    break;
                default:
                    throw new GeneralSecurityException("Unable to parse OutputPrefixType: " + prefixType.zza());
            }
            return c8_2.a(variant, sc.c_2.j(keyProto.y().p()), ((ob_2) serialization).s);
        } catch (s2_2 e) {
            throw new GeneralSecurityException("Parsing XChaCha20Poly1305Key failed");
        }
    }

    @Override
    public String b(String key, String fallback) {
        // Ignores both arguments, so callers get null even when a fallback is passed.
        return null;
    }

    @Override
    public Object construct() {
        // Each call builds a new empty ArrayList, which gson uses as the collection instance to
        // fill.
        return new ArrayList<>();
    }

    @Override
    public Object zza() {
        e2_2 flag = f2_2.b;
        return z9_2.o.zza_2().g();
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
