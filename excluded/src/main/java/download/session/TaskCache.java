package download.session;

import android.util.SparseArray;

import java.util.Objects;

import task.DownloadTask;

import response.ResponseInfo;

public class TaskCache<T extends TaskCache.Identifiable> implements FlagSetter {
    public final TaskOwner<T> owner;
    public final SparseArray<T> entries = new SparseArray<>();
    public volatile T current;
    public Boolean allowed;

    public TaskCache(TaskOwner<T> owner) {
        this.owner = owner;
    }

    public T create(DownloadTask task, ResponseInfo info) {
        int id = task.id;
        // The owner is always a DownloadController, which supplies the record type
        Objects.requireNonNull((DownloadController) owner);
        DownloadController.TaskRecord created = new DownloadController.TaskRecord(id);
        synchronized (this) {
            if (current == null) {
                current = (T) created;
            } else {
                entries.put(task.id, (T) created);
            }
            if (info != null) created.updateFrom(info);
            return (T) created;
        }
    }

    public T obtain(DownloadTask task, ResponseInfo info) {
        final int id = task.id;
        T existing;

        synchronized (this) {
            existing = (current != null && current.getId() == id) ? current : null;
        }
        if (existing == null) existing = entries.get(id);

        // Missing records are only created on demand once the flag is enabled
        if (existing == null && Boolean.TRUE.equals(allowed)) {
            return create(task, info);
        }
        return existing;
    }

    @Override
    public void setFlag(boolean enabled) {
        if (allowed == null) allowed = enabled;
    }

    public interface TaskOwner<T extends Identifiable> {
    }

    public interface Identifiable {
        int getId();
    }
}
