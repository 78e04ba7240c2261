package compat.resources;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.l0_2;

import colorres.ColorStateListInflater;
import colorres.ResourcesHelper;

import colors.ColorResolver;

import java.util.WeakHashMap;

/**
 * Helper class for accessing resources compatible across all versions.
 * <em>Note:</em> For drawables, use {@link l0_2#f(Context, int)} to retrieve
 * the drawable.
 *
 */
@SuppressLint("RestrictedAPI")
public final class AppCompatResources {
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

    public static final WeakHashMap<Context, SparseArray<CacheEntry>> colorStateListCache = new WeakHashMap<>(0);

    public static final Object cacheLock = new Object();

    /**
     * Loads a drawable through {@link l0_2#f(Context, int)}.
     *
     * @param context    Context to inflate from
     * @param resourceId Drawable resource id to inflate
     * @return Drawable for given resource id
     */
    public static Drawable getDrawable(@NonNull Context context, int resourceId) {
        return l0_2.d().f(context, resourceId);
    }

    /**
     * Loads a color state list from a resource. This will delegate to
     * {@link Context#getColorStateList} if possible (API 23+), otherwise a
     * scanning and caching implementation will be used which only parses valid
     * ColorStateList files.
     *
     * @param context    The context to load the resources from
     * @param resourceId the id of the resource to load the state list for
     * @return the {@link ColorStateList}
     */
    @Nullable
    public static ColorStateList getColorStateList(@NonNull Context context,
                                                   @ColorRes int resourceId) {
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            return context.getColorStateList(resourceId);
        }
        final ColorStateList csl = getCachedColorStateList(context, resourceId);
        if (csl != null) {
            return csl;
        }

        final ColorStateList inflated = getColorStateListFromInflater(context, resourceId);
        if (inflated != null) {
            addColorStateListToCache(context, resourceId, inflated);
            return inflated;
        }

        return getColorStateListCompat(context, resourceId);
    }

    @Nullable
    private static ColorStateList getCachedColorStateList(@NonNull Context context,
                                                          @ColorRes int resId) {
        synchronized (cacheLock) {
            SparseArray<CacheEntry> entries = colorStateListCache.get(context);
            if (entries != null && entries.size() > 0) {
                CacheEntry entry = entries.get(resId);
                if (entry != null) {
                    // If we have the entry, make sure that the configuration matches the current
                    // configuration
                    if (entry.configuration.equals(context.getResources().getConfiguration())) {
                        return entry.colorStateList;
                    } else {
                        // Configuration doesn't match, remove the entry
                        entries.remove(resId);
                    }
                }
            }
        }
        return null;
    }

    private static void addColorStateListToCache(@NonNull Context context,
                                                 @ColorRes int resId, @NonNull ColorStateList value) {
        synchronized (cacheLock) {
            SparseArray<CacheEntry> entries = colorStateListCache.get(context);
            if (entries == null) {
                entries = new SparseArray<>();
                colorStateListCache.put(context, entries);
            }
            entries.append(resId, new CacheEntry(value, context.getResources().getConfiguration()));
        }
    }

    @Nullable
    private static ColorStateList getColorStateListFromInflater(@NonNull Context context,
                                                                @ColorRes int resId) {
        final Resources resources = context.getResources();
        final TypedValue value = getTypedValue();
        resources.getValue(resId, value, true);

        // Handle inline color definitions
        final boolean inline = value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT;
        if (inline) {
            return null;
        }

        ColorStateList stateList = null;

        final XmlResourceParser xmlParser = context.getResources().getXml(resId);
        try {
            stateList = ColorStateListInflater.inflate(resources, xmlParser, context.getTheme());
        } catch (Exception e) {
            Log.e("AppCompatResources", "Failed to inflate ColorStateList, leaving it to the framework", e);
        }

        return stateList;
    }

    // Fallback that keeps its own cache keyed by resources and theme, then leaves it to the framework
    @Nullable
    private static ColorStateList getColorStateListCompat(@NonNull Context context,
                                                          @ColorRes int resId) {
        Object contextLock = ColorResolver.DEFAULT;
        final Resources resources = context.getResources();
        final Resources.Theme theme = context.getTheme();
        ThreadLocal<TypedValue> compatTypedValues = ResourcesHelper.typedValueCache;
        if (Build.VERSION.SDK_INT >= 23) {
            return resources.getColorStateList(resId, theme);
        }
        ResourcesHelper.CacheKey key = new ResourcesHelper.CacheKey(resources, theme);
        ColorStateList cached = null;
        synchronized (ResourcesHelper.cacheLock) {
            SparseArray<ResourcesHelper.CacheEntry> entries = ResourcesHelper.colorCache.get(key);
            if (entries != null && entries.size() > 0) {
                ResourcesHelper.CacheEntry entry = entries.get(resId);
                if (entry != null) {
                    if (entry.configuration.equals(resources.getConfiguration())) {
                        cached = entry.colorStateList;
                    } else {
                        entries.remove(resId);
                    }
                }
            }
        }
        if (cached != null) {
            return cached;
        }

        TypedValue value = compatTypedValues.get();
        if (value == null) {
            value = new TypedValue();
            compatTypedValues.set(value);
        }
        resources.getValue(resId, value, true);

        final boolean inline = value.type >= TypedValue.TYPE_FIRST_COLOR_INT
                && value.type <= TypedValue.TYPE_LAST_COLOR_INT;

        ColorStateList stateList = null;
        if (!inline) {
            final XmlResourceParser xmlParser = resources.getXml(resId);
            try {
                stateList = ColorStateListInflater.inflate(resources, xmlParser, theme);
            } catch (Exception e) {
                Log.e("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e);
            }
        }

        if (stateList != null) {
            synchronized (ResourcesHelper.cacheLock) {
                SparseArray<ResourcesHelper.CacheEntry> entries = ResourcesHelper.colorCache.get(key);
                if (entries == null) {
                    entries = new SparseArray<>();
                    ResourcesHelper.colorCache.put(key, entries);
                }
                entries.append(resId, new ResourcesHelper.CacheEntry(stateList, key.resources.getConfiguration()));
            }
            return stateList;
        }
        return resources.getColorStateList(resId);
    }

    @NonNull
    private static TypedValue getTypedValue() {
        TypedValue tv = typedValueCache.get();
        if (tv == null) {
            tv = new TypedValue();
            typedValueCache.set(tv);
        }
        return tv;
    }

    public static class CacheEntry {

        public final ColorStateList colorStateList;
        public final Configuration configuration;

        public CacheEntry(@NonNull final ColorStateList csl, @NonNull final Configuration config) {
            this.colorStateList = csl;
            this.configuration = config;
        }
    }

}
