package app.imageload;

import java.security.MessageDigest;

public final class Options implements Key {
    public final t.a_2<Option<?>, Object> values;

    public Options() {
        this.values = new n4.b_2<>();
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        int i = 0;
        while (true) {
            t.g_2 map = this.values;
            if (i < map.p) {
                Option option = (Option) map.h(i);
                Object value = this.values.l(i);
                Option.Updater updater = option.updater;
                if (option.keyBytes == null) {
                    option.keyBytes = option.key.getBytes(Key.CHARSET);
                }
                updater.update(option.keyBytes, value, messageDigest);
                i++;
            } else {
                return;
            }
        }
    }

    public <T> T get(Option<T> option) {
        T result;
        boolean present;
        if (this.values.e(option) >= 0) {
            present = true;
        } else {
            present = false;
        }
        if (present) {
            result = (T) this.values.getOrDefault(option, null);
        } else {
            result = option.value;
        }
        return result;
    }

    public void putAll(Options other) {
        this.values.i(other.values);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Options)) {
            return false;
        }
        return this.values.equals(((Options) object).values);
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        return android.support.v4.media.c_2.a("Options{values=").append(this.values).append('}').toString();
    }
}
