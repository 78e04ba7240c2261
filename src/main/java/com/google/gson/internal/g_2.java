package com.google.gson.internal;

import android.text.format.DateFormat;

import java.util.Locale;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * The app's string hider and a few merged helpers. {@link #c} decodes nothing: it returns its
 * data argument as given, so {@code c("", "")} is {@code ""}.
 */
public final class g_2 {
    /** Sync debug logging; off. */
    public static boolean n = false;

    private g_2() {
    }

    /**
     * The key is not read.
     */
    public static String c(String data, String key) {
        return data;
    }

    /** Month-title pattern of the locale: the month, with the year unless noYear. */
    public static String e(Locale locale, boolean noYear) {
        // The skeleton gives only the fields; the platform picks the locale's order and spelling,
        // so "yMMMM" yields "MMMM y" in US English.
        return DateFormat.getBestDateTimePattern(locale, noYear ? "MMMM" : "yMMMM");
    }

    /** isBlank. */
    public static boolean l(CharSequence s) {
        // True for an empty string and for one of whitespace only.
        return StringsKt.isBlank(s);
    }

    /** resumeCancellableWith: resumes the continuation with the result. */
    @SuppressWarnings("unchecked")
    public static void m(Continuation<?> continuation, Object result,
                         Function1<? super Throwable, Unit> onCancellation) {
        ((Continuation<Object>) continuation).resumeWith(result);
    }
}
