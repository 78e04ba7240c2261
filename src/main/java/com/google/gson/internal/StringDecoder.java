package com.google.gson.internal;

/** The app's other string hider. Decodes nothing: returns its data argument as given. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String data, String key) {
        // key is never used, and the result is data itself, null included.
        return data;
    }
}
