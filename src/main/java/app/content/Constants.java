package app.content;

import java.util.concurrent.CopyOnWriteArrayList;

@Deprecated
public class Constants {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        // Lists are created on class load but not kept
        new CopyOnWriteArrayList<>();
        new CopyOnWriteArrayList<>();
    }
}
