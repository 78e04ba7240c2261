package app.content;

import java.io.Serializable;

public class QueueItem implements Serializable {
    public final String title;
    public final int index;

    public QueueItem(int index, String title) {
        this.index = index;
        this.title = title;
    }

    public static boolean isDoubleDigit(int num) {
        return num >= 10;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(com.google.gson.internal.g_2.c("", ""));
        sb.append(index);
        sb.append(title).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
