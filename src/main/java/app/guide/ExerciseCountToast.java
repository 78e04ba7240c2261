package app.guide;

import android.content.Context;
import android.widget.Toast;

import app.content.QueueItem;

import app.util3.ArgChecks;

import java.util.HashMap;

/**
 * Shows a long toast with the current position, the total and the count stored for the entry.
 */
public final class ExerciseCountToast implements Runnable {
        public final Context context;
        public final int current;
        public final int total;
        public final HashMap counts;
        public final QueueItem entry;

        @Override
        public void run() {
            Context ctx = this.context;
            int cur = this.current;
            int total = this.total;
            HashMap counts = this.counts;
            QueueItem entry = this.entry;
            ArgChecks.checkParameterNotNull(ctx, com.google.gson.internal.g_2.c("", ""));
            ArgChecks.checkParameterNotNull(counts, com.google.gson.internal.g_2.c("", ""));
            ArgChecks.checkParameterNotNull(entry, com.google.gson.internal.g_2.c("", ""));
            String message = new StringBuilder()
                    .append(com.google.gson.internal.g_2.c("", ""))
                    .append(cur).append('/').append(total)
                    .append(com.google.gson.internal.g_2.c("", ""))
                    .append(((Integer) counts.get(entry.title)) != null ? Integer.valueOf(((Integer) counts.get(entry.title)).intValue() + 1) : null)
                    .append(com.google.gson.internal.g_2.c("", ""))
                    .toString();
            Toast.makeText(ctx, message, Toast.LENGTH_LONG).show();
        }

        public ExerciseCountToast(Context ctx, int cur, int total, HashMap counts, QueueItem entry) {
            this.context = ctx;
            this.current = cur;
            this.total = total;
            this.counts = counts;
            this.entry = entry;
        }
    }
