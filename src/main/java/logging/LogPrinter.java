package logging;

/** Writes one log line. */
public interface LogPrinter {
    void println(int priority, String tag, String message);
}
