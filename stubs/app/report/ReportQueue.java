// Stands for an internal of Firebase / Google datatransport (not served by the registry), named by DispatchTask2:
// Crashlytics' report queue: reports go out through its transport (DispatchTask2 mode 5 forces an upload).
package app.report;

import app.model.ReportPayload;
import app.transport.Transport;

public class ReportQueue {
    public final Transport<ReportPayload> transport;

    public ReportQueue(Transport<ReportPayload> transport) {
        this.transport = transport;
    }
}
