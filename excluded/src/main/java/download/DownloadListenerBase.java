/*
 * Turns download callbacks into updates on per-task records kept by tracker, then passes the
 * results on through tracker.b. The constructor points tracker.b back at this object, so
 * subclasses receive them through the vd.a_2.a_3 methods p, i, g, c and e. Most callbacks look up
 * a record with tracker.a.b and do nothing when it is null, and several callbacks are left empty.
 * j and h mark a record before d runs: after j, d clears record.d, while after h it keeps it.
 */
package download;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import jd.c_2;

import download.session.b_2;

public abstract class DownloadListenerBase implements jd.a_2, vd.a_2.a_3, b_2 {
    public final vd.a_2 tracker;

    public DownloadListenerBase() {
        tracker = new vd.a_2();
        // Every forwarding step below checks tracker.b for null and then calls it, so assigning
        // this here is what routes those calls back into this object.
        tracker.b = this;
    }

    @Override
    public void d(c_2 task, int code, int reconnectCount, Map<String, List<String>> responseHeaders) {
        vd.a_2.b_2 record = tracker.a.b(task, task.j());
        if (record != null) {
            // Both flags are Boolean objects tested for null first, so unboxing cannot throw. The
            // clear happens only when j has set c and d to TRUE.
            if (record.c != null && record.c && record.d != null && record.d) {
                record.d = Boolean.FALSE;
            }
            if (tracker.b != null) {
                tracker.b.p(task, record.e, record.g.get(), record.f);
            }
        }
    }

    @Override
    public void o(c_2 task, int blockIndex, long currentOffset) {
    }

    @Override
    public void n(c_2 task, Map<String, List<String>> responseHeaders) {
    }

    @Override
    public void f(c_2 task, int blockIndex, long increaseBytes) {
        vd.a_2.b_2 record = tracker.a.b(task, task.j());
        if (record != null) {
            // g holds the running byte total for the task: after increments of 100 and 50, i
            // receives 150.
            record.g.addAndGet(increaseBytes);
            if (tracker.b != null) {
                tracker.b.i(task, record.g.get(), record.f);
            }
        }
    }

    @Override
    public void k(c_2 task, int reconnectCount, Map<String, List<String>> responseHeaders) {
    }

    @Override
    public final void a(c_2 task, md.a_2 cause, Exception realCause) {
        vd.a_2 downloadRecorder = tracker;
        vd.c_2 infoRecorder = downloadRecorder.a;
        ld.c_2 responseInfo = task.j();
        Objects.requireNonNull(infoRecorder);
        int taskId = task.o;
        vd.c_2.a_2 taskRecord;
        // The record is taken out under the infoRecorder lock, not just read: first from the
        // single slot a when its id matches, otherwise from map b.
        synchronized (infoRecorder) {
            if (infoRecorder.a != null && infoRecorder.a.a() == taskId) {
                taskRecord = infoRecorder.a;
                infoRecorder.a = null;
            } else {
                taskRecord = (vd.c_2.a_2) infoRecorder.b.get(taskId);
                infoRecorder.b.remove(taskId);
            }
        }
        // When no record is stored, a fresh one is built for the id and filled from task.j() if
        // that is present, so g always gets a non-null record.
        if (taskRecord == null) {
            Objects.requireNonNull((vd.a_2) infoRecorder.d);
            vd.a_2.b_2 newRecord = new vd.a_2.b_2(taskId);
            taskRecord = newRecord;
            if (responseInfo != null) {
                newRecord.b(responseInfo);
            }
        }
        if (downloadRecorder.b != null) {
            downloadRecorder.b.g(task, cause, realCause, (vd.a_2.b_2) taskRecord);
        }
    }

    @Override
    public final void b(c_2 task) {
        vd.a_2 downloadRecorder = tracker;
        vd.a_2.b_2 taskRecord = downloadRecorder.a.a(task, null);
        if (downloadRecorder.b != null) {
            downloadRecorder.b.c(task, taskRecord);
        }
    }

    @Override
    public void q(c_2 task, int blockIndex, long contentLength) {
    }

    @Override
    public void h(c_2 task, ld.c_2 currentInfo, md.b_2 cause) {
        vd.a_2 downloadRecorder = tracker;
        vd.a_2.b_2 taskRecord = downloadRecorder.a.b(task, currentInfo);
        if (taskRecord != null) {
            taskRecord.b(currentInfo);
            // e fires only when an earlier h or j call has already marked the record.
            if (taskRecord.b) {
                if (downloadRecorder.b != null) {
                    downloadRecorder.b.e(task, cause);
                }
            }

            taskRecord.b = true;
            taskRecord.c = Boolean.FALSE;
            taskRecord.d = true;
        }
    }

    @Override
    public void l(c_2 task, int reconnectCount, Map<String, List<String>> requestHeaders) {
    }

    @Override
    public void j(c_2 task, ld.c_2 originInfo) {
        vd.a_2.b_2 taskRecord = tracker.a.b(task, originInfo);
        if (taskRecord != null) {
            taskRecord.b(originInfo);
            taskRecord.b = true;
            taskRecord.c = Boolean.TRUE;
            taskRecord.d = Boolean.TRUE;
        }
    }

    @Override
    public void m(boolean value) {
        // Only the first value is kept, and later calls leave c unchanged.
        if (tracker.a.c == null) {
            tracker.a.c = value;
        }
    }
}
