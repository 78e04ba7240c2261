package logging;

import java.util.ArrayList;

public final class Logger {

    public abstract static class LogTree {

        public final ThreadLocal<String> explicitTag = new ThreadLocal<>();

        public abstract void verbose(String message, Object... args);
        public abstract void debug(String message, Object... args);
        public abstract void error(Throwable error);
        public abstract void info(String message, Object... args);

        /** A message at an android.util.Log priority; errors also pass the throwable on. */
        public void log(int priority, Throwable error, String message) {
            if (error != null) {
                error(error);
            }
            if (priority >= android.util.Log.INFO) {
                info(message);
            } else {
                debug(message);
            }
        }

        public void write(String message) {
            info(message);
        }

    }

    public static final LogTree forest;
    public static volatile LogTree[] trees = {};

    static {
        new ArrayList<>();
        forest = new LogTree() {
            @Override
            public void verbose(String message, Object... args) {
                for (LogTree tree : trees) {
                    tree.verbose(message, args);
                }
            }

            @Override
            public void debug(String message, Object... args) {
                for (LogTree tree : trees) {
                    tree.debug(message, args);
                }
            }

            @Override
            public void error(Throwable error) {
                for (LogTree tree : trees) {
                    tree.error(error);
                }
            }

            @Override
            public void info(String message, Object... args) {
                for (LogTree tree : trees) {
                    tree.info(message, args);
                }
            }
        };
    }

    public static void verbose(String message, Object... args) {
        forest.verbose(message, args);
    }

    /** Logs a message at debug level to every planted tree. */
    public static void d(String message, Object... args) {
        forest.debug(message, args);
    }

    /** Logs a message at error level to every planted tree. */
    public static void e(String message) {
        forest.log(android.util.Log.ERROR, null, message);
    }

    public static LogTree tag(String tag) {
        for (LogTree tree : trees) {
            tree.explicitTag.set(tag);
        }
        return forest;
    }
}
