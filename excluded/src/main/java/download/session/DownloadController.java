package download.session;

import app.download5.DownloadError;
import app.download5.DownloadStatus;

import java.util.concurrent.atomic.AtomicLong;

import task.DownloadTask;

import response.ResponseInfo;

public class DownloadController implements FlagSetter, TaskCache.TaskOwner<DownloadController.TaskRecord> {

    public final TaskCache<TaskRecord> cache = new TaskCache<>(this);
    public DownloadListener listener;

    public DownloadController() {

    }

    @Override
    public void setFlag(boolean enabled) {
        cache.setFlag(enabled);
    }

    /**
     * Callback interface to respond to download lifecycle events.
     */
    public interface DownloadListener {
        void onConnected(DownloadTask task, DownloadError error);
        void onStarted(DownloadTask task, TaskRecord record);
        void onProgress(DownloadTask task, long done, long total);
        void onSegmentProgress(DownloadTask task, int segmentIndex, long done, long total);
        void onFailed(DownloadTask task, DownloadStatus status, Exception cause, TaskRecord record);
    }

    /**
     * Internal record tracking runtime state of a task.
     */
    public static class TaskRecord implements TaskCache.Identifiable {
        public final int taskId;
        public int statusCode;
        public long totalLength;
        public final AtomicLong downloadedBytes = new AtomicLong();
        public Boolean resumable;
        public Boolean paused;
        public volatile Boolean enabled;

        public TaskRecord(int taskId) {
            this.taskId = taskId;
        }

        @Override
        public int getId() {
            return taskId;
        }

        public void updateFrom(ResponseInfo info) {
            statusCode = info.getStatusCode();
            totalLength = info.getTotalLength();
            downloadedBytes.set(info.getDownloadedBytes());
            if (paused == null) paused = false;
            if (resumable == null) resumable = downloadedBytes.get() > 0L;
            if (enabled == null) enabled = true;
        }
    }
}
