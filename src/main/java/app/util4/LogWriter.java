package app.util4;

import android.util.Log;

import java.io.Writer;

/** A writer that logs complete lines to {@link Log}. */
@Deprecated
public class LogWriter extends Writer {
    public final  String        tag;
    public        StringBuilder buffer = new StringBuilder(128);

    public LogWriter(String tag) {
        this.tag = tag;
    }

    @Override public void write(char[] buffer, int offset, int count) {
        for (int i = 0; i < count; i++) {
            char c = buffer[offset + i];
            if (c == '\n') {
                flushBuffer();
            } else {
                this.buffer.append(c);
            }
        }
    }

    @Override public void flush() { flushBuffer(); }

    @Override public void close() { flushBuffer(); }

    public final void flushBuffer() {
        if (buffer.length() > 0) {
            Log.d(tag, buffer.toString());
            buffer.delete(0, buffer.length());
        }
    }
}
