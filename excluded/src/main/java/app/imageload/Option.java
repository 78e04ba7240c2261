package app.imageload;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.Objects;

public final class Option<T> {
    public static final Updater<Object> EMPTY_UPDATER = new Updater<Object>() {
        @Override
        public void update(byte[] bytes, Object value, MessageDigest messageDigest) {
        }
    };
    public volatile byte[] keyBytes;
    public final String key;
    public final T value;
    public final Updater<T> updater;

    @SuppressWarnings("unchecked")
    public static <T> Option<T> of(String key, T defaultValue) {
        return new Option<>(key, defaultValue, (Updater<T>) EMPTY_UPDATER);
    }


    public Option(String string, T t, Updater<T> updater) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = string;
        this.value = t;
        Objects.requireNonNull(updater, "Argument must not be null");
        this.updater = updater;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof Option) {
            return this.key.equals(((Option) object).key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public String toString() {
        return android.support.v4.media.c_2.a("Option{key='").append(this.key).append('\'').append('}').toString();
    }

    public interface Updater<T> {
        void update(byte[] bytes, T value, MessageDigest messageDigest);
    }
}
