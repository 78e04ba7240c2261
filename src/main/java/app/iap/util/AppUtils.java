package app.iap.util;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;

import app.content.ExerciseVo;
import app.content.LocaleContentCache;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import app.locale.Languages;

import app.workout.WorkoutUtils;

import assets.AssetReader;

import billing.IapCallback;
import billing.store.PurchaseStore;

import body.BodyPartType;

import app.util3.ArgChecks;

import coach.leap.fitness.home.workout.training.R;

import collection.ArrayCollection;
import kotlin.collections.ArraysKt;
import collection.EmptyItemList;

import com.google.gson.internal.g_2;

import config.ConfigConstants;
import config.ConfigSource;
import config.ConfigValueType;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.AbstractCoroutine;
import dispatch.ContextCoroutine;
import dispatch.PendingTask;
import dispatch.PopupHostFragment;

import display.DensityUtils;

import flags.FlagSupplier;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import measurement.MeasurementHook;

import kotlin.collections.CollectionsKt;

import threading.ResumeWrapper;
import threadcontext.ThreadContextKtKt;

import kotlin.Unit;
import kotlin.ResultKt;

public class AppUtils implements IapCallback, MeasurementHook, ConfigSource {

    public static final AppUtils instance = new AppUtils();
    public static final AppUtils defaultInstance = new AppUtils();

    public static final int[] numberPickerAttrs = new int[]{R.attr.npv_AlternativeHint, R.attr.npv_AlternativeTextArrayWithMeasureHint, R.attr.npv_AlternativeTextArrayWithoutMeasureHint, R.attr.npv_DividerColor, R.attr.npv_DividerHeight, R.attr.npv_DividerMarginLeft, R.attr.npv_DividerMarginRight, R.attr.npv_EmptyItemHint, R.attr.npv_HintText, R.attr.npv_ItemPaddingHorizontal, R.attr.npv_ItemPaddingVertical, R.attr.npv_MarginEndOfHint, R.attr.npv_MarginStartOfHint, R.attr.npv_MaxValue, R.attr.npv_MinValue, R.attr.npv_RespondChangeInMainThread, R.attr.npv_RespondChangeOnDetached, R.attr.npv_ShowDivider, R.attr.npv_ShownCount, R.attr.npv_TextArray, R.attr.npv_TextColorHint, R.attr.npv_TextColorNormal, R.attr.npv_TextColorSelected, R.attr.npv_TextEllipsize, R.attr.npv_TextSizeHint, R.attr.npv_TextSizeNormal, R.attr.npv_TextSizeSelected, R.attr.npv_WrapSelectorWheel};

    public static final String[] reservedEventNames = {"ad_activeview", "ad_click", "ad_exposure", "ad_query", "ad_reward", "adunit_exposure", "app_clear_data", "app_exception", "app_remove", "app_store_refund", "app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew", "app_upgrade", "app_update", "ga_campaign", "error", "first_open", "first_visit", "in_app_purchase", "notification_dismiss", "notification_foreground", "notification_open", "notification_receive", "os_update", "session_start", "session_start_with_rollout", "user_engagement", "ad_impression", "screen_view", "ga_extra_parameter", "app_background", "firebase_campaign"};

    public static final String[] impressionEventNames = {"ad_impression"};

    public static final String[] reservedParamPrefixes = {"_aa", "_ac", "_xa", "_aq", "_ar", "_xu", "_cd", "_ae", "_ui", "app_store_refund", "app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew", "_ug", "_au", "_cmp", "_err", "_f", "_v", "_iap", "_nd", "_nf", "_no", "_nr", "_ou", "_s", "_ssr", "_e", "_ai", "_vs", "_ep", "_ab", "_cmp"};

    public static final String[] ecommerceEventNames = {"purchase", "refund", "add_payment_info", "add_shipping_info", "add_to_cart", "add_to_wishlist", "begin_checkout", "remove_from_cart", "select_item", "select_promotion", "view_cart", "view_item", "view_item_list", "view_promotion", "ecommerce_purchase", "purchase_refund", "set_checkout_option", "checkout_progress", "select_content", "view_search_results"};

    public static final void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    public static String sanitizeParamName(String paramName) {
        return DensityUtils.mapName(paramName, reservedParamPrefixes, reservedEventNames);
    }

    public static String sanitizeEventName(String eventName) {
        return DensityUtils.mapName(eventName, reservedEventNames, reservedParamPrefixes);
    }

    public static final void addRoundedCorners(Path $receiver, RectF rectF, float topLeft, float topRight, float bottomRight, float bottomLeft) {
        ArgChecks.checkParameterIsNotNull($receiver, "$receiver");
        ArgChecks.checkParameterIsNotNull(rectF, "rectF");
        $receiver.addRoundRect(rectF, new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft}, Path.Direction.CW);
    }

    public static final <T> ArrayList<T> arrayListOf(T... elements) {
        return (ArrayList<T>) ((elements.length == 0) ? new ArrayList() : new ArrayList(new ArrayCollection(elements, true)));
    }

    public static final long copyStream(InputStream $receiver, OutputStream out, int bufferSize) throws IOException {
        ArgChecks.checkNotNullParameter($receiver, "<this>");
        ArgChecks.checkNotNullParameter(out, "out");
        byte[] buffer = new byte[bufferSize];
        int read = $receiver.read(buffer);
        long bytesCopied = 0L;
        while (read >= 0) {
            out.write(buffer, 0, read);
            bytesCopied += read;
            read = $receiver.read(buffer);
        }
        return bytesCopied;
    }

    public static int dpToPx(Context context, float f) {
        return (int) (context.getResources().getDisplayMetrics().density * f + 0.5f);
    }

    public static int dipToPx(Context context, float f) {
        return (int) (context.getResources().getDisplayMetrics().density * f + 0.5f);
    }

    public static final List getItemList(Context context) {
        Map map = LocaleContentCache.INSTANCE.getOrLoad(context, g_2.c("", ""), LocaleContentCache.INSTANCE.currentLocaleTag(context));
        Collection collection = new ArrayList(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            collection.add((ExerciseVo) entry.getValue());
        }
        return CollectionsKt.toList(collection);
    }

    public static final String getBodyPartName(Context context, int bodyPart) {
        ArgChecks.checkNotNullParameter(context, g_2.c("", ""));
        if (bodyPart == 0 || bodyPart == 25) {
            String string = context.getString(R.string.abs);
            ArgChecks.checkNotNullExpressionValue(string, g_2.c("", ""));
            return string;
        } else if (bodyPart == 1) {
            String string2 = context.getString(R.string.butt);
            ArgChecks.checkNotNullExpressionValue(string2, g_2.c("", ""));
            return string2;
        } else if (bodyPart == 2) {
            String string3 = context.getString(R.string.leg);
            ArgChecks.checkNotNullExpressionValue(string3, g_2.c("", ""));
            return string3;
        } else if (bodyPart == 3) {
            String string4 = context.getString(R.string.chest);
            ArgChecks.checkNotNullExpressionValue(string4, g_2.c("", ""));
            return string4;
        } else if (bodyPart == 4) {
            String string5 = context.getString(R.string.arm);
            ArgChecks.checkNotNullExpressionValue(string5, g_2.c("", ""));
            return string5;
        } else if (bodyPart == 7) {
            String string6 = context.getString(R.string.full_body);
            ArgChecks.checkNotNullExpressionValue(string6, g_2.c("", ""));
            return string6;
        } else if (bodyPart == 16) {
            String string7 = context.getString(R.string.shoulder_singular);
            ArgChecks.checkNotNullExpressionValue(string7, g_2.c("", ""));
            return string7;
        } else if (bodyPart == 17) {
            String string8 = context.getString(R.string.back);
            ArgChecks.checkNotNullExpressionValue(string8, g_2.c("", ""));
            return string8;
        } else if (bodyPart == 19) {
            String string9 = context.getString(R.string.neck);
            ArgChecks.checkNotNullExpressionValue(string9, g_2.c("", ""));
            return string9;
        } else if (bodyPart == 20) {
            String string10 = context.getString(R.string.face);
            ArgChecks.checkNotNullExpressionValue(string10, g_2.c("", ""));
            return string10;
        } else if (bodyPart != 24 && bodyPart != 26) {
            return "";
        } else {
            String string11 = context.getString(R.string.joint_singular);
            ArgChecks.checkNotNullExpressionValue(string11, g_2.c("", ""));
            return string11;
        }
    }

    public static final List getFilteredItems(Context context, int bodyPart) {
        ArgChecks.checkNotNullParameter(context, g_2.c("", ""));
        if (bodyPart == -1) {
            return getItemList(context);
        }
        Objects.requireNonNull(BodyPartType.Companion);
        BodyPartType matchedType = null;
        for (BodyPartType type : BodyPartType.values()) {
            if (type.id == bodyPart) {
                matchedType = type;
                break;
            }
        }
        int filterId = (matchedType == null ? BodyPartType.FALLBACK : matchedType).id;
        // Abs and joints are each matched by two ids
        List<Integer> arrayList = new ArrayList<>();
        if (ArraysKt.contains(new Integer[]{0, 25}, filterId)) {
            arrayList.add(0);
            arrayList.add(25);
        } else if (ArraysKt.contains(new Integer[]{24, 26}, filterId)) {
            arrayList.add(24);
            arrayList.add(26);
        } else {
            arrayList.add(filterId);
        }
        Iterable<ExerciseVo> iterableValue = getItemList(context);
        List filteredItems = new ArrayList();
        for (Object element : iterableValue) {
            ExerciseVo exercise = (ExerciseVo) element;
            Iterable bodyPartIds = exercise.bodyIds;
            ArgChecks.checkNotNullExpressionValue(bodyPartIds, g_2.c("", ""));
            boolean found = false;
            Iterator iterator = bodyPartIds.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    Object id = iterator.next();
                    if (arrayList.contains((Integer) id)) {
                        found = true;
                        break;
                    }
                } else {
                    break;
                }
            }
            if (found) {
                filteredItems.add(element);
            }
        }
        return CollectionsKt.toList(filteredItems);
    }

    public static final boolean isOneOrTwo(int i) {
        return i == 1 || i == 2;
    }

    public static final int lastIndex(List list) {
        return list.size() - 1;
    }


    public static Locale parseLocale(String str) {
        if (!str.equals("")) {
            // The separator is lost (g_2.c("", "") is "", which splits a tag into its letters):
            // a tag such as "pt_BR" is split at its "_" or "-".
            String[] split = str.split("[_-]");
            if (split.length == 1) {
                return new Locale(split[0]);
            }
            if (split.length > 1) {
                return new Locale(split[0], split[1]);
            }
        }
        return Languages.currentLocale;
    }


    public static final <T> List<T> singletonListOf(T element) {
        List<T> singletonList = Collections.singletonList(element);
        ArgChecks.checkNotNullExpressionValue(singletonList, "singletonList(element)");
        return singletonList;
    }

    public static final <T> List<T> listOf(T... elements) {
        return (List<T>) (elements.length > 0 ? ArraysKt.asList(elements) : EmptyItemList.INSTANCE);
    }

    public static final <T> List<T> mutableListOf(T... elements) {
        return (List<T>) (elements.length == 0 ? new ArrayList() : new ArrayList(new ArrayCollection(elements, true)));
    }

    public static final <T> List<T> normalizeList(List<T> list) {
        switch (list.size()) {
            case 0:
                return (List<T>) EmptyItemList.INSTANCE;
            case 1:
                return singletonListOf(list.get(0));
            default:
                return list;
        }
    }

    // Resumes with the task's result; when undispatched, the thread context is updated around the call
    public static final void resumeWithResult(PendingTask task, Continuation continuation, boolean z) {
        Object state = task.takeState();
        Throwable exception = task.getExceptionalResult(state);
        Object result;
        if (exception != null) {
            result = ResultKt.createFailure(exception);
        } else {
            result = task.getSuccessfulResult(state);
        }
        if (z) {
            ResumeWrapper wrapper = (ResumeWrapper) continuation;
            Continuation delegate = wrapper.delegate;
            Object countOrElement = wrapper.countOrElement;
            CoroutineContext context = delegate.getContext();
            Object oldState = ThreadContextKtKt.updateThreadContext(context, countOrElement);
            ContextCoroutine coroutine = oldState != ThreadContextKtKt.NO_ELEMENTS ? PopupHostFragment.updateUndispatchedCompletion(delegate, context, oldState) : null;
            try {
                wrapper.delegate.resumeWith(result);
            } finally {
                if (coroutine == null || coroutine.clearThreadContext()) {
                    ThreadContextKtKt.restoreThreadContext(context, oldState);
                }
            }
        } else {
            continuation.resumeWith(result);
        }
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static final void dispatchSafely(Continuation continuation, Continuation completion) {
        try {
            g_2.m(WorkoutUtils.intercepted(continuation), Unit.INSTANCE, null);
            return;
        } catch (Throwable e2) {
            Object failure = ResultKt.createFailure(e2);
            ((AbstractCoroutine) completion).resumeWith(failure);
            throw e2;
        }
    }

    public static void runSafely(Function2 receiver, Object obj, final Continuation completion, Function1 onFailure, int i) {
        try {
            Continuation created = WorkoutUtils.createCoroutineUnintercepted(receiver, obj, completion);
            Continuation intercepted = WorkoutUtils.intercepted(created);
            com.google.gson.internal.g_2.m(intercepted, Unit.INSTANCE, null);
            return;
        } catch (Throwable e2) {
            Object failure = ResultKt.createFailure(e2);
            completion.resumeWith(failure);
            throw e2;
        }
    }

    @Override // billing.IapCallback
    public void onError(String error) {
        Log.e("IapManager", "error: " + error);
    }


    @Override // billing.IapCallback
    public void onInitFailed(String errorMessage) {
        Log.e("IapManager", "initFailed: " + errorMessage);
    }


    @Override // billing.IapCallback
    public void onSkuDetailsQueried(List list) {
        Log.i("IapManager", "query in app sku details: " + list);
        if (list == null || list.isEmpty()) {
            return;
        }
        PurchaseStore purchaseStore = PurchaseStore.INSTANCE;
        purchaseStore.cacheSkuDetails(list);
    }

    @Override // config.ConfigSource
    public Object get() {
        ConfigValueType configValueType = ConfigConstants.DEFAULT;
        return FlagSupplier.INSTANCE.get().value();
    }
}
